/*
 * Builds the main screen: it sets the layout, registers itself with SelectionHelper so later
 * selection changes can rewrite its title, then fills a FragmentTabHost with nine tabs. The host
 * creates each tab's fragment class when that tab is shown, and each tab uses the same string for
 * its tag and its label.
 */
package com.evranix.fileshare;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;

import com.evranix.fileshare.fragments.AppFragment;
import com.evranix.fileshare.fragments.ContactsFragment;
import com.evranix.fileshare.fragments.FileBrowserFragment;
import com.evranix.fileshare.fragments.FileChooserFragment;
import com.evranix.fileshare.fragments.FileDestinationFragment;
import com.evranix.fileshare.fragments.ImageBucketFragment;
import com.evranix.fileshare.fragments.ImageFragment;
import com.evranix.fileshare.fragments.MusicFragment;
import com.evranix.fileshare.fragments.VideoFragment;

import googleadv.SelectionHelper;

/**
 * The launcher: one tab per screen, the ad placeholder under them, and the number of selected
 * items in the title.
 */
public class MainActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Attached before any tab exists, so a refresh from a tab's first load already finds the
		// activity.
		SelectionHelper.attach(this);

		FragmentTabHost tabHost = findViewById(android.R.id.tabhost);
		// setup has to run before any addTab; it names the container the tab fragments are put in.
		tabHost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);
		addTab(tabHost, "Apps", AppFragment.class);
		addTab(tabHost, "Albums", ImageBucketFragment.class);
		// The "Images" tag is also looked up by BucketItemClickListener when an album is tapped,
		// so renaming it breaks that switch.
		addTab(tabHost, "Images", ImageFragment.class);
		addTab(tabHost, "Music", MusicFragment.class);
		addTab(tabHost, "Videos", VideoFragment.class);
		addTab(tabHost, "Files", FileBrowserFragment.class);
		addTab(tabHost, "Contacts", ContactsFragment.class);
		addTab(tabHost, "Received", FileDestinationFragment.class);
		addTab(tabHost, "Storage", FileChooserFragment.class);
	}

	/**
	 * The name serves as both the tab's tag and its visible indicator; no arguments are handed to
	 * the fragment.
	 */
	private static void addTab(FragmentTabHost tabHost, String name, Class<?> fragmentClass) {
		tabHost.addTab(tabHost.newTabSpec(name).setIndicator(name), fragmentClass, null);
	}
}
