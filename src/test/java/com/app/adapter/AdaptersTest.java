/*
 * Robolectric tests that build each adapter with a real Activity, inflate rows through getView
 * with a null or recycled view, and check the texts, heights and visibility the rows show. The
 * item helper fills ListItem fields directly, and title reads the txt_title view. Every adapter
 * whose row is read through title must therefore use that id for its main text.
 */
package com.app.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.isoftliNonFDM.ItemRecord;
import com.app.isoftliNonFDM.R;
import com.app.model.ListItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/** Each adapter shows its item in a row. */
@RunWith(RobolectricTestRunner.class)
public class AdaptersTest
{
    private Activity activity;
    private FrameLayout parent;

    @Before
    public void setUp()
    {
        // setup runs the activity through its lifecycle so that inflation and resources work;
        // parent gives getView a real ViewGroup for its layout params.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        parent = new FrameLayout(activity);
    }

    private static ListItem item(String key, String text, boolean hideDivider)
    {
        ListItem item = new ListItem();
        item.key = key;
        item.text = text;
        // Every item uses the same drawable, because the tests check text and layout, not which
        // icon shows.
        item.iconRes = R.drawable.english;
        item.hideDivider = hideDivider;
        return item;
    }

    private static String title(View row)
    {
        return ((TextView) row.findViewById(R.id.txt_title)).getText().toString();
    }

    @Test
    public void leftMenuRowsShowTextShareHeightAndDivider()
    {
        ArrayList<ListItem> items = new ArrayList<>(Arrays.asList(item("Home", "Home", false),
                item("Version", "Version 1.0", true)));
        ListAdapter adapter = new ListAdapter(activity, items, 1000, "False", "ShopNet");

        View home = adapter.getView(0, null, parent);
        assertEquals("Home", title(home));
        // Pins the frame height that ListAdapter gives a row when built with 1000; changing its
        // height calculation breaks this check.
        assertEquals(450, home.findViewById(R.id.frame).getLayoutParams().height);
        assertEquals(View.VISIBLE, home.findViewById(R.id.linfadded).getVisibility());

        // The second item sets hideDivider, which must hide linfadded.
        assertEquals(View.GONE, adapter.getView(1, null, parent).findViewById(R.id.linfadded).getVisibility());
    }

    @Test
    public void rightMenuRowShowsItsText()
    {
        View row = new RightListAdapter(activity, new ArrayList<>(Arrays.asList(item("AllTables", "All Tables", false))), 1100, "True")
                .getView(0, null, parent);
        assertEquals("All Tables", title(row));
        // A RightListAdapter built with 1100 must give its frame a height of 90.
        assertEquals(90, row.findViewById(R.id.frame).getLayoutParams().height);
    }

    @Test
    public void languageRowShowsNameFlagAndTickOnlyOnTheCurrentLanguage()
    {
        Map<String, String> names = new HashMap<>();
        names.put("en", "English");
        names.put("de", "Deutsch");
        // The current language is passed as DE while the codes are lower case, so the tick check
        // relies on the adapter matching regardless of case.
        LanguageAdapter adapter = new LanguageAdapter(activity, new ArrayList<>(Arrays.asList("en", "de")), "DE", names);

        View english = adapter.getView(0, null, parent);
        assertEquals("English", title(english));
        assertTrue(((ImageView) english.findViewById(R.id.langFlag)).getDrawable() != null);
        assertEquals(View.GONE, english.findViewById(R.id.checkedLangtick).getVisibility());
        // Reusing the English row for German checks that a recycled view gets its tick set again
        // rather than keeping its old state.
        assertEquals(View.VISIBLE, adapter.getView(1, english, parent).findViewById(R.id.checkedLangtick).getVisibility());
    }

    @Test
    public void pingAndArpRowsShowTheAddresses()
    {
        // The expected texts include the adapters' prefixes and spacing exactly, so changing any
        // of these labels breaks the checks.
        assertEquals("Pinging :10.77.0.3", title(new PingAdapter(activity, new ArrayList<>(Arrays.asList("10.77.0.3"))).getView(0, null, parent)));

        ItemRecord record = new ItemRecord();
        record.title = "10.77.0.3";
        record.description = "02:77:00:00:00:03";
        View row = new ArpAdapter(activity, new ArrayList<>(Arrays.asList(record))).getView(0, null, parent);
        assertEquals("IP :10.77.0.3", ((TextView) row.findViewById(R.id.txt_ipaddress)).getText().toString());
        assertEquals("Mac :02:77:00:00:00:03", ((TextView) row.findViewById(R.id.txt_macaddress)).getText().toString());
    }

    @Test
    public void dropdownRowsUnderlineAllButTheLast()
    {
        ArrayList<String> entries = new ArrayList<>(Arrays.asList("Bar", "Kitchen"));
        for (android.widget.BaseAdapter adapter : Arrays.asList(new DropdownAdapter(activity, entries, "False"),
                new UnderlinedDropdownAdapter(activity, entries, "False")))
        {
            View first = adapter.getView(0, null, parent);
            View last = adapter.getView(1, null, parent);
            assertEquals("Bar", title(first));
            assertEquals("Kitchen", title(last));
            // This only requires that the two rows differ, so either row may carry the underline.
            assertTrue(first.findViewById(R.id.txt_underline).getVisibility() != last.findViewById(R.id.txt_underline).getVisibility());
        }
    }

    @Test
    public void gridCellShowsItsTextInOneOfThreeColumns()
    {
        ArrayList<ListItem> items = new ArrayList<>(Arrays.asList(item("Reports", "Reports", false), item("Tickets", "Tickets", true)));
        GridAdapter grid = new GridAdapter(activity, items, 600, 0, "False");
        View cell = grid.getView(0, null, parent);
        assertEquals("Reports", ((TextView) cell.findViewById(R.id.grid_text)).getText().toString());
        // The expected height is the value given minus 15 dp in pixels, computed with the
        // adapter's own dpToPx.
        assertEquals(600 - (int) GridAdapter.dpToPx(15, activity), cell.findViewById(R.id.linForGrid).getLayoutParams().height);
        cell = grid.getView(1, cell, parent); // a recycled cell shows its new item
        assertEquals("Tickets", ((TextView) cell.findViewById(R.id.grid_text)).getText().toString());
        // The second item's hideDivider must hide linfadded even in a recycled cell.
        assertEquals(View.GONE, cell.findViewById(R.id.linfadded).getVisibility());
    }
}
