/*
 * Fills the Apps grid by reusing the image grid's cells and tap handling. The package's icon is
 * the picture, the label is the text, and selection is kept in the app sets of SelectionState.
 */
package googleadv;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import java.util.List;
import java.util.Set;

/** The Apps grid ({package name, label}): icon, label and check box. */
public class AppGridAdapter extends ImageAdapter {
	private final SelectAllListener listener;

	public AppGridAdapter(Context context, List<String[]> apps, SelectAllListener listener) {
		// No SelectionListener goes to the parent, so onAllSelectedChanged must stay overridden to
		// use the SelectAllListener instead.
		super(context, apps, null);
		this.listener = listener;
	}

	public void setScrollState(int scrollState) {
		onScrollStateChanged(scrollState);
	}

	@Override
	protected Drawable picture(String[] item) {
		try {
			return context.getPackageManager().getApplicationIcon(item[0]);
		} catch (PackageManager.NameNotFoundException e) {
			// An app removed since the list was read has no icon; null makes the cell show the
			// gray placeholder.
			return null;
		}
	}

	@Override
	protected String text(String[] item) {
		return item[1];
	}

	@Override
	protected boolean selectMode() {
		return SelectionState.selectAllChecked;
	}

	@Override
	protected Set<String> unselected() {
		return SelectionState.excludedItems;
	}

	@Override
	protected Set<String> selected() {
		return SelectionState.selectedItems;
	}

	@Override
	protected void onAllSelectedChanged(boolean allSelected) {
		// Example: a tap that picks the last unpicked app passes (true, false).
		listener.onSelectAllChanged(allSelected, !allSelected);
	}
}
