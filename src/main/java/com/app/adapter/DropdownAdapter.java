/*
 * Renders a list of strings as dropdown rows, each with a title and an underline view, in day or
 * night colors. getView inflates simple_list_item_dropdownleft once for each new row and keeps its
 * views in a DropdownViewHolder tag. On every call it then sets the text, the underline visibility
 * and all colors, so a recycled row never keeps another row's state.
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

public class DropdownAdapter extends BaseAdapter
{
	ArrayList<String> items = null;
	public LayoutInflater inflater = null;
	Activity activity = null;
	/**
	 * Only a case-insensitive "True" selects the night colors; any other string gives the day
	 * colors.
	 */
	String nightMode = "False";

	public DropdownAdapter(Activity act, ArrayList<String> p_items,
			String _nightMode)
	{
		activity = act;
		this.items = p_items;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.nightMode = _nightMode;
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
		DropdownViewHolder holder;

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

			holder = new DropdownViewHolder();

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
			holder = (DropdownViewHolder) vi.getTag();
		}

		holder.title.setText(items.get(position));
		
		// Only the last row drops its underline: with four items, position 3 hides it and
		// positions 0 to 2 show it. Both branches are needed because a recycled row may carry
		// either state.
		if (position == items.size() - 1)
			holder.underline.setVisibility(View.GONE);
		else
			holder.underline.setVisibility(View.VISIBLE);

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

	public class DropdownViewHolder
	{
		public TextView title;
		public TextView underline;
	}
}
