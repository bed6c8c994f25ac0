/*
 * Supplies the ImageAdapter hooks for the video list: item[0] is the file path used to build a
 * thumbnail, and item[1] is the row text. Select mode and the selected and unselected sets come
 * from the video fields of SelectionState, so every video row reads and changes that one static
 * state.
 */
package googleadv;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import com.evranix.fileshare.R;

import java.util.List;
import java.util.Set;

/** Rows of videos ({path, title}): thumbnail, title and check box. */
public class VideoAdapter extends ImageAdapter {

	public VideoAdapter(Context context, List<String[]> videos, SelectionListener listener) {
		super(context, videos, listener);
	}

	@Override
	protected int cellLayout() {
		return R.layout.list_row;
	}

	@Override
	protected Drawable picture(String[] item) {
		// MICRO_KIND asks for the smallest thumbnail. When none can be made for the path, the
		// bitmap is null and this hook returns null rather than an empty drawable.
		Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(item[0], MediaStore.Video.Thumbnails.MICRO_KIND);
		return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
	}

	@Override
	protected String text(String[] item) {
		return item[1];
	}

	@Override
	protected boolean selectMode() {
		return SelectionState.videosSelectMode;
	}

	@Override
	protected Set<String> unselected() {
		return SelectionState.unselectedVideos;
	}

	@Override
	protected Set<String> selected() {
		return SelectionState.selectedVideos;
	}
}
