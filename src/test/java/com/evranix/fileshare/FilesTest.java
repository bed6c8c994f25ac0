/*
 * Exercises the Files tab's folder browser over real files in the test storage folder. The
 * Internal page lists folders, enters them, leaves them by the up row and by back, and selects
 * files. The External page is checked first with no other storage folder, then with folders
 * created beside the test storage.
 */
package com.evranix.fileshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.ListFragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.evranix.fileshare.fragments.FilesFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

public class FilesTest extends ScreenTest {

	/**
	 * The Files tab holds a nested TabHost whose pages are child fragments. The page is therefore
	 * looked up through the browser's child fragment manager, after idling lets the tab switch
	 * run.
	 */
	private FilesFragment openFilesTab(String tab) {
		start();
		android.support.v4.app.Fragment browser = open("Files");
		((TabHost) browser.getView().findViewById(android.R.id.tabhost)).setCurrentTabByTag(tab);
		idle();
		return (FilesFragment) browser.getChildFragmentManager().findFragmentByTag(tab);
	}

	private static String names(ListFragment fragment) {
		String names = "";
		for (int i = 0; i < fragment.getListAdapter().getCount(); i++)
			names += ((File) fragment.getListAdapter().getItem(i)).getName() + " ";
		return names.trim();
	}

	/**
	 * Sends a full back press, down then up, and reports whether either event was handled. The
	 * non-short-circuit | makes sure both events are sent.
	 */
	private static boolean back(View view) {
		return view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
				| view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void internalMemoryIsBrowsedAndFilesAreSelected() throws Exception {
		new File(storage, "music/live").mkdirs();
		new File(storage, "Docs").mkdirs();
		new File(storage, "a.txt").createNewFile();
		new File(storage, ".hidden").createNewFile();
		FilesFragment files = openFilesTab("Internal");
		ListView list = files.getListView();
		TextView path = FilesFragment.getPathText(files);
		// The folders Docs and music come before the file a.txt, and the dot-named file is left
		// out.
		assertEquals("Docs music a.txt", names(files));
		assertEquals(storage.getPath(), path.getText().toString());

		tap(list, 1);
		assertEquals("live", names(files));
		assertEquals(new File(storage, "music").getPath(), path.getText().toString());
		files.getView().findViewById(R.id.upLayout).performClick();
		assertEquals("Docs music a.txt", names(files));

		tap(list, 1);
		assertTrue(back(files.getView()));
		assertEquals(storage.getPath(), path.getText().toString());
		assertFalse("at the top back is left to the activity", back(files.getView()));

		tap(list, 2);
		assertTrue(googleadv.SelectionState.selectedFiles.contains(new File(storage, "a.txt").getPath()));
		assertTrue(((CheckBox) list.getAdapter().getView(2, null, list).findViewById(R.id.check_box)).isChecked());
		assertEquals("1 selected", activity.getTitle().toString());
		tap(list, 2);
		assertEquals("0 selected", activity.getTitle().toString());

		// Enters music, then live, and deletes both folders on disk before going up, so the list
		// is rebuilt for a folder that no longer exists.
		tap(list, 1);
		tap(list, 0);
		new File(storage, "music/live").delete();
		new File(storage, "music").delete();
		files.getView().findViewById(R.id.upLayout).performClick();
		assertEquals("a folder gone meanwhile shows empty", 0, list.getAdapter().getCount());
	}

	@Test
	public void externalMemoryIsTheSecondaryStorageOrAnotherStorageFolderOrNone() {
		// With emulated external storage and nothing beside it, no secondary storage is found, and
		// the External page has no adapter and shows its empty note.
		ShadowEnvironment.setIsExternalStorageEmulated(true);
		assertNull(FilesFragment.findSecondaryStorage());
		FilesFragment external = openFilesTab("External");
		assertNull(external.getListAdapter());
		assertEquals(View.VISIBLE, external.getView().findViewById(R.id.emptyInfoText).getVisibility());

		File usb = new File(storage.getParentFile(), "usb");
		usb.mkdirs();
		// The dot-named folder beside storage is passed over, so the usb folder is the one found.
		new File(storage.getParentFile(), ".hidden").mkdirs();
		assertEquals(usb, FilesFragment.findSecondaryStorage());

		// Once the folder named by SECONDARY_STORAGE exists, it is preferred over the usb folder.
		File card = new File(System.getenv("SECONDARY_STORAGE"));
		card.mkdirs();
		assertEquals(card, FilesFragment.findSecondaryStorage());
	}
}
