/*
 * Feeds a list view with one row per BuddyEntity, showing level, avatar, name and a shortened ID,
 * and lets the user tick buddies for an invite. One adapter class serves an "online" list and
 * every other list type; the type string decides which selected-codes list a tick updates. getView
 * inflates and sizes a row only when no recycled row is given, binds the entity's data on every
 * call, and sets new click listeners so that taps on the avatar or the details block pass through
 * to the checkbox. Each toggle updates the entity's check-mark status, the matching code list and
 * the list handed to AppDataContainer. The info icon opens a BuddyActionDialog for that buddy.
 */
package com.torranix.rummyking.adapters;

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

import com.torranix.rummyking.LobbyActivity;
import com.torranix.rummyking.R;
import com.torranix.rummyking.common.AppDataContainer;
import com.torranix.rummyking.common.BuddyEntity;
import com.torranix.rummyking.common.CommonMethods;
import com.torranix.rummyking.dialogs.BuddyActionDialog;

import java.util.ArrayList;

public class BuddyListAdapter extends BaseAdapter
{
    /**
     * Usercodes ticked in an online list, in tick order. The list is given to AppDataContainer
     * after every checkbox click on an online list.
     */
    public ArrayList<String> onlineSelectedCodes = new ArrayList<>();
    /**
     * Usercodes ticked in a non-online list, kept the same way as onlineSelectedCodes and given to
     * AppDataContainer after each click on such a list.
     */
    public ArrayList<String> offlineSelectedCodes = new ArrayList<>();
    Context context;
    ArrayList<BuddyEntity> buddies;
    /**
     * Container whose width and height set every size and margin in a newly inflated row. May be
     * null.
     */
    RelativeLayout listLayout;
    /**
     * Compared case-insensitively with "online". Any other value, null included, takes the offline
     * paths.
     */
    String listType;

    /**
     * Caches a row's child views so recycled rows can skip findViewById. Stored as the row's tag.
     */
    public class BuddyViewHolder
    {
        RelativeLayout levelLayout,
                backgroundLayout,
                checkBoxLayout;
        ImageView checkBox,
                levelIcon,
                avatarImage,
                invitePlayerIcon,
                infoIcon;
        TextView levelText,
                nameText,
                idText;
        LinearLayout userDetailsLayout;
        ProgressBar avatarProgress;
    }

    public BuddyListAdapter(Context context,ArrayList<BuddyEntity> buddies,RelativeLayout listLayout,String listType)
    {
        this.context = context;
        this.buddies = buddies;
        this.listLayout = listLayout;
        this.listType = listType;
    }

    /**
     * Returns the size of the shared buddies list, whatever the list type.
     */
    @Override
    public int getCount()
    {
        if("online".equalsIgnoreCase(listType))
            return buddies.size();
        else
            return buddies.size();
    }

    /**
     * Returns the BuddyEntity at position. A position outside the list throws from ArrayList.get.
     */
    @Override
    public Object getItem(int position)
    {
        if("online".equalsIgnoreCase(listType))
            return (Object) buddies.get(position);
        else
            return (Object) buddies.get(position);
    }

    /**
     * Row IDs are the positions themselves, so an ID follows the slot and not the buddy.
     */
    @Override
    public long getItemId(int position)
    {
        if("online".equalsIgnoreCase(listType))
            return (long)position;
        else
            return (long)position;
    }

