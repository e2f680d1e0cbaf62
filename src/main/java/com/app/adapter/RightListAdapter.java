/*
 * Renders a ListItem menu list with an icon, text and optional divider, using the holder pattern
 * over list_item_right. Unlike ListAdapter, each row's height is a fixed eleventh of nine tenths
 * of the given height, however many items there are. Night mode picks between two row background
 * colors.
 */
package com.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.isoftliNonFDM.R;
import com.app.model.ListItem;

import java.util.ArrayList;

public class RightListAdapter extends BaseAdapter
{
	ArrayList<ListItem> items = null;
	public LayoutInflater inflater = null;
	Activity activity = null;
	/**
	 * Only a case-insensitive "True" selects the night background.
	 */
	String nightMode = "False";
	int height;

	public RightListAdapter(Activity act, ArrayList<ListItem> p_items,
			int _height, String _nightMode)
	{
		activity = act;
		this.items = p_items;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.height = _height;
		this.nightMode = _nightMode;
	}

	public int getCount()
	{
		return items.size();
	}

	public Object getItem(int position)
	{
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
		RightViewHolder holder;

		if (convertView == null)
		{
			try
			{
				vi = inflater.inflate(R.layout.list_item_right, null);
			}
			catch (Exception ex)
			{
				ex.getMessage();
			}

			holder = new RightViewHolder();

			try
			{
				holder.title = (TextView) vi.findViewById(R.id.txt_title);
				holder.icon = (ImageView) vi.findViewById(R.id.img_icon);
				holder.frame = (FrameLayout) vi.findViewById(R.id.frame);
				holder.divider = (LinearLayout) vi.findViewById(R.id.linfadded);
			}
			catch (Exception ex)
			{
				ex.getMessage();
			}

			vi.setTag(holder);
		}
		else
		{
			holder = (RightViewHolder) vi.getTag();
		}

		// Integer math with a fixed divisor of 11: a height of 1100 gives (1100 - 110) / 11 = 90
		// px per row, whether the list holds 5 items or 15.
		holder.frame.getLayoutParams().height = (height - (height / 10))
				/ 11;
		holder.title.setText(items.get(position).text);

		// Set both ways because a recycled row may still hide or show the divider of its previous
		// item.
		if (items.get(position).hideDivider)
			holder.divider.setVisibility(View.GONE);
		else
			holder.divider.setVisibility(View.VISIBLE);

		// iconRes is a boxed Integer, unboxed here to the resource id used for the icon
		// background.
		holder.icon.setBackgroundResource(items.get(position).iconRes);

		if (nightMode.equalsIgnoreCase("True"))
			vi.setBackgroundColor(Color.parseColor("#032329"));
		else
			vi.setBackgroundColor(Color.parseColor("#123456"));

		return vi;
	}

	public class RightViewHolder
	{
		public TextView title;
		public ImageView icon;
		public FrameLayout frame;
		public LinearLayout divider;
	}
}
