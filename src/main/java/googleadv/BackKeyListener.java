/*
 * Lets back step up through folders in the Files tab before the activity handles it.
 */
package googleadv;

import android.view.KeyEvent;
import android.view.View;

import com.evranix.fileshare.fragments.FilesFragment;

/** Back in the Files tab goes one folder up; at the top it is left to the activity. */
public class BackKeyListener implements View.OnKeyListener {
	private final FilesFragment fragment;

	public BackKeyListener(FilesFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onKey(View view, int keyCode, KeyEvent event) {
		// Only ACTION_UP counts, so one press goes up once; other keys, and a false from goUpOf,
		// return false and pass on.
		return keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
				&& FilesFragment.goUpOf(fragment);
	}
}
