/*
 * Keeps the activity in a static field. On refresh it sums the selected counts of the apps,
 * images, audio and video tabs, plus the singly picked files, and writes the total into the title.
 */
package googleadv;

import android.app.Activity;
import android.widget.Adapter;

import com.evranix.fileshare.fragments.AppFragment;
import com.evranix.fileshare.fragments.ImageFragment;
import com.evranix.fileshare.fragments.MusicFragment;
import com.evranix.fileshare.fragments.VideoFragment;

import java.util.Set;

/** Every selection change ends here: the activity shows how many items are selected in its title. */
public class SelectionHelper {
	private static Activity activity;

	public static void attach(Activity mainActivity) {
		activity = mainActivity;
	}

	public static void refresh() {
		// Nothing happens before attach.
		if (activity == null)
			return;
		int count = count(SelectionState.selectAllChecked, SelectionState.excludedItems, SelectionState.selectedItems, AppFragment.getAdapter())
				+ count(SelectionState.imagesSelectMode, SelectionState.unselectedImages, SelectionState.selectedImages, ImageFragment.getImageAdapter())
				+ count(SelectionState.audiosSelectMode, SelectionState.unselectedAudios, SelectionState.selectedAudios, MusicFragment.getAudioAdapter())
				+ count(SelectionState.videosSelectMode, SelectionState.unselectedVideos, SelectionState.selectedVideos, VideoFragment.getVideoAdapter())
				+ SelectionState.selectedFiles.size();
		// Example: 3 apps, 10 images and 2 files give "15 selected".
		activity.setTitle(count + " selected");
	}

	/** In select-all mode all items but the exceptions, else the single picks. */
	private static int count(boolean selectMode, Set<String> unselected, Set<String> selected, Adapter adapter) {
		if (!selectMode)
			return selected.size();
		// Example: select-all over 10 images with 2 exceptions counts 8; with no adapter yet the
		// total is taken as 0.
		return (adapter == null ? 0 : adapter.getCount()) - unselected.size();
	}
}
