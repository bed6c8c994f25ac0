/*
 * Renders File arrays in list rows: each row's color swatch tells folder from file, and the name
 * goes into the given text view. The check box is shown only when asked for, and is checked from
 * the Files selection.
 */
package googleadv;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.evranix.fileshare.R;

import java.io.File;

/**
 * Rows of files: a mark that tells folders from files, the name, and a check box when asked for,
 * checked for the files picked in the Files tab.
 */
public class FileListAdapter extends ArrayAdapter<File> {
	private final int textViewResourceId;
	private final boolean showCheckBox;

	public FileListAdapter(Context context, int textViewResourceId, File[] files, boolean showCheckBox) {
		super(context, R.layout.list_row, textViewResourceId, files);
		this.textViewResourceId = textViewResourceId;
		this.showCheckBox = showCheckBox;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_row, parent, false);
			// The holder tags itself onto the new row, so getTag below always finds it.
			new FileViewHolder(convertView, textViewResourceId);
		}
		FileViewHolder holder = (FileViewHolder) convertView.getTag();
		File file = getItem(position);
		// Folders get a blue swatch, files a gray one.
		holder.icon.setImageResource(file.isDirectory() ? android.R.color.holo_blue_dark : android.R.color.darker_gray);
		holder.name.setText(file.getName());
		holder.checkBox.setVisibility(showCheckBox ? View.VISIBLE : View.GONE);
		// Set even when hidden, so a recycled row never keeps an old check.
		holder.checkBox.setChecked(SelectionState.selectedFiles.contains(file.getPath()));
		return convertView;
	}
}
