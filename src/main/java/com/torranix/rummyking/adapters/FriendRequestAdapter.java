/*
 * Feeds a list view with pending friend requests: one row per BuddyEntity showing level, avatar,
 * name and a shortened ID next to accept and reject buttons. getView inflates and sizes a row only
 * when no recycled row is given, binds the entity's data on every call, and sets both button
 * listeners. Accept or reject records an analytics event, builds a request URL from the
 * requester's usercode and the logged-in user's code, and sends it through BuddyRequestClient. The
 * logged-in code is read from LoginActivity.userData into a field each time a row is bound, so a
 * row must be bound before its buttons can be tapped.
 */
package com.torranix.rummyking.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torranix.rummyking.LoginActivity;
import com.torranix.rummyking.R;
import com.torranix.rummyking.buddy.BuddyCommandBuilder;
import com.torranix.rummyking.common.BuddyEntity;
import com.torranix.rummyking.common.CommonMethods;
import com.torranix.rummyking.network.BuddyRequestClient;

import java.util.ArrayList;

public class FriendRequestAdapter extends BaseAdapter {
    /**
     * Logged-in user's code, read again on every getView. The listeners read this field when
     * tapped, so they use the value from the most recent bind.
     */
    private String userCode;
    /**
     * Caches a row's child views so recycled rows can skip findViewById. Stored as the row's tag.
     */
    public class FriendRequestViewHolder
    {
        RelativeLayout backgroundLayout,
                acceptLayout,
                rejectLayout;
        ImageView levelIcon,
                avatarImage,
                rejectIcon,
                acceptIcon;
        TextView levelText,
                nameText,
                idText,
                acceptText,
                rejectText;
        LinearLayout userDetailsLayout,
                acceptRejectLayout;
        ProgressBar avatarProgress;
    }

    Context context;
    ArrayList<BuddyEntity> buddies;
    /**
     * Entity of the row bound most recently, overwritten on every getView. The click listeners
     * look buddies up by position instead.
     */
    BuddyEntity selectedBuddy;
    /**
     * Container whose width and height set the row sizes. May be null.
     */
    RelativeLayout listLayout;
    /**
     * Passed to avatar loading in place of a global activity reference.
     */
    Activity activity;

