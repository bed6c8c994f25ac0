/*
 * Queries image paths on a background thread, filtered to one album when bucketId is set. Then, on
 * the UI thread, it builds the grid adapter, wires it for taps, and shows either the title row or
 * the empty layout.
 */
package googleadv;

import android.app.Activity;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;

import com.evranix.fileshare.fragments.ImageFragment;

import java.util.List;

/** Reads the images of the album chosen on the Albums tab, or all of them, onto the Images grid. */
public class ImageLoadTask extends AsyncTask<Void, Void, List<String[]>> {
	/** The album chosen on the Albums tab; null for all images. */
	public static String bucketId;

	private final ImageFragment fragment;
	private final Activity activity;

	public ImageLoadTask(ImageFragment fragment, Activity activity) {
		this.fragment = fragment;
		this.activity = activity;
	}

	@Override
	protected List<String[]> doInBackground(Void... params) {
		String[] columns = {MediaStore.Images.Media.DATA};
		// Read when the task runs, so the latest tap on the Albums tab wins.
		if (bucketId == null)
			return CommonUtils.query(activity, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null);
		return CommonUtils.query(activity, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
				MediaStore.Images.Media.BUCKET_ID + " = ?", new String[]{bucketId});
	}

	@Override
	protected void onPostExecute(List<String[]> images) {
		// The fragment is the SelectionListener told when the select-all box should change.
		ImageAdapter adapter = ImageFragment.setImageAdapter(new ImageAdapter(activity, images, fragment));
		GridView gridView = ImageFragment.getGridView(fragment);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(adapter);
		ImageFragment.getProgressLayout(fragment).setVisibility(View.GONE);
		((View) ImageFragment.getTitleText(fragment).getParent()).setVisibility(images.isEmpty() ? View.GONE : View.VISIBLE);
		ImageFragment.getEmptyLayout(fragment).setVisibility(images.isEmpty() ? View.VISIBLE : View.GONE);
	}
}
