/*
 * Feeds a list of two-line rows, each showing titles[i] above subtitles[i] at one shared text
 * size. getView inflates a row only when no recycled view is passed in, and stores the row's two
 * TextViews in a ViewHolder tag for reuse.
 */
package com.torranix.rummyking.adapters;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torranix.rummyking.R;

public class LoginInfoAdapter extends BaseAdapter 
{
	Context		context;
	String[]	titles, subtitles;
	/**
	 * Applied as raw pixels, not scaled sp, to both lines of every row.
	 */
	float		textSize;
	
	public LoginInfoAdapter(Context context, String titles[], String subtitles[], float textSize)
	{
		this.context  = context;
		this.titles   = titles;
		this.subtitles = subtitles;
		this.textSize = textSize;
	}
	
	@Override
	public int getCount() {
		// The row count comes from titles alone, so subtitles must hold at least as many entries
		// or getView throws for the extra positions.
		return titles.length;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ViewHolder     holder;
		
		// A recycled row already carries its ViewHolder in its tag, so the id lookups run only
		// once per inflated row.
		if (convertView == null) 
		{
			convertView = li.inflate(R.layout.title_subtitle_row, null);
			
			holder         = new ViewHolder();
			holder.titleView  = (TextView) convertView.findViewById(R.id.txtTitle);
			holder.subtitleView = (TextView) convertView.findViewById(R.id.txtSubTitle);
			
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.titleView.setText(titles[position]);
		holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		holder.subtitleView.setText(subtitles[position]);
		holder.subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		
		return convertView;
	}
	
	public static class ViewHolder
	{
		public TextView titleView;
		public TextView subtitleView;
	}
}//class LoginInfoAdapter
