/*
 * Fills the fake media store with three images in two buckets, two songs and one video, starts the
 * app, and checks the Albums, Images, Music and Videos tabs. Selection counts are read from the
 * activity title, which adds up selections across the media tabs. The tests cover bucket counts, a
 * bucket tap that filters Images, the select-all box in both directions, and a list rebuilt after
 * a tab switch.
 */
package com.evranix.fileshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.provider.MediaStore;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TabHost;
import android.widget.TextView;

import com.evranix.fileshare.fragments.ImageFragment;
import com.evranix.fileshare.fragments.MusicFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class MediaTest extends ScreenTest {

	@Before
	public void fillMediaStore() {
		// The lists are static, so without clearing them rows from an earlier test would remain.
		MediaStoreProvider.uris.clear();
		MediaStoreProvider.rows.clear();
		// Routes media store queries to the fake provider. It must be set up before start so that
		// the first loads already query it.
		Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
		addImage("/dcim/a.jpg", "1", "Camera");
		addImage("/dcim/b.jpg", "1", "Camera");
		addImage("/shots/c.png", "2", "Screenshots");
		MediaStoreProvider.add(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "_data", "/music/one.mp3", "title", "One", "artist", "Band");
		MediaStoreProvider.add(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "_data", "/music/two.mp3", "title", "Two", "artist", "Solo");
		MediaStoreProvider.add(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "_data", "/movies/trip.mp4", "title", "Trip");
		start();
	}

	private static void addImage(String path, String bucketId, String bucketName) {
		MediaStoreProvider.add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_data", path, "bucket_id", bucketId, "bucket_display_name", bucketName);
	}

	private static String text(AbsListView list, int position, int viewId) {
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(viewId)).getText().toString();
	}

	private static CheckBox selectAll(android.support.v4.app.Fragment fragment) {
		return fragment.getView().findViewById(R.id.selectAllCheckBox);
	}

	private String title() {
		return activity.getTitle().toString();
	}

	@Test
	public void albumsAreListedWithCountsAndATapShowsTheAlbumInImages() {
		ListFragment albums = open("Albums");
		assertEquals(2, albums.getListAdapter().getCount());
		// Camera is bucket 1 and holds a.jpg and b.jpg, hence "2 images".
		assertEquals("Camera", text(albums.getListView(), 0, android.R.id.text1));
		assertEquals("2 images", text(albums.getListView(), 0, android.R.id.text2));

		// Tapping Screenshots, bucket 2, switches to the Images tab, which after idling lists only
		// c.png.
		tap(albums.getListView(), 1);
		assertEquals("Images", ((TabHost) activity.findViewById(android.R.id.tabhost)).getCurrentTabTag());
		idle();
		GridView grid = ImageFragment.getGridView((ImageFragment) activity.getSupportFragmentManager().findFragmentByTag("Images"));
		assertEquals(1, grid.getAdapter().getCount());
		assertEquals("c.png", text(grid, 0, R.id.file_name_text_view));
	}

	@Test
	public void imagesAreShownAndSelected() {
		ImageFragment images = open("Images");
		GridView grid = ImageFragment.getGridView(images);
		assertEquals(3, grid.getAdapter().getCount());
		assertEquals(View.GONE, ImageFragment.getEmptyLayout(images).getVisibility());
		assertEquals(View.VISIBLE, ((View) ImageFragment.getTitleText(images).getParent()).getVisibility());
		assertEquals(View.GONE, ImageFragment.getProgressLayout(images).getVisibility());
		tap(grid, 2);
		assertEquals("1 selected", title());
		// Select-all counts every image, including the one already tapped, giving 3 rather than 4.
		selectAll(images).setChecked(true);
		assertEquals("3 selected", title());
	}

	@Test
	public void songsAreListedAndSelected() {
		ListFragment music = open("Music");
		// A song row shows its title and artist on two lines.
		assertEquals("One\nBand", text(music.getListView(), 0, R.id.file_name_text_view));
		assertEquals(2, music.getListAdapter().getCount());
		tap(music.getListView(), 1);
		assertEquals("1 selected", title());
		selectAll(music).setChecked(true);
		assertEquals("2 selected", title());
	}

	@Test
	public void videosAreListedAndSelected() {
		ListFragment videos = open("Videos");
		assertEquals("Trip", text(videos.getListView(), 0, R.id.file_name_text_view));
		tap(videos.getListView(), 0);
		assertEquals("1 selected", title());
		// With only one video, picking it alone selects every video, so the box checks itself.
		assertTrue(selectAll(videos).isChecked());
		selectAll(videos).setChecked(false);
		assertEquals("0 selected", title());
	}

	/**
	 * Opening Videos and coming back to Music makes the Music view again. The empty layout must
	 * stay hidden, because the songs were already loaded.
	 */
	@Test
	public void aListMadeAgainFromItsLoadedSongsShowsNoEmptyNote() {
		open("Music");
		open("Videos");
		((TabHost) activity.findViewById(android.R.id.tabhost)).setCurrentTabByTag("Music");
		// Runs the tab switch's transaction now, so the Music fragment is found with its view
		// made.
		activity.getSupportFragmentManager().executePendingTransactions();
		MusicFragment music = (MusicFragment) activity.getSupportFragmentManager().findFragmentByTag("Music");
		assertEquals(View.GONE, MusicFragment.getEmptyLayout(music).getVisibility());
	}

	@Test
	public void mediaPicksFollowTheSelectAllRules() {
		ListFragment music = open("Music");
		AbsListView list = music.getListView();
		CheckBox box = selectAll(music);
		box.setChecked(true);
		// With all songs selected, tapping song 0 makes it the single exception: the box clears
		// and the count is 2 - 1 = 1.
		tap(list, 0);
		assertFalse("one out of select-all unchecks the box", box.isChecked());
		assertEquals("1 selected", title());
		assertFalse(((CheckBox) list.getAdapter().getView(0, null, list).findViewById(R.id.check_box)).isChecked());
		tap(list, 0);
		assertTrue("picking the exception back checks the box", box.isChecked());
		assertEquals("2 selected", title());

		// Switching tabs keeps the songs selected, and an image picked afterwards adds to them: 2
		// + 1 = 3.
		open("Videos");
		assertEquals("the songs stay selected on other tabs", "2 selected", title());
		ImageFragment images = open("Images");
		tap(ImageFragment.getGridView(images), 0);
		assertEquals("3 selected", title());
	}
}
