/*
 * Closes the delete dialog on No without touching the files or the selection.
 */
package googleadv;

import android.app.AlertDialog;
import android.view.View;

import com.evranix.fileshare.fragments.FileDestinationFragment;

/** No in the delete dialog: closes it and keeps the files. */
public class DeleteCancelListener implements View.OnClickListener {
	private final AlertDialog dialog;

	public DeleteCancelListener(FileDestinationFragment fragment, AlertDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}
}
