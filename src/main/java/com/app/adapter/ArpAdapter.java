/*
 * Feeds a list with one row per ItemRecord, showing its title as the IP and its description as the
 * MAC address. getView inflates list_item_arp_data once for each new row and caches the two text
 * views in an ArpViewHolder stored as the view's tag, so recycled rows skip the lookups.
 */
package com.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.isoftliNonFDM.ItemRecord;
import com.app.isoftliNonFDM.R;

import java.util.ArrayList;

public class ArpAdapter extends BaseAdapter
{
	ArrayList<ItemRecord> items = null;
	public LayoutInflater inflater = null;
	Activity activity = null;

	public ArpAdapter(Activity act, ArrayList<ItemRecord> p_items)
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
	 * Gives no row object and id 0 for every row, so click handlers have to index items by
	 * position themselves.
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
		ArpViewHolder holder;

		if (convertView == null)
		{
			try
			{
				vi = inflater.inflate(R.layout.list_item_arp_data, null);
			}
			catch (Exception ex)
			{
				ex.getMessage();
			}

			holder = new ArpViewHolder();

			try
			{
				holder.ipText = (TextView) vi
						.findViewById(R.id.txt_ipaddress);
				holder.macText = (TextView) vi
						.findViewById(R.id.txt_macaddress);
			}
			catch (Exception ex)
			{
				ex.getMessage();
			}

			vi.setTag(holder);
		}
		else
		{
			// A recycled row already carries the holder attached when it was first inflated.
			holder = (ArpViewHolder) vi.getTag();
		}
		
		holder.ipText.setText("IP :"+items.get(position).title);
		holder.macText.setText("Mac :"+items.get(position).description);
		return vi;
	}

	public class ArpViewHolder
	{
		public TextView ipText;
		public TextView macText;
	}
}
