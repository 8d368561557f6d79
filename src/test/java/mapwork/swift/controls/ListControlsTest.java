/*
 * Robolectric tests for the layer list and file list controls. The layer test builds a map with
 * one visible and one hidden layer, then checks that LayerControl rows mirror the layers' names
 * and visibility and that clicks on a row's check box or info button reach the layer and the
 * listeners. The file test fills a temporary folder, browses it through the FileListControl of a
 * SelectFileDialog, and checks the listing, the extension and dot-file filters, and the "/" and
 * ".." rows.
 */
package mapwork.swift.controls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import mapwork.swift.controls.layerlist.OnItemCheckBoxClickListener;
import mapwork.swift.controls.layerlist.OnItemMoreClickListener;
import mapwork.swift.system.Layer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ListControlsTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * JUnit makes a new test instance for each test, so each test gets its own activity.
	 */
	final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	/**
	 * Joins the "name" entry of every row with a trailing ';', so rows a and b read "a;b;" and a
	 * whole listing, order included, can be compared as one string.
	 */
	static String names(ListAdapter adapter)
	{
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < adapter.getCount(); i++)
		{
			names.append(((Map<?, ?>) adapter.getItem(i)).get("name")).append(';');
		}
		return names.toString();
	}

	/**
	 * Clicks the first row with that name, passing no view and the row index as both position and
	 * id; it throws when no row matches, so a missing entry fails instead of clicking nothing.
	 */
	static void click(FileListControl files, String name)
	{
		ListAdapter adapter = files.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++)
		{
			if (name.equals(((Map<?, ?>) adapter.getItem(i)).get("name")))
			{
				files.performItemClick(null, i, i);
				return;
			}
		}
		throw new AssertionError(name + " not listed");
	}

	@Test
	public void layerListShowsAndTogglesTheMapsLayers()
	{
		mapwork.swift.system.Map map = new mapwork.swift.system.Map();
		Layer parcels = MapControlTest.parcels();
		// A second layer from the same shapefile, renamed and hidden, so the two rows differ in
		// name and check state.
		Layer hidden = MapControlTest.parcels();
		hidden.SetName("hidden");
		hidden.SetVisible(false);
		map.AddLayer(parcels);
		map.AddLayer(hidden);

		LayerDialog dialog = new LayerDialog(activity, map);
		dialog.show();
		// Runs pending main-looper work so the dialog's show has taken effect before isShowing is
		// checked.
		ShadowLooper.idleMainLooper();
		assertTrue(dialog.isShowing());

		LayerControl control = new LayerControl(activity, map);
		assertEquals(2, control.getItemCount());
		// In each row view, child 0 is the name text, child 1 the check box and child 2 the info
		// button; the casts and clicks below rely on that order.
		ViewGroup first = (ViewGroup) control.getAdapter().getView(0, null, control);
		ViewGroup second = (ViewGroup) control.getAdapter().getView(1, null, control);
		assertEquals("parcels", ((TextView) first.getChildAt(0)).getText().toString());
		assertEquals("hidden", ((TextView) second.getChildAt(0)).getText().toString());
		assertTrue(control.getItem(0).GetCheckValue());
		assertFalse(control.getItem(1).GetCheckValue());
		assertFalse(control.IsChanged());

		// Ticking the hidden row's check box makes the layer visible and marks the control
		// changed.
		second.getChildAt(1).performClick();
		assertTrue(hidden.GetVisible());
		assertTrue(control.getItem(1).GetCheckValue());
		assertTrue(control.IsChanged());

		Button more = (Button) first.getChildAt(2);
		assertEquals(View.INVISIBLE, more.getVisibility());
		// The info button starts invisible; after SetMoreButtonVisible, the row view's Refresh
		// must run before the button shows.
		control.getItem(0).SetMoreButtonVisible(true);
		((LayerListItemView) first).Refresh();
		assertEquals(View.VISIBLE, more.getVisibility());
		// Measuring and laying out at 480 px gives the button real bounds, so its width and its
		// place left of the check box can be checked.
		first.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
		first.layout(0, 0, 480, first.getMeasuredHeight());
		assertTrue(more.getWidth() > 0);
		assertTrue(more.getLeft() >= 0 && more.getRight() <= first.getChildAt(1).getLeft());
		// With no info listener added, the click shows a toast with the layer's name.
		more.performClick();
		assertEquals("parcels", ShadowToast.getTextOfLatestToast());

		List<String> heard = new ArrayList<>();
		OnItemMoreClickListener listener = new OnItemMoreClickListener()
		{
			@Override
			public void onClick(LayerListItem item)
			{
				heard.add(item.getLayer().GetName());
			}
		};
		// Only the click made while the listener is added is heard, so "parcels" lands in heard
		// once.
		control.AddItemMoreClickListener(listener);
		more.performClick();
		control.RemoveItemMoreClickListener(listener);
		more.performClick();
		control.AddItemCheckBoxClickListener(new OnItemCheckBoxClickListener()
		{
			@Override
			public void onClick(LayerListItem item)
			{
				heard.add("check " + item.GetCheckValue());
			}
		});
		// Only the click before ClearItemCheckBoxClickListener is heard, and it reports the
		// unticked value false; parcels is expected hidden once both clicks are done.
		first.getChildAt(1).performClick();
		control.ClearItemCheckBoxClickListener();
		first.getChildAt(1).performClick();
		assertEquals(List.of("parcels", "check false"), heard);
		assertFalse(parcels.GetVisible());
	}

	@Test
	public void fileListBrowsesFiltersAndPicks() throws Exception
	{
		File root = folder.getRoot();
		// Two folders, one capitalised, a shapefile with an upper-case extension, a text file, a
		// dot file and a shapefile inside maps.
		new File(root, "maps").mkdir();
		new File(root, "Zeta").mkdir();
		new File(root, "a.SHP").createNewFile();
		new File(root, "b.txt").createNewFile();
		new File(root, ".hidden.shp").createNewFile();
		new File(root, "maps/c.shp").createNewFile();

		SelectFileDialog dialog = new SelectFileDialog(activity);
		dialog.show();
		ShadowLooper.idleMainLooper();
		FileListControl files = MapControlTest.find(dialog.getWindow().getDecorView());
		List<String> heard = new ArrayList<>();
		files.AddFileListItemListener(new FileListControl.FileListItemListener()
		{
			@Override
			public void onAfterClick(Boolean isDir, String sPath)
			{
				heard.add(isDir + " " + sPath);
			}
		});
		files.SetDir(root.getPath());
		dialog.SetExtFilter(new String[] { ".shp" });
		// The ".shp" filter keeps a.SHP, so the extension match ignores case; b.txt and the dot
		// file are left out while both folders stay listed.
		assertEquals("/;..;a.SHP;maps;Zeta;", names(files.getAdapter()));

		// Showing dot files with ".*" lists every entry; hiding them again with a two-extension
		// filter brings back b.txt but drops .hidden.shp.
		files.ShowBeginWidthDot();
		files.SetExtFilter(new String[] { ".*" });
		assertEquals("/;..;.hidden.shp;a.SHP;b.txt;maps;Zeta;", names(files.getAdapter()));
		files.HideBeginWidthDot();
		files.SetExtFilter(new String[] { ".txt", ".shp" });
		assertEquals("/;..;a.SHP;b.txt;maps;Zeta;", names(files.getAdapter()));

		// Clicking a file sets the file name; clicking a folder clears it and enters the folder,
		// where only c.shp is listed; ".." goes back up.
		click(files, "b.txt");
		assertEquals("b.txt", dialog.GetFileName());
		click(files, "maps");
		assertEquals("", files.GetFileName());
		assertEquals(root.getPath() + "/maps", dialog.GetDir());
		assertEquals("/;..;c.shp;", names(files.getAdapter()));
		click(files, "..");
		assertEquals(root.getPath(), files.GetDir());
		// The listener hears each click: a file with false and its bare name, a folder with true
		// and its full path.
		assertEquals(List.of("false b.txt", "true " + root.getPath() + "/maps", "true " + root.getPath()), heard);

		// Splitting an absolute path on "/" gives an empty string first, so index 1 is the top
		// folder; for /tmp/junit1 this is "/tmp". From there ".." reaches "/", whose listing has
		// no "/" row.
		files.SetDir("/" + root.getPath().split("/")[1]);
		files.SetExtFilter(files.GetExtFilter());
		click(files, "..");
		assertEquals("/", files.GetDir());
		assertFalse(names(files.getAdapter()).startsWith("/;"));
		files.SetDir(root.getPath());
		files.SetExtFilter(files.GetExtFilter());
		// The "/" row jumps straight to the root from any depth.
		click(files, "/");
		assertEquals("/", files.GetDir());
	}
}
