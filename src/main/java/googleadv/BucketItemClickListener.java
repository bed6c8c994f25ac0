/*
 * Turns an album tap into an image filter: it stores the album's id for ImageLoadTask and switches
 * the outer tab host to the Images tab.
 */
package googleadv;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TabHost;

import com.evranix.fileshare.fragments.ImageBucketFragment;

/** A tap on an album shows its images in the Images tab. */
public class BucketItemClickListener implements AdapterView.OnItemClickListener {
	private final ImageBucketFragment fragment;

	public BucketItemClickListener(ImageBucketFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position maps to an id through the BucketList that backs the Albums list; the id is
		// read by the next image load.
		ImageLoadTask.bucketId = ImageBucketFragment.getBucketList(fragment).getBucketId(position);
		((TabHost) fragment.getActivity().findViewById(android.R.id.tabhost)).setCurrentTabByTag("Images");
	}
}
