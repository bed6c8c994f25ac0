/*
 * Routes back presses on the Received tab into the fragment's own navigation.
 */
package googleadv;

import android.view.KeyEvent;
import android.view.View;

import com.evranix.fileshare.fragments.FileDestinationFragment;

/** On the Received tab back leaves selection mode, then goes up, then closes. */
public class DestinationBackKeyListener implements View.OnKeyListener {
	private final FileDestinationFragment fragment;

	public DestinationBackKeyListener(FileDestinationFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onKey(View view, int keyCode, KeyEvent event) {
		// Counted on release, so one press takes one step; a false from navigateBack lets the
		// activity close.
		return keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
				&& fragment.navigateBack();
	}
}
