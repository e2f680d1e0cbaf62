/*
 * Builds the language picker rows. For each language code a row shows a display name from
 * languageNames, a flag drawable and, for the currently selected language, a check mark. getView
 * follows the holder pattern with list_item_language, then compares the row's code
 * case-insensitively against a fixed set of codes, each with its own flag resource. The tick is
 * hidden first and is shown again only by the branch whose code matches selectedLanguage; its
 * checked image is applied at the end.
 */
package com.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.isoftliNonFDM.R;

import java.util.ArrayList;
import java.util.Map;

public class LanguageAdapter extends BaseAdapter
{
	/**
	 * Row order and count come from this list.
	 */
	ArrayList<String> languageCodes = null;
	public LayoutInflater inflater = null;
	Activity activity = null;
	/**
	 * Compared case-insensitively with each row's code to decide where the check mark shows.
	 */
	String selectedLanguage = "";
	/**
	 * Looked up with the exact literal codes used in getView, such as "nl-NL" and "zh-CN". Keys
	 * must therefore match that spelling and case, even though the row codes themselves are
	 * compared ignoring case.
	 */
	Map<String, String> languageNames;

	public LanguageAdapter(Activity act, ArrayList<String> langCodes,
			String currentLanguage, Map<String, String> langNames)
	{
		activity = act;
		this.languageCodes = langCodes;
		this.languageNames = langNames;
		this.selectedLanguage = currentLanguage;

		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	public int getCount()
	{
		return languageCodes.size();
	}

	/**
	 * Gives no row object and id 0 for every row, so a click handler has to read languageCodes at
	 * the position.
	 */
	public Object getItem(int position)
	{
		return null;
	}

	public long getItemId(int position)
	{
		return 0;
	}

	@SuppressWarnings("unused")
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View vi = convertView;
		LanguageViewHolder holder;

		if (convertView == null)
		{
			try
			{
				// Inflated without a parent, so the row is attached later by the list itself.
				vi = inflater.inflate(R.layout.list_item_language, null);
			}
			catch (Exception ex)
			{
				ex.getMessage();
			}

			holder = new LanguageViewHolder();

			try
			{
				holder.title = (TextView) vi.findViewById(R.id.txt_title);
				holder.flag = (ImageView) vi.findViewById(R.id.langFlag);
				holder.tick = (ImageView) vi.findViewById(R.id.checkedLangtick);
				
			}
			catch (Exception ex)
			{
				ex.getMessage();
			}

			vi.setTag(holder);
		}
		else
		{
			holder = (LanguageViewHolder) vi.getTag();
		}

		// Reset first so a recycled row that showed the tick for another language does not keep
		// it.
		holder.tick.setVisibility(View.GONE);
				
		// Each block is an independent if, not an else-if; because the codes are distinct, at most
		// one matches a given row. A row code of "EN" matches this block and reads languageNames
		// under "en".
		if (languageCodes.get(position).equalsIgnoreCase("en"))
		{
			holder.title.setText(languageNames.get("en"));
			holder.flag
					.setImageDrawable(activity.getResources().getDrawable(
							R.drawable.english));
			
				// With selectedLanguage "en" and row code "en", the tick becomes visible here and
				// receives its checked image after all the branches have run.
				if (selectedLanguage.equalsIgnoreCase("en"))
				{
					holder.tick.setVisibility(View.VISIBLE);
				}
		}

		if (languageCodes.get(position).equalsIgnoreCase("fr"))
		{
			holder.title.setText(languageNames.get("fr"));
			holder.flag
					.setImageDrawable(activity.getResources().getDrawable(
							R.drawable.french));

			if (selectedLanguage.equalsIgnoreCase("fr"))
			{
				holder.tick.setVisibility(View.VISIBLE);
			}
		}

		if (languageCodes.get(position).equalsIgnoreCase("it"))
		{
			holder.title.setText(languageNames.get("it"));
			holder.flag
					.setImageDrawable(activity.getResources().getDrawable(
							R.drawable.italian));

			if (selectedLanguage.equalsIgnoreCase("it"))
			{
				holder.tick.setVisibility(View.VISIBLE);
			}
		}

		// Dutch has two entries, "nl-NL" and "nl-BE", each with its own flag drawable; a plain
		// "nl" code matches neither.
		if (languageCodes.get(position).equalsIgnoreCase("nl-NL"))
		{
			holder.title.setText(languageNames.get("nl-NL"));
			holder.flag
					.setImageDrawable(activity.getResources().getDrawable(
							R.drawable.dutch));

			if (selectedLanguage.equalsIgnoreCase("nl-NL"))
			{
				holder.tick.setVisibility(View.VISIBLE);
			}
		}

		if (languageCodes.get(position).equalsIgnoreCase("nl-BE"))
		{
			holder.title.setText(languageNames.get("nl-BE"));
			holder.flag
					.setImageDrawable(activity.getResources().getDrawable(
							R.drawable.dutch_belguim));

			if (selectedLanguage.equalsIgnoreCase("nl-BE"))
			{
				holder.tick.setVisibility(View.VISIBLE);
			}
		}

		if (languageCodes.get(position).equalsIgnoreCase("de"))
		{
			holder.title.setText(languageNames.get("de"));
			holder.flag
					.setImageDrawable(activity.getResources().getDrawable(
							R.drawable.german));

			if (selectedLanguage.equalsIgnoreCase("de"))
			{
				holder.tick.setVisibility(View.VISIBLE);
			}
		}
		
		
		if (languageCodes.get(position).equalsIgnoreCase("hr"))
		{
			holder.title.setText(languageNames.get("hr"));
			holder.flag
					.setImageDrawable(activity.getResources().getDrawable(
							R.drawable.croatian));

			if (selectedLanguage.equalsIgnoreCase("hr"))
			{
				holder.tick.setVisibility(View.VISIBLE);
			}
		}

		if (languageCodes.get(position).equalsIgnoreCase("id"))
		{
			holder.title.setText(languageNames.get("id"));
			holder.flag
					.setImageDrawable(activity.getResources().getDrawable(
							R.drawable.indonesion));

			if (selectedLanguage.equalsIgnoreCase("id"))
			{
				holder.tick.setVisibility(View.VISIBLE);
			}
		}
		
		
		if (languageCodes.get(position).equalsIgnoreCase("cs"))
		{
			holder.title.setText(languageNames.get("cs"));
			holder.flag
					.setImageDrawable(activity.getResources().getDrawable(
							R.drawable.czech));

			if (selectedLanguage.equalsIgnoreCase("cs"))
			{
				holder.tick.setVisibility(View.VISIBLE);
			}
		}
		
		if (languageCodes.get(position).equalsIgnoreCase("el"))
		{
			holder.title.setText(languageNames.get("el"));
			holder.flag
					.setImageDrawable(activity.getResources().getDrawable(
							R.drawable.greek));

			if (selectedLanguage.equalsIgnoreCase("el"))
			{
				holder.tick.setVisibility(View.VISIBLE);
			}
		}
				
		if (languageCodes.get(position).equalsIgnoreCase("es"))
		{
			holder.title.setText(languageNames.get("es"));
			holder.flag
					.setImageDrawable(activity.getResources().getDrawable(
							R.drawable.spanish));

			if (selectedLanguage.equalsIgnoreCase("es"))
			{
				holder.tick.setVisibility(View.VISIBLE);
			}
		}

		// Region-qualified codes such as "pt-BR" must match in full, so "pt" alone matches no
		// block.
		if (languageCodes.get(position).equalsIgnoreCase("pt-BR"))
		{
			holder.title.setText(languageNames.get("pt-BR"));
			holder.flag
					.setImageDrawable(activity.getResources().getDrawable(
							R.drawable.portugues_brazil));

			if (selectedLanguage.equalsIgnoreCase("pt-BR"))
			{
				holder.tick.setVisibility(View.VISIBLE);
			}
		}

		if (languageCodes.get(position).equalsIgnoreCase("ro"))
		{
			holder.title.setText(languageNames.get("ro"));
			holder.flag
					.setImageDrawable(activity.getResources().getDrawable(
							R.drawable.romanian));

			if (selectedLanguage.equalsIgnoreCase("ro"))
			{
				holder.tick.setVisibility(View.VISIBLE);
			}
		}
				
		if (languageCodes.get(position).equalsIgnoreCase("ru"))
		{
			holder.title.setText(languageNames.get("ru"));
			holder.flag
					.setImageDrawable(activity.getResources().getDrawable(
							R.drawable.russian));

			if (selectedLanguage.equalsIgnoreCase("ru"))
			{
				holder.tick.setVisibility(View.VISIBLE);
			}
		}

		
		if (languageCodes.get(position).equalsIgnoreCase("sq"))
		{
			holder.title.setText(languageNames.get("sq"));
			holder.flag
					.setImageDrawable(activity.getResources().getDrawable(
							R.drawable.albanian));

			if (selectedLanguage.equalsIgnoreCase("sq"))
			{
				holder.tick.setVisibility(View.VISIBLE);
			}
		}
				
		if (languageCodes.get(position).equalsIgnoreCase("tr"))
		{
			holder.title.setText(languageNames.get("tr"));
			holder.flag
					.setImageDrawable(activity.getResources().getDrawable(
							R.drawable.turkish));

			if (selectedLanguage.equalsIgnoreCase("tr"))
			{
				holder.tick.setVisibility(View.VISIBLE);
			}
		}
		
		// This is the last code branch. Adding a language needs a new block like this one plus a
		// languageNames entry for the same code.
		if (languageCodes.get(position).equalsIgnoreCase("zh-CN"))
		{
			holder.title.setText(languageNames.get("zh-CN"));
			holder.flag
					.setImageDrawable(activity.getResources().getDrawable(
							R.drawable.chinese_simple));

			if (selectedLanguage.equalsIgnoreCase("zh-CN"))
			{
				holder.tick.setVisibility(View.VISIBLE);
			}
		}
				
		
		// Only a visible tick is given the checked drawable; a hidden tick keeps whatever image it
		// had.
		if(holder.tick.getVisibility() == View.VISIBLE)
		{
			holder.tick.setImageDrawable(activity.getResources().getDrawable(
					R.drawable.checked_checkbox));
		}
		

		// Prints each row's code to standard output every time a row is bound.
		System.out.println("arrLangdata.get(position)--- "+languageCodes.get(position)); 
		
		return vi;
	}

	/**
	 * Caches the three row views so getView avoids repeated findViewById calls on recycled rows.
	 */
	public class LanguageViewHolder
	{
		public TextView title;
		public ImageView flag;
		public ImageView tick;
	}
}
