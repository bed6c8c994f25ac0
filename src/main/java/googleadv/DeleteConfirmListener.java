/*
 * On Yes, deletes each selected entry through the fragment and clears the selection. It then
 * reloads the current folder or the root list, rebuilds the adapter without check boxes, refreshes
 * the menu and closes the dialog.
 */
package googleadv;

import android.app.AlertDialog;
import android.view.View;

import com.evranix.fileshare.R;
import com.evranix.fileshare.fragments.FileDestinationFragment;

import java.io.File;
import java.util.Arrays;

/** Yes in the delete dialog: deletes the selected files and folders and shows the folder again. */
public class DeleteConfirmListener implements View.OnClickListener {
	private final FileDestinationFragment fragment;
	private final AlertDialog dialog;

	public DeleteConfirmListener(FileDestinationFragment fragment, AlertDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		for (Object file : FileDestinationFragment.getSelectedFiles(fragment))
			FileDestinationFragment.deleteFromFragment(fragment, (File) file);
		// Cleared before the list is rebuilt, so nothing deleted stays selected.
		FileDestinationFragment.setSelectedFiles(fragment, null);

		if (fragment.currentDir == null) {
			fragment.currentFiles = fragment.loadRootFiles();
		} else {
			fragment.currentFiles = fragment.currentDir.listFiles(fragment.getFileFilter());
			// Sorted the fragment's way again, since listFiles gives no order.
			Arrays.sort(fragment.currentFiles, fragment.getFileComparator());
		}
		fragment.setListAdapter(new FileListAdapter(fragment.getActivity(), R.id.file_name_text_view, fragment.currentFiles, false));
		// Rebuilds the options menu against the now empty selection.
		fragment.getActivity().invalidateOptionsMenu();
		dialog.dismiss();
	}
}