    /**
     * Builds or reuses a row for position and binds it. The layout step runs only on inflation;
     * the binding and listener steps run on every call.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        BuddyViewHolder viewHolder;
        View rowView = convertView;

        // Only a new row is inflated and sized. A recycled row reuses its holder and keeps the
        // sizes worked out when it was first inflated.
        if(rowView == null)
        {
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            viewHolder = new BuddyViewHolder();
            rowView = inflater.inflate(R.layout.custom_buddy_list_item_v1, null);
            rowView.setTag(viewHolder);

            viewHolder.checkBoxLayout = (RelativeLayout) rowView.findViewById(R.id.b_il_spl);
            viewHolder.backgroundLayout = (RelativeLayout) rowView.findViewById(R.id.fr_backgroundLayout);
            viewHolder.checkBox = (ImageView)  rowView.findViewById(R.id.b_il_ickb);
            viewHolder.levelIcon = (ImageView)  rowView.findViewById(R.id.fr_iv_cgip);
            viewHolder.levelText = (TextView)  rowView.findViewById(R.id.fr_tv_levelVal);
            viewHolder.avatarImage = (ImageView)  rowView.findViewById(R.id.fr_iv_cgicp);
            viewHolder.userDetailsLayout = (LinearLayout)  rowView.findViewById(R.id.fr_ll_userDetailsLayout);
            viewHolder.nameText = (TextView)  rowView.findViewById(R.id.fr_tv_uNM);
            viewHolder.idText = (TextView)  rowView.findViewById(R.id.fr_tv_uIDVal);
            viewHolder.invitePlayerIcon = (ImageView)  rowView.findViewById(R.id.b_il_iv_invityplayer);
            viewHolder.avatarProgress = (ProgressBar)  rowView.findViewById(R.id.fr_pb_pci);
            viewHolder.infoIcon = (ImageView)  rowView.findViewById(R.id.b_il_inffo);
            viewHolder.levelLayout = (RelativeLayout) rowView.findViewById(R.id.level_layout);

            rowView.setTag(viewHolder);

            int totalWidth = 0;
            int totalHeight = 0;

            // If listLayout is null or has not been laid out yet, both totals stay 0, so every
            // size and margin below becomes 0.
            if(listLayout != null)
            {
                totalWidth = listLayout.getWidth();
                totalHeight = listLayout.getHeight();
            }

            // A failure while sizing is logged and the row keeps its XML layout, so data binding
            // below still runs.
            try
            {
                // Sizes scale with the container. For 1000x600 the row is 75 high (12.5% of the
                // height) with margins of 10 on every side.
                RelativeLayout.LayoutParams lP = (RelativeLayout.LayoutParams)viewHolder.backgroundLayout.getLayoutParams();
                lP.height = (int) (totalHeight * 0.125f);
                int margin = (int) (totalWidth * 0.01f);
                lP.setMargins(margin, margin, margin, margin);
                viewHolder.backgroundLayout.setLayoutParams(lP);
                viewHolder.backgroundLayout.setBackgroundResource(R.drawable.stb_bg);

                lP = (RelativeLayout.LayoutParams)viewHolder.checkBoxLayout.getLayoutParams();
                lP.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                // The checkbox column is pinned to the avatar's top and bottom edges, so it spans
                // the avatar's height at the left of the row.
                lP.addRule(RelativeLayout.ALIGN_TOP, viewHolder.avatarImage.getId());
                lP.addRule(RelativeLayout.ALIGN_BOTTOM, viewHolder.avatarImage.getId());
                lP.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                lP.leftMargin = margin;
                viewHolder.checkBoxLayout.setLayoutParams(lP);

                lP = (RelativeLayout.LayoutParams)viewHolder.checkBox.getLayoutParams();
                // A 1000-wide container gives a 30x30 checkbox.
                int mP = (int) (totalWidth * 0.03f);
                lP.height = lP.width = mP;
                viewHolder.checkBox.setLayoutParams(lP);

                lP = (RelativeLayout.LayoutParams)viewHolder.levelIcon.getLayoutParams();
                // The level icon and the avatar share this size: 50x50 for a 1000-wide container.
                // The avatar's left margin is 5 (0.5%).
                int height = (int) (totalWidth * 0.05f);
                lP.width = height;
                lP.height = height;
                lP.leftMargin = margin;
                // The row is a horizontal chain: checkbox column, level icon, avatar, then the
                // details block, which stops at the invite icon on the right.
                lP.addRule(RelativeLayout.RIGHT_OF, viewHolder.checkBoxLayout.getId());
                viewHolder.levelIcon.setLayoutParams(lP);
                viewHolder.levelIcon.setBackgroundResource(R.drawable.level);

                lP = (RelativeLayout.LayoutParams)viewHolder.avatarImage.getLayoutParams();
                lP.width = height;
                lP.height = height;
                lP.addRule(RelativeLayout.RIGHT_OF, viewHolder.levelIcon.getId());
                int bMg = (int) (totalWidth * 0.005f);
                lP.leftMargin = bMg;
                lP.addRule(RelativeLayout.CENTER_HORIZONTAL);
                viewHolder.avatarImage.setLayoutParams(lP);
                viewHolder.avatarImage.setVisibility(View.VISIBLE);

                lP = (RelativeLayout.LayoutParams)viewHolder.userDetailsLayout.getLayoutParams();
                lP.leftMargin = margin;
                lP.addRule(RelativeLayout.RIGHT_OF, viewHolder.avatarImage.getId());
                lP.addRule(RelativeLayout.LEFT_OF, viewHolder.invitePlayerIcon.getId());
                viewHolder.userDetailsLayout.setLayoutParams(lP);

                lP = (RelativeLayout.LayoutParams)viewHolder.invitePlayerIcon.getLayoutParams();
                lP.addRule(RelativeLayout.ALIGN_BOTTOM, viewHolder.userDetailsLayout.getId());
                lP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                lP.rightMargin = bMg;
                // The invite and info icons are both 25x25 for a 1000-wide container. The info
                // icon sits in the top-right corner.
                mP = (int) (totalWidth * 0.025f);
                lP.width = lP.height = mP;
                viewHolder.invitePlayerIcon.setLayoutParams(lP);

                lP = (RelativeLayout.LayoutParams)viewHolder.infoIcon.getLayoutParams();
                lP.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                lP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                lP.height = lP.width = mP;
                viewHolder.infoIcon.setLayoutParams(lP);
                viewHolder.infoIcon.setBackgroundResource(R.drawable.contextic);


                // Caps the name at 12 characters and the ID line at 17, which is exactly "ID : "
                // (5 characters) plus a 12-character ID.
                viewHolder.nameText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(12) });
                viewHolder.idText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(17) });
            }
            catch (OutOfMemoryError | Exception e)
            {
                CommonMethods.displayStackTrace(e);
            }
        }
        else
        {
            viewHolder = (BuddyViewHolder)rowView.getTag();
        }

        // Binding errors are only printed, and the row is returned with whatever it held before.
        try
        {
            if("online".equalsIgnoreCase(listType))
            {
                viewHolder.levelText.setText(""+buddies.get(position).getLevel());
                // Avatar source: a picid of "0" together with a usable social ID (not null, "null"
                // or empty) loads by social ID. Otherwise the picid is passed, along with the
                // account type and the row's progress bar.
                if("0".equalsIgnoreCase(buddies.get(position).getPicid()) && (buddies.get(position).getSocialId()!= null && !"null".equalsIgnoreCase(buddies.get(position).getSocialId())) && !"".equalsIgnoreCase(buddies.get(position).getSocialId())) {
                    CommonMethods.changeUserAvatar(context, viewHolder.avatarImage, buddies.get(position).getSocialId(), buddies.get(position).getAccount(), LobbyActivity.instance, viewHolder.avatarProgress);
                }
                else
                    CommonMethods.changeUserAvatar(context,viewHolder.avatarImage,buddies.get(position).getPicid(),buddies.get(position).getAccount(),LobbyActivity.instance,viewHolder.avatarProgress);

                viewHolder.nameText.setText(""+buddies.get(position).getName());
                try {
                    // Example: the ID "abcdefghijklmnop" is cut to "abcdefghijkl" and shown as "ID
                    // : abcdefghijkl". A null, "null" or empty ID shows the displayed name
                    // instead.
                    if (buddies.get(position).getBuddyid() != null && !"null".equalsIgnoreCase(buddies.get(position).getBuddyid()) && !"".equalsIgnoreCase(buddies.get(position).getBuddyid()))
                    {
                        String str = (buddies.get(position).getBuddyid().length() > 12) ? buddies.get(position).getBuddyid().substring(0, 12) : buddies.get(position).getBuddyid();
                        viewHolder.idText.setText("ID : " + str);
                    } else {
                        viewHolder.idText.setText("ID : " + viewHolder.nameText.getText().toString());
                    }
                }catch (OutOfMemoryError | Exception e)
                {
                    CommonMethods.displayStackTrace(e);
                    viewHolder.idText.setText("ID : " + viewHolder.nameText.getText().toString());
                }

                // Three check-mark states: "inviteSent" gets its own drawable, "checked" shows the
                // ticked box, and any other value, null included, shows the empty box.
                if("inviteSent".equalsIgnoreCase(buddies.get(position).getCheckMarkStatus()))
                    viewHolder.checkBox.setBackgroundResource(R.drawable.tickkmark_hide);
                else if("checked".equalsIgnoreCase(buddies.get(position).getCheckMarkStatus()))
                    viewHolder.checkBox.setBackgroundResource(R.drawable.tickkbox);
                else
                    viewHolder.checkBox.setBackgroundResource(R.drawable.check_inv);
                // Only account "S" shows the invite icon. INVISIBLE rather than GONE keeps the
                // icon's space, so the details block laid out to its left does not shift from row
                // to row.
                if("S".equalsIgnoreCase(buddies.get(position).getAccount()))
                {
                    viewHolder.invitePlayerIcon.setBackgroundResource(R.drawable.showbox_to_player);
                    viewHolder.invitePlayerIcon.setVisibility(View.VISIBLE);
                }
                else
                {
                    viewHolder.invitePlayerIcon.setVisibility(View.INVISIBLE);
                }
            }
            else
            {
                // Same binding as the online branch, except that the ID fallback on error reads
                // the name from the entity instead of from the text view.
                viewHolder.levelText.setText(""+buddies.get(position).getLevel());
                if("0".equalsIgnoreCase(buddies.get(position).getPicid()) && buddies.get(position).getSocialId() != null && !"null".equalsIgnoreCase(buddies.get(position).getSocialId()) && !"".equalsIgnoreCase(buddies.get(position).getSocialId()))
                    CommonMethods.changeUserAvatar(context,viewHolder.avatarImage,buddies.get(position).getSocialId(),buddies.get(position).getAccount(),LobbyActivity.instance,viewHolder.avatarProgress);
                else
                    CommonMethods.changeUserAvatar(context,viewHolder.avatarImage,buddies.get(position).getPicid(),buddies.get(position).getAccount(),LobbyActivity.instance,viewHolder.avatarProgress);

                viewHolder.nameText.setText(""+buddies.get(position).getName());
                try {
                    if (buddies.get(position).getBuddyid() != null && !"null".equalsIgnoreCase(buddies.get(position).getBuddyid()) && !"".equalsIgnoreCase(buddies.get(position).getBuddyid()))
                    {
                        String str = (buddies.get(position).getBuddyid().length() > 12) ? buddies.get(position).getBuddyid().substring(0, 12) : buddies.get(position).getBuddyid();
                        viewHolder.idText.setText("ID : " + str);
                    } else {
                        viewHolder.idText.setText("ID : " + viewHolder.nameText.getText().toString());
                    }
                }catch (OutOfMemoryError | Exception e)
                {
                    CommonMethods.displayStackTrace(e);
                    viewHolder.idText.setText("ID : " + buddies.get(position).getName());
                }

                if("inviteSent".equalsIgnoreCase(buddies.get(position).getCheckMarkStatus()))
                    viewHolder.checkBox.setBackgroundResource(R.drawable.tickkmark_hide);
                else if("checked".equalsIgnoreCase(buddies.get(position).getCheckMarkStatus()))
                    viewHolder.checkBox.setBackgroundResource(R.drawable.tickkbox);
                else
                    viewHolder.checkBox.setBackgroundResource(R.drawable.check_inv);

                if("S".equalsIgnoreCase(buddies.get(position).getAccount())){
                    viewHolder.invitePlayerIcon.setBackgroundResource(R.drawable.showbox_to_player);
                    viewHolder.invitePlayerIcon.setVisibility(View.VISIBLE);
                }else{
                    viewHolder.invitePlayerIcon.setVisibility(View.INVISIBLE);
                }
            }
        } catch (OutOfMemoryError | Exception e) {
            e.printStackTrace();
        }

        // Listeners are set again on every call because a recycled row now shows a different
        // position. Each one captures this call's position and holder. A tap on the avatar goes to
        // the details block, and from there to the checkbox.
        viewHolder.avatarImage.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                viewHolder.userDetailsLayout.performClick();
            }
        });
        viewHolder.infoIcon.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                try
                {
                    CommonMethods.createGoogleAnalyticsEvent(context, "Fhub_Ftab_player_pf_click", "Fhub_Ftab_player_pf_click", "Fhub_Ftab_player_pf_click", null);
                    // The analytics event fires on every tap, but rows whose invite was already
                    // sent open no dialog.
                    if(!"inviteSent".equalsIgnoreCase(buddies.get(position).getCheckMarkStatus()))
                    {
                        if (AppDataContainer.getInstance() != null)
                            AppDataContainer.getInstance().setCommonDialog(new BuddyActionDialog(context, context.getResources().getString(R.string.ccb), listType,position,"buddyAdapter",buddies.get(position)));
                    }
                }
                catch (OutOfMemoryError | Exception e)
                {
                    CommonMethods.displayStackTrace(e);
                }
            }
        });

        viewHolder.userDetailsLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                viewHolder.checkBox.performClick();
            }
        });
        viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if ("online".equalsIgnoreCase(listType))
                    {
                        // Rows in the "inviteSent" state ignore toggles. Other rows flip between
                        // "checked" and "unchecked", and the box drawable and code list change to
                        // match.
                        if (!"inviteSent".equalsIgnoreCase(buddies.get(position).getCheckMarkStatus())) {
                            if ("checked".equalsIgnoreCase(buddies.get(position).getCheckMarkStatus())) {
                                onlineSelectedCodes.remove(buddies.get(position).getUsercode());
                                buddies.get(position).setCheckMarkStatus("unchecked");
                                viewHolder.checkBox.setBackgroundResource(R.drawable.check_inv);
                            } else {
                                // A code is added only when the row goes from unchecked to
                                // checked, so one tick adds it once. remove drops the first match
                                // and leaves the list as it is if the code is absent.
                                onlineSelectedCodes.add(buddies.get(position).getUsercode());
                                buddies.get(position).setCheckMarkStatus("checked");
                                viewHolder.checkBox.setBackgroundResource(R.drawable.tickkbox);
                            }
                        }
                        // The whole list is handed over after every click, even when an
                        // "inviteSent" row left it unchanged.
                        if (AppDataContainer.getInstance() != null)
                            AppDataContainer.getInstance().setOnlineSelectedData(onlineSelectedCodes);
                    } else {
                        //offline players
                        if (!"inviteSent".equalsIgnoreCase(buddies.get(position).getCheckMarkStatus())) {
                            if ("checked".equalsIgnoreCase(buddies.get(position).getCheckMarkStatus())) {
                                offlineSelectedCodes.remove(buddies.get(position).getUsercode());
                                buddies.get(position).setCheckMarkStatus("unchecked");
                                viewHolder.checkBox.setBackgroundResource(R.drawable.check_inv);
                            } else {
                                offlineSelectedCodes.add(buddies.get(position).getUsercode());
                                buddies.get(position).setCheckMarkStatus("checked");
                                viewHolder.checkBox.setBackgroundResource(R.drawable.tickkbox);
                            }
                        }
                        // Same handover as in the online branch, using the offline list and
                        // setter.
                        if (AppDataContainer.getInstance() != null)
                            AppDataContainer.getInstance().setOfflineSelectedData(offlineSelectedCodes);
                    }
                } catch (OutOfMemoryError | Exception e) {
                    CommonMethods.displayStackTrace(e);
                }
            }
        });


        // Returned even if sizing or binding failed, so the list always gets a view for this
        // position.
        return rowView;
    }
}
