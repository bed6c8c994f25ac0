/*
 * Queries the media store off the main thread for each video's path and title. Back on the main
 * thread, it wraps the rows in a VideoAdapter, stores it through VideoFragment's static setter,
 * shows it as the list and hides the progress layout.
 */
package googleadv;

import android.app.Activity;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.view.View;

import com.evranix.fileshare.fragments.VideoFragment;

import java.util.List;

/** Reads the videos (path, title) onto the Videos list. */
public class VideoLoadTask extends AsyncTask<Void, Void, List<String[]>> {
	private final VideoFragment fragment;
	private final Activity activity;

	public VideoLoadTask(VideoFragment fragment, Activity activity) {
		this.fragment = fragment;
		this.activity = activity;
	}

	@Override
	protected List<String[]> doInBackground(Void... params) {
		// The path column is requested before the title, matching the order VideoAdapter reads as
		// item[0] and item[1].
		return CommonUtils.query(activity, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{
				MediaStore.Video.Media.DATA, MediaStore.Video.Media.TITLE}, null, null);
	}

	@Override
	protected void onPostExecute(List<String[]> videos) {
		fragment.setListAdapter(VideoFragment.setVideoAdapter(new VideoAdapter(activity, videos, fragment)));
		// The progress layout always goes away. An empty result then hides the row that holds the
		// title text and shows the empty layout, and any rows do the reverse.
		VideoFragment.getProgressLayout(fragment).setVisibility(View.GONE);
		((View) VideoFragment.getTitleText(fragment).getParent()).setVisibility(videos.isEmpty() ? View.GONE : View.VISIBLE);
		VideoFragment.getEmptyLayout(fragment).setVisibility(videos.isEmpty() ? View.VISIBLE : View.GONE);
	}
}
