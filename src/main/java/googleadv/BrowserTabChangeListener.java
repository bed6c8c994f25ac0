/*
 * Moves focus to the newly shown child fragment's view after the inner tabs switch, so back key
 * listeners on that view receive the next press.
 */
package googleadv;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.TabHost;

import com.evranix.fileshare.fragments.FileBrowserFragment;

/** After a switch between Internal and External Memory the shown list takes the focus, so back works in it at once. */
public class BrowserTabChangeListener implements TabHost.OnTabChangeListener {
	private final FileBrowserFragment fragment;

	public BrowserTabChangeListener(FileBrowserFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onTabChanged(String tabId) {
		FragmentManager manager = fragment.getChildFragmentManager();
		// FragmentTabHost commits its switch as a pending transaction; running it now lets the
		// lookup by tag find the fragment with its view.
		manager.executePendingTransactions();
		Fragment shown = manager.findFragmentByTag(tabId);
		if (shown != null && shown.getView() != null)
			shown.getView().requestFocus();
	}
}
