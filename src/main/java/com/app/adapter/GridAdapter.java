/*
 * Lays out ListItem menu entries as grid cells with an icon, a label and an optional divider.
 * getView reuses or inflates grid_single, then sizes each cell's linForGrid so that the rows of
 * three cells together fill gridHeight, less a 15 dp margin per row. Night mode swaps the cell
 * background drawable.
 */
package com.app.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.isoftliNonFDM.R;
import com.app.model.ListItem;

import java.util.ArrayList;

public class GridAdapter extends BaseAdapter
{
	private Context context;
	ArrayList<ListItem> items;

	int gridHeight = 0;
	int padding = 0;
	String nightMode = "False";

	public GridAdapter(Context c, ArrayList<ListItem> p_items,
			int p_gridHeight, int p_padding, String p_nightMode)
	{
		this.context = c;
		this.items = p_items;
		this.gridHeight = p_gridHeight;
		this.padding = p_padding;
		this.nightMode = p_nightMode;
	}

	public int getCount()
	{
		return items.size();
	}

	public Object getItem(int position)
	{
		return null;
	}

	public long getItemId(int position)
	{
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		View gridView;

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		if (convertView == null)
		{

			// if it's not recycled, initialize some attributes
			gridView = new View(context);
			gridView = inflater.inflate(R.layout.grid_single, null);
		}
		else
		{

			gridView = convertView;

		}

		TextView textView = (TextView) gridView
				.findViewById(R.id.grid_text);

		ImageView imageView = (ImageView) gridView
				.findViewById(R.id.grid_image);

		LinearLayout linForGrid = (LinearLayout) gridView
				.findViewById(R.id.linForGrid);

		LinearLayout linfadded = (LinearLayout) gridView
				.findViewById(R.id.linfadded);

		// Rows hold three cells each, and a partial last row counts as a full one. With 7 items
		// the remainder is 1 and there are 2 full rows, so there are 3 rows and each cell gets
		// gridHeight/3 minus 15 dp. With 6 items each cell gets gridHeight/2 minus 15 dp.
		int iGridLen = items.size();

		int iRemainder = iGridLen % 3;
		int iFullRows = iGridLen / 3;

		if (iRemainder == 0)
		{
			linForGrid.getLayoutParams().height = (gridHeight / iFullRows)
					- (int) dpToPx(15, context);
		}
		else
		{
			linForGrid.getLayoutParams().height = (gridHeight / (iFullRows + 1))
					- (int) dpToPx(15, context);
		}

		ListItem menuItem = items.get(position);

		// Visibility is set both ways because a recycled cell may still hold the previous cell's
		// state.
		if (menuItem.hideDivider)
			linfadded.setVisibility(View.GONE);
		else
			linfadded.setVisibility(View.VISIBLE);

		textView.setText(menuItem.text);
		imageView.setImageResource(menuItem.iconRes);

		if (nightMode.equalsIgnoreCase("True"))
			gridView.setBackgroundResource(R.drawable.layout_bg_night_view);
		else
			gridView.setBackgroundResource(R.drawable.layout_bg_menu_item);

		return gridView;

	}

	/**
	 * Converts density-independent pixels using densityDpi over the 160 dpi baseline: 15 dp at 320
	 * dpi gives 30 px, which the callers truncate to an int.
	 */
	public static float dpToPx(float dp, Context context)
	{
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		return dp * (metrics.densityDpi / 160f);
	}
}
