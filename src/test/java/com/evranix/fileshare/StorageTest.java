/*
 * Drives the Storage tab's folder chooser on internal storage and on the SECONDARY_STORAGE folder.
 * Saving a chosen folder writes its location and a card flag to the default shared preferences and
 * finishes the activity. Back steps up through folders to the storage list.
 */
package com.evranix.fileshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.evranix.fileshare.fragments.FileChooserFragment;

import org.junit.Test;

import java.io.File;

public class StorageTest extends ScreenTest {
	private final File card = new File(System.getenv("SECONDARY_STORAGE"));

	private static TextView path(Fragment fragment) {
		return fragment.getView().findViewById(R.id.path_text_view);
	}

	@Test
	public void aChosenFolderIsSavedAndReceivedFilesGoThere() {
		new File(storage, "Download").mkdirs();
		start();
		FileChooserFragment chooser = open("Storage");
		// With no card folder, the list holds one storage entry. The first tap enters storage and
		// the second enters Download.
		assertEquals(1, chooser.getListAdapter().getCount());
		tap(chooser.getListView(), 0);
		tap(chooser.getListView(), 0);
		assertEquals(new File(storage, "Download").getPath(), path(chooser).getText().toString());
		chooser.getView().findViewById(R.id.save_button).performClick();

		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
		// The saved location is the chosen folder plus a fixed child name. The Received tab of a
		// newly started activity shows that path and creates the folder.
		String location = new File(storage, "Download/SFT").getPath();
		assertEquals(location, preferences.getString("storage_location_key", null));
		assertFalse(preferences.getBoolean("is_sd_card_selected_key", true));
		assertTrue(activity.isFinishing());

		start();
		assertEquals(location, path(open("Received")).getText().toString());
		assertTrue(new File(location).isDirectory());
	}

	@Test
	public void backGoesToTheFolderBeforeThenToTheStorageList() {
		new File(card, "Music").mkdirs();
		start();
		FileChooserFragment chooser = open("Storage");
		// With the card folder present there are two storage entries; position 1 is the card,
		// whose only child is Music.
		assertEquals(2, chooser.getListAdapter().getCount());
		assertFalse("at the storage list back is left to the activity", chooser.navigateBack());

		tap(chooser.getListView(), 1);
		tap(chooser.getListView(), 0);
		assertEquals(new File(card, "Music").getPath(), path(chooser).getText().toString());
		assertTrue(chooser.navigateBack());
		assertEquals(card.getPath(), path(chooser).getText().toString());
		assertTrue(chooser.navigateBack());
		assertEquals(View.GONE, path(chooser).getVisibility());
		assertFalse("the storage list has no folder to save", chooser.getView().findViewById(R.id.save_button).isEnabled());
		assertEquals(2, chooser.getListAdapter().getCount());
		assertFalse(chooser.navigateBack());

		// Selecting the card entry itself at the storage list and saving sets the card flag to
		// true.
		tap(chooser.getListView(), 1);
		chooser.getView().findViewById(R.id.save_button).performClick();
		assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("is_sd_card_selected_key", false));
	}
}
