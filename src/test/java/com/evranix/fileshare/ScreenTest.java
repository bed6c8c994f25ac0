/*
 * Base for every screen test. Before each test it wipes the folder above the test storage, points
 * Robolectric's external storage there, runs AsyncTasks inline, and clears the static adapters and
 * SelectionState fields that persist across tests. Tests then call start, open a tab by tag and
 * tap rows; each helper idles the main looper so posted work finishes before the assertions.
 */
package com.evranix.fileshare;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.AbsListView;

import com.evranix.fileshare.fragments.AppFragment;
import com.evranix.fileshare.fragments.ImageFragment;
import com.evranix.fileshare.fragments.MusicFragment;
import com.evranix.fileshare.fragments.VideoFragment;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.nio.file.Files;
import java.util.Comparator;
import java.util.stream.Stream;

import googleadv.ImageLoadTask;
import googleadv.SelectionState;

/**
 * Starts the app as the launcher does. External storage is the folder that the build's
 * EXTERNAL_STORAGE names (see pom.xml), emptied before each test; the app's static state is reset.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {
	protected final File storage = new File(System.getenv("EXTERNAL_STORAGE"));
	protected MainActivity activity;

	@Before
	public void resetState() throws Exception {
		// The whole parent is wiped, not just storage, because tests create sibling folders such
		// as usb and the SECONDARY_STORAGE folder there.
		File root = storage.getParentFile();
		if (root.exists())
			try (Stream<java.nio.file.Path> paths = Files.walk(root.toPath())) {
				// Reverse path order lists every child before its parent, so each folder is
				// already empty when File.delete reaches it.
				paths.sorted(Comparator.reverseOrder()).map(java.nio.file.Path::toFile).forEach(File::delete);
			}
		storage.mkdirs();
		ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
		// AsyncTask bodies run on the calling thread, so load results are posted to the main
		// looper and applied by the next idle.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);

		// These adapters live in static fields; nulling them keeps one test's rows out of the
		// next.
		AppFragment.setAdapter(null);
		ImageFragment.setImageAdapter(null);
		MusicFragment.setAudioAdapter(null);
		VideoFragment.setVideoAdapter(null);
		ImageLoadTask.bucketId = null;
		SelectionState.selectAllChecked = SelectionState.allSelected = false;
		SelectionState.imagesSelectMode = SelectionState.imagesAllSelected = false;
		SelectionState.audiosSelectMode = SelectionState.audiosAllSelected = false;
		SelectionState.videosSelectMode = SelectionState.videosAllSelected = false;
		for (java.util.Set<String> set : java.util.Arrays.asList(SelectionState.excludedItems, SelectionState.selectedItems,
				SelectionState.unselectedImages, SelectionState.selectedImages, SelectionState.unselectedAudios,
				SelectionState.selectedAudios, SelectionState.unselectedVideos, SelectionState.selectedVideos,
				SelectionState.selectedFiles))
			set.clear();
	}

	protected void start() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Selects the tab and returns its fragment, its view made. */
	@SuppressWarnings("unchecked")
	protected <T extends Fragment> T open(String tab) {
		((FragmentTabHost) activity.findViewById(android.R.id.tabhost)).setCurrentTabByTag(tab);
		idle();
		return (T) activity.getSupportFragmentManager().findFragmentByTag(tab);
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps the item as the list or grid does, on a row made by its adapter. */
	protected static void tap(AbsListView list, int position) {
		View row = list.getAdapter().getView(position, null, list);
		// The position doubles as the row id. performItemClick hands the row to the list's
		// item-click listener.
		list.performItemClick(row, position, position);
		idle();
	}
}
