/*
 * Starts the app, opens each of the nine tabs by tag and requires every tab's fragment to have a
 * view, then checks that the ad fragment's first child shows "Ad".
 */
package com.evranix.fileshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

public class StartTest extends ScreenTest {

	@Test
	public void launcherShowsEveryScreenAsATabAndTheAdPlaceholder() {
		start();
		String[] tabs = {"Apps", "Albums", "Images", "Music", "Videos", "Files", "Contacts", "Received", "Storage"};
		for (String tab : tabs) {
			Fragment fragment = open(tab);
			assertNotNull(tab, fragment.getView());
		}
		Fragment ad = activity.getSupportFragmentManager().findFragmentById(R.id.ad_fragment);
		assertEquals("Ad", ((TextView) ((ViewGroup) ad.getView()).getChildAt(0)).getText().toString());
	}
}
