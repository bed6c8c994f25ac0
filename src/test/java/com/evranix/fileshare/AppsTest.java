/*
 * Installs three fake packages into Robolectric's package manager, one flagged as a system app,
 * then opens the Apps tab and checks its grid. One test covers the listing, the ordering and the
 * title count. The other steps through the select-all rules tap by tap and checks the icons while
 * the grid is flung. Selection is read back through the activity title, "N selected".
 */
package com.evranix.fileshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.evranix.fileshare.fragments.AppFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AppsTest extends ScreenTest {

	/**
	 * The label comes from nonLocalizedLabel, so no string resource is needed. The ShapeDrawable
	 * icon gives the grid a real drawable to tell apart from the ColorDrawable seen while
	 * flinging.
	 */
	private void install(String packageName, String label, int flags) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		info.applicationInfo.nonLocalizedLabel = label;
		info.applicationInfo.flags = flags;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setApplicationIcon(packageName, new ShapeDrawable());
	}

	/**
	 * Packages are installed before start so they exist when the Apps tab first loads. The
	 * activity's own package gets its icon only after start, because the activity exists only
	 * then. Tests use the adapter count rather than assume a row total.
	 */
	private AppFragment openApps() {
		install("org.example.zip", "zipper", 0);
		install("org.example.notes", "Notes", 0);
		install("org.example.system", "System", ApplicationInfo.FLAG_SYSTEM);
		start();
		shadowOf(activity.getPackageManager()).setApplicationIcon(activity.getPackageName(), new ShapeDrawable());
		return open("Apps");
	}

	/**
	 * Builds a fresh row for the position and reads its name text, independent of which rows the
	 * grid has laid out.
	 */
	private static String label(GridView grid, int position) {
		return ((TextView) grid.getAdapter().getView(position, null, grid).findViewById(R.id.file_name_text_view)).getText().toString();
	}

	private static CheckBox selectAll(AppFragment fragment) {
		return fragment.getView().findViewById(R.id.select_all_check_box);
	}

	@Test
	public void installedAppsAreListedAndTheTitleCountsTheSelected() {
		AppFragment fragment = openApps();
		GridView grid = AppFragment.getGridView(fragment);
		int count = grid.getAdapter().getCount();
		assertEquals(View.VISIBLE, AppFragment.getResultsLayout(fragment).getVisibility());
		// Each adjacent pair must compare in case-insensitive order, so "Notes" may precede
		// "zipper" even though lowercase letters sort after uppercase by code point.
		for (int i = 1; i < count; i++)
			assertTrue(label(grid, i - 1).compareToIgnoreCase(label(grid, i)) <= 0);
		String labels = "";
		for (int i = 0; i < count; i++)
			labels += label(grid, i) + ",";
		// The trailing comma after each label prevents a match on a longer label. The
		// system-flagged package must be absent.
		assertTrue(labels, labels.contains("Notes,") && labels.contains("zipper,") && !labels.contains("System"));

		selectAll(fragment).setChecked(true);
		assertEquals(count + " selected", activity.getTitle().toString());
		tap(grid, 0);
		assertEquals((count - 1) + " selected", activity.getTitle().toString());
	}

	@Test
	public void picksFollowTheSelectAllRules() {
		AppFragment fragment = openApps();
		GridView grid = AppFragment.getGridView(fragment);
		int count = grid.getAdapter().getCount();
		CheckBox box = selectAll(fragment);

		// Tapping item 1 twice selects it and then unselects it, leaving only item 0 picked.
		tap(grid, 0);
		tap(grid, 1);
		tap(grid, 1);
		assertEquals("1 selected", activity.getTitle().toString());
		for (int i = 1; i < count; i++)
			tap(grid, i);
		assertTrue("the last single pick checks the box", box.isChecked());
		assertTrue(googleadv.SelectionState.selectAllChecked);

		// When all are picked, tapping one item makes it an exception: the box clears, but the
		// count drops by just one.
		tap(grid, 0);
		assertFalse("one out of select-all unchecks the box", box.isChecked());
		assertEquals((count - 1) + " selected", activity.getTitle().toString());
		assertFalse(((CheckBox) grid.getAdapter().getView(0, null, grid).findViewById(R.id.check_box)).isChecked());
		assertTrue(((CheckBox) grid.getAdapter().getView(1, null, grid).findViewById(R.id.check_box)).isChecked());
		tap(grid, 0);
		assertTrue("picking the exception back checks the box", box.isChecked());
		box.setChecked(false);
		assertEquals("0 selected", activity.getTitle().toString());

		// During a fling, newly made rows carry a ColorDrawable instead of the app icon. Going
		// idle brings the icons back and shows the fling hint text.
		fragment.onScrollStateChanged(grid, AbsListView.OnScrollListener.SCROLL_STATE_FLING);
		ImageView icon = grid.getAdapter().getView(0, null, grid).findViewById(R.id.icon);
		assertTrue("no icons while flinging", icon.getDrawable() instanceof ColorDrawable);
		fragment.onScrollStateChanged(grid, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		icon = grid.getAdapter().getView(0, null, grid).findViewById(R.id.icon);
		assertFalse(icon.getDrawable() instanceof ColorDrawable);
		assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.fling_hint_text_view).getVisibility());
	}
}
