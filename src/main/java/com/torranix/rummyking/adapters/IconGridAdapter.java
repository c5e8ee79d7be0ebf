/*
 * Backs a grid of avatar images. The item count is the length of the fixed drawable list at the
 * bottom, and each cell shows the drawable at its position. Cell views are inflated once and then
 * reused, with an IconHolder stored as the view tag so a recycled cell's image view needs no
 * second lookup.
 */
package com.torranix.rummyking.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.torranix.rummyking.R;
import com.torranix.rummyking.common.CommonMethods;
import com.torranix.rummyking.common.GameObject;

import java.util.ArrayList;

public class IconGridAdapter extends BaseAdapter
{
	Context context;
	ArrayList<String> names;
;

	public IconGridAdapter(Context context, ArrayList<String> names, String type) {
		this.context=context;
		this.names=names;

	}

	@Override
	public int getCount() {
		// The count comes from the drawable list, not from the names passed in, so the grid has
		// one cell per entry of iconIds, eleven in all.
		return iconIds.length;
	}

	/**
	 * Shared across calls; each getView points it at the holder of the cell being bound.
	 */
	IconHolder holder=null;

	class IconHolder
	{
		ImageView icon;
	}

	@Override
	public View getView(int position, View vistorng, ViewGroup par) 
	{
		View vi=vistorng;
		GameObject obj=(GameObject)getItem(position);
		
		
		try
		{
			if(vi==null)
			{
				LayoutInflater inflater = (LayoutInflater) context .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

				vi = inflater.inflate(R.layout.icon_layout, null);

				holder=new IconHolder();

				holder.icon=(ImageView) vi.findViewById(androidx.media.R.id.icon);
				holder.icon.setClickable(false);
				vi.setTag(holder);
			}

			else
				holder=(IconHolder)vi.getTag();
				// Runs for new and recycled cells alike, since the else covers only the getTag
				// line; position must stay below iconIds.length.
				holder.icon.setImageResource(iconIds[position]);
            holder.icon.setOnLongClickListener(new View.OnLongClickListener() {
                public boolean onLongClick(View view) {
                    view.setBackgroundDrawable(null);
                    // Returning false leaves the long-click unconsumed, so other handlers still
                    // see it after the background is cleared.
                    return false;
                }
            });
		}
		catch (OutOfMemoryError e)
		{
			CommonMethods.displayStackTrace(e);
		}
		catch (Exception e)
		{
			CommonMethods.displayStackTrace(e);
		}
		return vi;
	}
	
	@Override
	public Object getItem(int position) {
		return null;
	}
	
	@Override
	public long getItemId(int id) {
		return 0;
	}

	private Integer iconIds[] = {
			R.drawable.avatar_2,
			R.drawable.avatar_3,
			R.drawable.avatar_4,
			R.drawable.avatar_5,
			R.drawable.avatar_32,
			R.drawable.avatar_33,
			R.drawable.avatar_7,
			R.drawable.avatar_10,
			R.drawable.avatar_11,
			R.drawable.avatar_28,
			R.drawable.avatar_31
	};
}
