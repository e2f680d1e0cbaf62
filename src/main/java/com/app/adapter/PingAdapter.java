/*
 * Lists ping target strings, each shown as "Pinging :" followed by the entry. getView inflates
 * list_item_ping once for each new row, caches its single text view in a PingViewHolder tag and
 * reuses that for recycled rows.
 */
package com.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.isoftliNonFDM.R;

import java.util.ArrayList;

public class PingAdapter extends BaseAdapter
{
	ArrayList<String> items = null;
	public LayoutInflater inflater = null;
	Activity activity = null;

	public PingAdapter(Activity act, ArrayList<String> p_items)
	{
		activity = act;
		this.items = p_items;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	public int getCount()
	{
		return items.size();
	}

	/**
	 * Gives no item and id 0 for every row, so callers have to read items by position.
	 */
	public Object getItem(int position)
	{
		return null;
	}

	public long getItemId(int position)
	{
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View vi = convertView;
		PingViewHolder holder;

		if (convertView == null)
		{
			try
			{
				vi = inflater.inflate(R.layout.list_item_ping, null);
			}
			catch (Exception ex)
			{
				ex.getMessage();
			}

			holder = new PingViewHolder();

			try
			{
				holder.title = (TextView) vi.findViewById(R.id.txt_title);
			}
			catch (Exception ex)
			{
				ex.getMessage();
			}

			vi.setTag(holder);
		}
		else
		{
			holder = (PingViewHolder) vi.getTag();
		}

		// The text is set on every call, so a recycled row always shows the entry for its current
		// position.
		holder.title.setText("Pinging :"+items.get(position));
	

		return vi;
	}

	public class PingViewHolder
	{
		public TextView title;
	}
}