    public FriendRequestAdapter(Context context,ArrayList<BuddyEntity> buddies,RelativeLayout listLayout, Activity activity)
    {
        this.context = context;
        this.buddies = buddies;
        this.listLayout = listLayout;
        this.activity = activity;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        FriendRequestViewHolder viewHolder;
        View rowView = convertView;

        // Only a new row is inflated and sized. A recycled row keeps the sizes worked out when it
        // was first inflated.
        if(rowView == null)
        {
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            viewHolder = new FriendRequestViewHolder();
            rowView = inflater.inflate(R.layout.custom_friend_request_v1, null);
            rowView.setTag(viewHolder);

            viewHolder.backgroundLayout = (RelativeLayout) rowView.findViewById(R.id.fr_backgroundLayout);
            viewHolder.levelIcon = (ImageView) rowView.findViewById(R.id.fr_iv_cgip);
            viewHolder.levelText = (TextView)  rowView.findViewById(R.id.fr_tv_levelVal);
            viewHolder.avatarImage = (ImageView) rowView.findViewById(R.id.fr_iv_cgicp);
            viewHolder.userDetailsLayout = (LinearLayout)  rowView.findViewById(R.id.fr_ll_userDetailsLayout);

            viewHolder.nameText = (TextView)  rowView.findViewById(R.id.fr_tv_uNM);
            viewHolder.idText = (TextView)  rowView.findViewById(R.id.fr_tv_uIDVal);
            viewHolder.acceptRejectLayout = (LinearLayout)  rowView.findViewById(R.id.fr_ll_acceptRejectLayout);
            viewHolder.rejectLayout = (RelativeLayout)  rowView.findViewById(R.id.fr_rl_reject);
            viewHolder.acceptLayout = (RelativeLayout)  rowView.findViewById(R.id.fr_rl_accept);
            viewHolder.acceptText = (TextView)  rowView.findViewById(R.id.fr_tv_accept);
            viewHolder.rejectText = (TextView)  rowView.findViewById(R.id.fr_tv_reject);
            viewHolder.rejectText = (TextView)  rowView.findViewById(R.id.fr_tv_reject);
            viewHolder.rejectIcon = (ImageView)  rowView.findViewById(R.id.fr_iv_reject);
            viewHolder.acceptIcon = (ImageView)  rowView.findViewById(R.id.fr_iv_accept);
            viewHolder.avatarProgress = (ProgressBar)  rowView.findViewById(R.id.fr_pb_pci);

            int totalWidth = 0;
            int totalHeight = 0;

            try
            {
                // If listLayout is null or has not been laid out yet, the totals stay 0, so every
                // size and margin below becomes 0.
                if(listLayout != null)
                {
                    totalWidth = listLayout.getWidth();
                    totalHeight = listLayout.getHeight();
                }

                RelativeLayout.LayoutParams lP = null;

                // For a 1000x600 container the row is 96 high (16% of the height), the level icon
                // and the avatar are 50x50, and the small margins are 5 or 4.
                lP = (RelativeLayout.LayoutParams)viewHolder.backgroundLayout.getLayoutParams();
                lP.height = (int) (totalHeight * 0.16f);
                viewHolder.backgroundLayout.setLayoutParams(lP);
                viewHolder.backgroundLayout.setBackgroundResource(R.drawable.stb_bg);

                lP = (RelativeLayout.LayoutParams)viewHolder.levelIcon.getLayoutParams();
                int height = (int) (totalWidth * 0.05f);

                lP.width = height;
                lP.height = height;

                lP.leftMargin = (int) (totalWidth * 0.005f);

                viewHolder.levelIcon.setLayoutParams(lP);
                viewHolder.levelIcon.setBackgroundResource(R.drawable.level);

                lP = (RelativeLayout.LayoutParams)viewHolder.avatarImage.getLayoutParams();
                lP.width = height;
                lP.height = height;

                lP.addRule(RelativeLayout.RIGHT_OF, viewHolder.levelIcon.getId());
                lP.leftMargin = (int) (totalWidth * 0.004f);
                lP.addRule(RelativeLayout.CENTER_HORIZONTAL);

                viewHolder.avatarImage.setLayoutParams(lP);
                viewHolder.avatarImage.setVisibility(View.VISIBLE);

                lP = (RelativeLayout.LayoutParams)viewHolder.userDetailsLayout.getLayoutParams();

                lP.leftMargin = (int) (totalWidth * 0.005f);
                lP.addRule(RelativeLayout.RIGHT_OF,viewHolder.avatarImage.getId());
                // The details block fills the space between the avatar and the accept/reject block
                // on the right.
                lP.addRule(RelativeLayout.LEFT_OF, viewHolder.acceptRejectLayout.getId());
                viewHolder.userDetailsLayout.setLayoutParams(lP);

                // Caps the name at 12 characters and the ID line at 17, which fits "ID : " plus a
                // 12-character ID.
                viewHolder.nameText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(12) });
                viewHolder.idText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(17) });

                lP = (RelativeLayout.LayoutParams)viewHolder.acceptRejectLayout.getLayoutParams();
                // The button block is 158 by 48 for a 1000x600 container, with 5-pixel gaps around
                // each button.
                lP.width = (int) (totalWidth * 0.158f);
                lP.height = (int) (totalHeight * 0.080f);
                lP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                viewHolder.acceptRejectLayout.setLayoutParams(lP);

                LinearLayout.LayoutParams llP = (LinearLayout.LayoutParams)viewHolder.acceptLayout.getLayoutParams();
                llP.rightMargin = (int) (totalWidth * 0.005f);
                viewHolder.acceptLayout.setLayoutParams(llP);
                viewHolder.acceptIcon.setBackgroundResource(R.drawable.accept_btn);
                viewHolder.acceptText.setText(this.context.getResources().getText(R.string.acpt));
                viewHolder.acceptText.setTextColor(this.context.getResources().getColor(R.color.lglive_btn_color));

                llP = (LinearLayout.LayoutParams)viewHolder.rejectLayout.getLayoutParams();
                llP.leftMargin = (int) (totalWidth * 0.005f);
                llP.rightMargin = (int) (totalWidth * 0.005f);
                viewHolder.rejectLayout.setLayoutParams(llP);
                viewHolder.rejectIcon.setBackgroundResource(R.drawable.reject_btn);
                viewHolder.rejectText.setText(this.context.getResources().getText(R.string.rjct));
                viewHolder.rejectText.setTextColor(this.context.getResources().getColor(R.color.black));
            }
            catch (OutOfMemoryError | Exception e)
            {
                CommonMethods.displayStackTrace(e);
            }
        }
        else
        {
            viewHolder = (FriendRequestViewHolder)rowView.getTag();
        }

        try
        {
            // A null entry skips binding, so a recycled row keeps showing its previous buddy.
            selectedBuddy = buddies.get(position);

            if(selectedBuddy != null)
            {
                viewHolder.levelText.setText(selectedBuddy.getLevel());
                viewHolder.nameText.setText(selectedBuddy.getName());

                String ubid = "";

                try
                {
                    // Example: the ID "abcdefghijklmnop" is shown as "ID : abcdefghijkl". A null,
                    // "null" or empty ID falls back to the displayed name.
                    if(selectedBuddy.getBuddyid()!= null && !"null".equalsIgnoreCase(buddies.get(position).getBuddyid()) && !"".equalsIgnoreCase(selectedBuddy.getBuddyid()))
                    {
                        ubid = (selectedBuddy.getBuddyid().length()> 12)?selectedBuddy.getBuddyid().substring(0, 12):selectedBuddy.getBuddyid();
                        viewHolder.idText.setText("ID : " + ubid);
                    }
                    else
                    {
                        viewHolder.idText.setText("ID : " + viewHolder.nameText.getText().toString());
                    }
                }
                catch (OutOfMemoryError | Exception obe)
                {
                    CommonMethods.displayStackTrace(obe);
                    viewHolder.idText.setText("ID : " + viewHolder.nameText.getText().toString());
                }

                // A picid of "0" with a usable social ID loads the avatar by social ID. Otherwise
                // the picid is used.
                if ("0".equalsIgnoreCase(buddies.get(position).getPicid()) && buddies.get(position).getSocialId() != null && !"null".equalsIgnoreCase(buddies.get(position).getSocialId()) && !"".equalsIgnoreCase(buddies.get(position).getSocialId()))
                {
                    CommonMethods.changeUserAvatar(context, viewHolder.avatarImage, buddies.get(position).getSocialId(), buddies.get(position).getAccount(), activity, viewHolder.avatarProgress);
                }
                else
                {
                    CommonMethods.changeUserAvatar(context, viewHolder.avatarImage, buddies.get(position).getPicid(), buddies.get(position).getAccount(), activity, viewHolder.avatarProgress);
                }
            }
        }
        catch (OutOfMemoryError | Exception e)
        {
            CommonMethods.displayStackTrace(e);
        }

        // Read on every bind so that the listeners below send the current user's code.
        userCode = LoginActivity.userData.get("usercode");

        // The listener is set again on every bind so that a recycled row acts on its new position.
        viewHolder.acceptLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                try
                {
                    CommonMethods.createGoogleAnalyticsEvent(context, "Fhub_Rtab_request_accept", "Fhub_Rtab_request_accept", "Fhub_Rtab_request_accept", null);
                    // The URL names the requester by usercode first and the logged-in user second,
                    // with an empty third argument. The request is sent without waiting here for
                    // any result.
                    String url = BuddyCommandBuilder.getInstance().acceptBuddyRequestUrl(buddies.get(position).getUsercode(), userCode, "");
                    BuddyRequestClient.getInstance(context).sendRequest(context, url);
                }
                catch (OutOfMemoryError | Exception e)
                {
                    CommonMethods.displayStackTrace(e);
                }
            }
        });

        // Mirrors the accept listener, with the reject URL and its own analytics event.
        viewHolder.rejectLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                try
                {
                    CommonMethods.createGoogleAnalyticsEvent(context, "Fhub_Rtab_request_reject", "Fhub_Rtab_request_reject", "Fhub_Rtab_request_reject", null);
                    String url = BuddyCommandBuilder.getInstance().rejectBuddyRequestUrl(buddies.get(position).getUsercode(), userCode, "");
                    BuddyRequestClient.getInstance(context).sendRequest(context, url);
                }
                catch (OutOfMemoryError | Exception e)
                {
                    CommonMethods.displayStackTrace(e);
                }
            }
        });

        return rowView;
    }

    /**
     * Row IDs are the positions themselves.
     */
    @Override
    public long getItemId(int position)
    {
        return (long)position;
    }

    /**
     * Returns the position itself, boxed as an Integer, not the BuddyEntity. Callers must index
     * buddies themselves.
     */
    @Override
    public Object getItem(int position)
    {
        return (Object) position;
    }

    /**
     * One row per entry in the shared buddies list, null entries included.
     */
    @Override
    public int getCount()
    {
        return buddies.size();
    }
}
