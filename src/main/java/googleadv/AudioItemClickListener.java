/*
 * Forwards taps on the Music list to the adapter kept by MusicFragment, whose onItemClick toggles
 * the song and refreshes the title count.
 */
package googleadv;

import android.view.View;
import android.widget.AdapterView;

import com.evranix.fileshare.fragments.MusicFragment;

/** A tap on a song selects or unselects it. */
public class AudioItemClickListener implements AdapterView.OnItemClickListener {
	private final MusicFragment fragment;

	public AudioItemClickListener(MusicFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		MusicFragment.getAudioAdapter().onItemClick(parent, view, position, id);
	}
}
