/*
 * Shows a fixed array of strings as a list whose rows cannot be selected, one label per row at a
 * pixel text size given at construction. Rows are inflated once and reused through a
 * TextImageHolder kept in the view's tag.
 */
package com.torranix.rummyking.adapters;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torranix.rummyking.R;

public class TextImageListAdapter extends BaseAdapter
{
	Context context;
	String[] items;
	float textSize;

	@Override
	public boolean isEnabled(int position)
	{
		// Returning false for each position makes every row non-clickable and non-selectable in
		// the list.
		return false;
	}

	public TextImageListAdapter(Context context, String[] items, float textSize)
    {
		this.context=context;
		this.items=items;
		this.textSize=textSize;
	}

	@Override
	public int getCount()
    {
		return items.length;
	}

	@Override
	public long getItemId(int id)
	{
	    return id;
	}

	@Override
	public Object getItem(int id)
	{
		// The item returned is the position itself, boxed as an Integer, matching getItemId.
		return id;
	}


	@Override
	public View getView(final int pos,View vistorng,ViewGroup par) 
	{
		View vi=vistorng;
		
		LayoutInflater inflater = (LayoutInflater)context
		.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		TextImageHolder holder;
		if(vi==null)
		{
			vi = inflater.inflate(R.layout.text_image_list_item, null);
			holder=new TextImageHolder();
			holder.label=(TextView) vi.findViewById(R.id.labelTxt);
			holder.icon=(ImageView) vi.findViewById(R.id.image);
			vi.setTag(holder);
		}
		else
			holder=(TextImageHolder)vi.getTag();


		holder.label.setText(items[pos]);
		// The size is in raw pixels, so the value given to the constructor is applied unchanged on
		// every bind, whatever the screen density.
		holder.label.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);

        return vi;
	}

	public static class TextImageHolder
	{
		public TextView label;
		public ImageView icon;
	}
}
