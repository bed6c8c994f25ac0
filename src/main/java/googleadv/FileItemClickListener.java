/*
 * Handles taps in the Files tab. A folder tap lists its visible children sorted, pushes the old
 * folder for back, and shows the new list and path. A file tap toggles its path in the shared file
 * selection.
 */
package googleadv;

import android.view.View;
import android.widget.AdapterView;

import com.evranix.fileshare.R;
import com.evranix.fileshare.fragments.FilesFragment;

import java.io.File;
import java.util.Arrays;

/** Files tab: a tap on a folder opens it, a tap on a file selects or unselects it. */
public class FileItemClickListener implements AdapterView.OnItemClickListener {
	private final FilesFragment fragment;

	public FileItemClickListener(FilesFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		File file = FilesFragment.getFileList(fragment)[position];
		if (file.isDirectory()) {
			File[] files = file.listFiles(fragment.getFileFilter());
			// listFiles gives null for an unreadable folder; the tap is then ignored and the
			// current folder stays.
			if (files == null)
				return;
			Arrays.sort(files, fragment.getFileComparator());
			// Pushed before the switch so going up can return to it.
			FilesFragment.getFolderStack(fragment).push(FilesFragment.getCurrentFolder(fragment));
			FilesFragment.setCurrentFolder(fragment, file);
			FilesFragment.setFileList(fragment, files);
			fragment.setListAdapter(new FileListAdapter(fragment.getActivity(), R.id.file_name_text_view, files, true));
			FilesFragment.getPathText(fragment).setText(file.getPath());
		} else {
			String path = file.getPath();
			if (!SelectionState.selectedFiles.remove(path))
				SelectionState.selectedFiles.add(path);
			((FileViewHolder) view.getTag()).checkBox.setChecked(SelectionState.selectedFiles.contains(path));
			SelectionHelper.refresh();
		}
	}
}
