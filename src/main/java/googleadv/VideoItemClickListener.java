/*
 * Forwards each tap on the video list to the adapter held statically by VideoFragment, so that
 * adapter's own item-click handling decides selection; it must be set before any tap arrives.
 */
package googleadv;

import android.view.View;
import android.widget.AdapterView;

import com.evranix.fileshare.fragments.VideoFragment;

/** A tap on a video selects or unselects it. */
public class VideoItemClickListener implements AdapterView.OnItemClickListener {
	private final VideoFragment fragment;

	public VideoItemClickListener(VideoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		VideoFragment.getVideoAdapter().onItemClick(parent, view, position, id);
	}
}
