/*
 * Renders the main menu list from ListItem entries: each row shows an icon and text, with its
 * height set so all rows share nine tenths of the given height. Some rows are treated specially by
 * position or key: smaller text on certain rows, a bold first row, the current date and time in
 * row 2, and a red or white Wi-Fi name depending on wifiName. Night mode switches the row
 * background color.
 */
package com.app.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class ListAdapter extends BaseAdapter
{
	ArrayList<ListItem> items = null;
	public LayoutInflater inflater = null;
	Activity activity = null;
	int height;
	String nightMode = "False";
	/**
	 * The name the WifiName row is checked against; null or empty turns the check off.
	 */
	String wifiName = "";

	public ListAdapter(Activity act, ArrayList<ListItem> p_items,
			int _height, String _nightMode, String _wifiNanme)
	{
		activity = act;
		this.items = p_items;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.height = _height;
		this.nightMode = _nightMode;
		this.wifiName = _wifiNanme;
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
		ListViewHolder holder;

		if (convertView == null)
		{
			try
			{
				vi = inflater.inflate(R.layout.list_item, null);
			}
			catch (Exception ex)
			{
				ex.getMessage();
			}

			holder = new ListViewHolder();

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
			holder = (ListViewHolder) vi.getTag();
		}

		holder.title.setText(items.get(position).text);
		holder.icon.setBackgroundResource(items.get(position).iconRes);

		// Uses integer arithmetic: with height 1000 and 10 items, (1000 - 100) / 10 gives 90 px
		// per row.
		holder.frame.getLayoutParams().height = (height - (height / 10))
				/ items.size();

		if (items.get(position).hideDivider)
			holder.divider.setVisibility(View.GONE);
		else
			holder.divider.setVisibility(View.VISIBLE);

		// Rows 2 to 5 always get 12sp text.
		if (position == 2 || position == 3 || position == 4 || position == 5)
			holder.title.setTextSize(12);


		// Rows 6 and 7 shrink only for the License and Certificate keys, matched ignoring case.
		if (position == 6 || position == 7)
		{
			if (items.get(position).key.equalsIgnoreCase("License"))
				holder.title.setTextSize(12);
			if (items.get(position).key.equalsIgnoreCase("Certificate"))
				holder.title.setTextSize(12);
		}

		// Highlight the Wifi name in red when it differs from the given one
		if (items.get(position).key.equalsIgnoreCase("WifiName"))
		{
			System.out.println("wifiName ---11--- "+items.get(position).text);
			System.out.println("strWifiName ---11--- "+wifiName);
			
			// Red only when wifiName is non-empty, the row text is present and the two differ
			// ignoring case; "Office" against "office" stays white.
			if (wifiName != null && wifiName.length() > 0
					&& items.get(position).text != null
					&& !items.get(position).text.equalsIgnoreCase(wifiName))
				holder.title.setTextColor(Color.RED);
			else
				holder.title.setTextColor(Color.WHITE);
		}

		if (position == 0)
			holder.title.setTypeface(null, Typeface.BOLD);

		// Show the current Date Time
		if (position == 2)
		{
			// Replaces whatever text row 2's item held with the time at the moment the row is
			// bound, so it changes only when the list redraws.
			Calendar calendar = Calendar.getInstance();
			@SuppressLint("SimpleDateFormat")
			SimpleDateFormat fmtdate = new SimpleDateFormat("dd/MM/yyyy  HH:mm:ss");
			holder.title.setText(fmtdate.format(calendar.getTime()));
		}
		
		if (nightMode.equalsIgnoreCase("True"))
			vi.setBackgroundColor(Color.parseColor("#032329"));
		else
			vi.setBackgroundColor(Color.parseColor("#123456"));

		return vi;
	}

	public class ListViewHolder
	{
		public TextView title;
		public ImageView icon;
		public FrameLayout frame;
		public LinearLayout divider;
	}
}
