/*
 * Builds a received folder under the test storage with a nested docs/old folder holding a memo and
 * a top-level photo. It then drives the Received tab: opening files through view intents, deleting
 * a selection after confirmation, showing an empty list when the folder cannot be made, and
 * backing out through selection, folders and finally the activity.
 */
package com.evranix.fileshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.TextView;

import com.evranix.fileshare.fragments.FileDestinationFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class ReceivedTest extends ScreenTest {

	private File received() throws Exception {
		// This is the folder the Received tab shows when no location has been saved; its path text
		// must match it.
		File received = new File(storage, "SFT");
		new File(received, "docs/old").mkdirs();
		new File(received, "docs/old/memo.txt").createNewFile();
		new File(received, "photo.jpg").createNewFile();
		return received;
	}

	/**
	 * Calls the long-click listener directly with a freshly made row, then idles so the options
	 * menu change it causes is applied.
	 */
	private void longPress(FileDestinationFragment fragment, int position) {
		ListView list = fragment.getListView();
		list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(position, null, list), position, position);
		idle();
	}

	@Test
	public void receivedFilesAreListedAndOpened() throws Exception {
		File received = received();
		start();
		FileDestinationFragment fragment = open("Received");
		assertEquals(received.getPath(), ((TextView) fragment.getView().findViewById(R.id.path_text_view)).getText().toString());
		assertEquals(2, fragment.getListAdapter().getCount());
		// The test does not rely on the order of the two entries; it finds the photo's position by
		// name.
		int photo = fragment.currentFiles[0].getName().equals("photo.jpg") ? 0 : 1;

		tap(fragment.getListView(), photo);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(Uri.fromFile(new File(received, "photo.jpg")), intent.getData());
		assertEquals("image/jpeg", intent.getType());

		// Robolectric now resolves started intents against known activities. With no viewer for
		// the photo, the tap ends in a toast instead.
		shadowOf(activity.getApplication()).checkActivities(true);
		tap(fragment.getListView(), photo);
		assertEquals("No app can open photo.jpg", ShadowToast.getTextOfLatestToast());

		// 1 - photo is the other position, the docs folder, whose only child is old.
		tap(fragment.getListView(), 1 - photo);
		assertEquals("old", fragment.currentFiles[0].getName());
	}

	@Test
	public void selectedFilesAreDeletedOnYesAndKeptOnNo() throws Exception {
		File received = received();
		start();
		FileDestinationFragment fragment = open("Received");
		// The long press starts selection with row 0 and adds a delete item to the options menu.
		longPress(fragment, 0);
		assertNotNull(shadowOf(activity).getOptionsMenu().findItem(R.id.delete_menu_item));
		fragment.onOptionsItemSelected(new RoboMenuItem(R.id.delete_menu_item));
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// Answering No closes the dialog and leaves both entries on disk.
		dialog.findViewById(R.id.no_button).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(2, received.list().length);

		// Tapping row 1 adds it to the selection, so Yes deletes both entries, including docs with
		// everything nested in it.
		tap(fragment.getListView(), 1);
		fragment.onOptionsItemSelected(new RoboMenuItem(R.id.delete_menu_item));
		ShadowAlertDialog.getLatestDialog().findViewById(R.id.yes_button).performClick();
		idle();
		assertEquals(0, received.list().length);
		assertEquals(0, fragment.getListAdapter().getCount());
		assertNull(FileDestinationFragment.getSelectedFiles(fragment));
		assertNull(shadowOf(activity).getOptionsMenu().findItem(R.id.delete_menu_item));
	}

	@Test
	public void aReceivedFolderThatCannotBeMadeShowsEmpty() throws Exception {
		// A plain file stands where the saved location's parent folder would be, so that location
		// cannot be created as a folder.
		new File(storage, "card").createNewFile();
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("storage_location_key", new File(storage, "card/SFT").getPath()).commit();
		start();
		assertEquals(0, ((FileDestinationFragment) open("Received")).getListAdapter().getCount());
	}

	@Test
	public void backLeavesSelectionThenGoesUpThenCloses() throws Exception {
		File received = received();
		start();
		FileDestinationFragment fragment = open("Received");
		// Enters docs and then its one child, old, leaving the browser two folders deep before the
		// long press.
		int docs = fragment.currentFiles[0].getName().equals("docs") ? 0 : 1;
		tap(fragment.getListView(), docs);
		tap(fragment.getListView(), 0);
		assertEquals("old", fragment.currentDir.getName());
		longPress(fragment, 0);

		assertTrue(fragment.navigateBack());
		assertNull("selection ends first", FileDestinationFragment.getSelectedFiles(fragment));
		assertTrue(fragment.navigateBack());
		assertEquals("docs", fragment.currentDir.getName());
		assertTrue(fragment.navigateBack());
		// Leaving the top folder sets currentDir to null and lists the two received entries again.
		// One more back is not consumed, and the activity finishes.
		assertNull(fragment.currentDir);
		assertEquals(2, fragment.currentFiles.length);
		assertFalse(fragment.navigateBack());
		assertTrue(activity.isFinishing());
	}
}
