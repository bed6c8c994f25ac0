/*
 * Reads the album id and name of every external image on a background thread and counts them into
 * a BucketList. On the UI thread it sets that list as the fragment's adapter.
 */
package googleadv;

import android.app.Activity;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.evranix.fileshare.fragments.ImageBucketFragment;

/** Groups the images into their albums and lists them on the Albums tab. */
public class BucketLoadTask extends AsyncTask<Void, Void, BucketList> {
	private final ImageBucketFragment fragment;
	private final Activity activity;

	public BucketLoadTask(ImageBucketFragment fragment, Activity activity) {
		this.fragment = fragment;
		this.activity = activity;
	}

	@Override
	protected BucketList doInBackground(Void... params) {
		BucketList buckets = new BucketList(activity);
		for (String[] image : CommonUtils.query(activity, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{
				MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME}, null, null))
			buckets.add(image[0], image[1]);
		return buckets;
	}

	@Override
	protected void onPostExecute(BucketList buckets) {
		fragment.setListAdapter(ImageBucketFragment.setBucketList(fragment, buckets));
	}
}
