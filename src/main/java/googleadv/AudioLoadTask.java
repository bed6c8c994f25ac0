/*
 * Queries the external audio store on a background thread. Then, on the UI thread, it sets the
 * list adapter, hides the progress layout and shows either the title row or the empty layout.
 */
package googleadv;

import android.app.Activity;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.view.View;

import com.evranix.fileshare.fragments.MusicFragment;

import java.util.List;

/** Reads the songs (path, title, artist) onto the Music list. */
public class AudioLoadTask extends AsyncTask<Void, Void, List<String[]>> {
	private final MusicFragment fragment;
	private final Activity activity;

	public AudioLoadTask(MusicFragment fragment, Activity activity) {
		this.fragment = fragment;
		this.activity = activity;
	}

	@Override
	protected List<String[]> doInBackground(Void... params) {
		// The column order DATA, TITLE, ARTIST fixes the row indexes AudioAdapter reads: 0 is the
		// key path, 1 the title, 2 the artist.
		return CommonUtils.query(activity, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{
				MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST}, null, null);
	}

	@Override
	protected void onPostExecute(List<String[]> audios) {
		fragment.setListAdapter(MusicFragment.setAudioAdapter(new AudioAdapter(activity, audios, fragment)));
		MusicFragment.getProgressLayout(fragment).setVisibility(View.GONE);
		((View) MusicFragment.getTitleText(fragment).getParent()).setVisibility(audios.isEmpty() ? View.GONE : View.VISIBLE);
		MusicFragment.getEmptyLayout(fragment).setVisibility(audios.isEmpty() ? View.VISIBLE : View.GONE);
	}
}
