/*
 * Caches a row's icon, name and check box lookups. The constructor stores itself as the row's tag,
 * so adapters read it back with getTag.
 */
package googleadv;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.evranix.fileshare.R;

/** The views of one row or grid cell, kept as its tag. */
public class FileViewHolder {
	public final ImageView icon;
	public final TextView name;
	public final CheckBox checkBox;

	public FileViewHolder(View row, int nameViewId) {
		icon = row.findViewById(R.id.icon);
		name = row.findViewById(nameViewId);
		checkBox = row.findViewById(R.id.check_box);
		row.setTag(this);
	}
}
