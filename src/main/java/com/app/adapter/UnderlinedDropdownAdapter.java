/*
 * Shows strings as dropdown rows with an underline under every row but the last, colored for day
 * or night. It uses the simple_list_item_dropdownleft layout, inflated once for each new row with
 * its views cached in an UnderlinedViewHolder tag. Text, underline visibility and all colors are
 * then reapplied on each call.
 */
package com.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.isoftliNonFDM.R;

import java.util.ArrayList;

public class UnderlinedDropdownAdapter extends BaseAdapter
{
	ArrayList<String> items = null;
	public LayoutInflater inflater = null;
	Activity activity = null;
	/**
	 * Night colors apply only when this equals "True" ignoring case.
	 */
	String nightMode = "False";

	public UnderlinedDropdownAdapter(Activity act, ArrayList<String> p_items,
			String _nightMode)
	{
		activity = act;
		this.items = p_items;
		this.nightMode = _nightMode;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount()
	{
		return items.size();
	}

	public Object getItem(int position)
	{
		// The position serves as both the item and its id.
		return position;
	}

	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View vi = convertView;
		UnderlinedViewHolder holder;

		if (convertView == null)
		{
			try
			{
				vi = inflater.inflate(R.layout.simple_list_item_dropdownleft,
						null);
			}
			catch (Exception ex)
			{
				ex.getMessage();
			}

			holder = new UnderlinedViewHolder();

			try
			{
				holder.title = (TextView) vi.findViewById(R.id.txt_title);
				holder.underline = (TextView) vi.findViewById(R.id.txt_underline);
			}
			catch (Exception ex)
			{
				ex.getMessage();
			}

			vi.setTag(holder);
		}
		else
		{
			holder = (UnderlinedViewHolder) vi.getTag();
		}

		holder.title.setText(items.get(position));

		// Both hiding and showing are set because rows are recycled; in a three-item list only
		// position 2 loses its underline.
		if (position == items.size() - 1)
			holder.underline.setVisibility(View.GONE);
		else
			holder.underline.setVisibility(View.VISIBLE);

		// Colors are set on the title, the row and the underline together, so switching mode
		// changes all three.
		if (nightMode.equalsIgnoreCase("True"))
		{
			holder.title.setBackgroundColor(Color.parseColor("#032329"));
			vi.setBackgroundColor(Color.parseColor("#032329"));
			holder.title.setTextColor(Color.WHITE);
			holder.underline.setBackgroundColor(Color.WHITE);			
		}
		else
		{
			holder.title.setBackgroundColor(Color.WHITE);
			vi.setBackgroundColor(Color.WHITE);
			holder.title.setTextColor(Color.parseColor("#1083FF"));
			holder.underline.setBackgroundColor(Color.BLACK);			
		}
		
		return vi;
	}

	public class UnderlinedViewHolder
	{
		public TextView title;
		public TextView underline;
	}
}
