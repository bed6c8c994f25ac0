/*
 * Routes back presses on the Storage tab into the fragment's own navigation.
 */
package googleadv;

import android.view.KeyEvent;
import android.view.View;

import com.evranix.fileshare.fragments.FileChooserFragment;

/** On the Storage tab back goes to the folder before, then to the storage list. */
public class ChooserBackKeyListener implements View.OnKeyListener {
	private final FileChooserFragment fragment;

	public ChooserBackKeyListener(FileChooserFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onKey(View view, int keyCode, KeyEvent event) {
		// One step per press, counted on key release; a false from navigateBack leaves the press
		// to the activity.
		return keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
				&& fragment.navigateBack();
	}
}
