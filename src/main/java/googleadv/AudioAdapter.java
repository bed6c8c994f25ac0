/*
 * Shows songs in list rows through the image grid's code: no picture, title over artist as text,
 * path as key, and the audio sets of SelectionState for selection.
 */
package googleadv;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.evranix.fileshare.R;

import java.util.List;
import java.util.Set;

/** Rows of songs ({path, title, artist}): title, artist and check box. */
public class AudioAdapter extends ImageAdapter {

	public AudioAdapter(Context context, List<String[]> audios, SelectionListener listener) {
		super(context, audios, listener);
	}

	@Override
	protected int cellLayout() {
		return R.layout.list_row;
	}

	@Override
	protected Drawable picture(String[] item) {
		// Null makes every row show the gray placeholder, so no file is decoded.
		return null;
	}

	@Override
	protected String text(String[] item) {
		// Example: {"/m/a.mp3", "Song", "Band"} shows "Song" above "Band".
		return item[1] + "\n" + item[2];
	}

	@Override
	protected boolean selectMode() {
		return SelectionState.audiosSelectMode;
	}

	@Override
	protected Set<String> unselected() {
		return SelectionState.unselectedAudios;
	}

	@Override
	protected Set<String> selected() {
		return SelectionState.selectedAudios;
	}
}
