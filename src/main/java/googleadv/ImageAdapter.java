/*
 * Grid adapter shared by images, videos, audio and apps: subclasses override the cell layout,
 * picture, text, selection sets and select-all callback, while drawing, scrolling and taps stay
 * here. Cells show a picture unless the list is flinging, and their check state comes from
 * SelectionState.isSelected. A tap toggles through SelectionState.toggle, updates the select-all
 * box, redraws and refreshes the title count.
 */
package googleadv;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.evranix.fileshare.R;

import java.io.File;
import java.util.List;
import java.util.Set;

/**
 * The Images grid: each item is a row of its query, keyed by its first column (the path). The
 * video, audio and app adapters reuse it with their own cells, pictures and selection sets.
 */
public class ImageAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
	protected final Context context;
	private final List<String[]> items;
	private final SelectionListener listener;
	/**
	 * Starts idle so the first draw decodes pictures.
	 */
	private int scrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;

	public ImageAdapter(Context context, List<String[]> items, SelectionListener listener) {
		this.context = context;
		this.items = items;
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/** Nothing is decoded while flinging; once scrolling stops the cells are drawn with pictures. */
	public void onScrollStateChanged(int state) {
		scrollState = state;
		// Redrawing on idle fills in cells that were drawn gray during a fling.
		if (state == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
			notifyDataSetChanged();
	}

	protected int cellLayout() {
		return R.layout.grid_cell;
	}

	protected Drawable picture(String[] item) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Decodes at one eighth of each side, so a 4000x3000 photo becomes 500x375, using 64 times
		// less memory.
		options.inSampleSize = 8;
		// Null when the file can't be decoded; getView then shows gray.
		Bitmap bitmap = BitmapFactory.decodeFile(item[0], options);
		return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
	}

	protected String text(String[] item) {
		return new File(item[0]).getName();
	}

	protected boolean selectMode() {
		return SelectionState.imagesSelectMode;
	}

	protected Set<String> unselected() {
		return SelectionState.unselectedImages;
	}

	protected Set<String> selected() {
		return SelectionState.selectedImages;
	}

	protected void onAllSelectedChanged(boolean allSelected) {
		listener.onSelectionChanged(allSelected, !allSelected);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(cellLayout(), parent, false);
			new FileViewHolder(convertView, R.id.file_name_text_view);
		}
		FileViewHolder holder = (FileViewHolder) convertView.getTag();
		String[] item = items.get(position);
		// During a fling no file is read, which keeps scrolling quick.
		Drawable picture = scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING ? null : picture(item);
		if (picture != null)
			holder.icon.setImageDrawable(picture);
		else
			holder.icon.setImageResource(android.R.color.darker_gray);
		holder.name.setText(text(item));
		holder.checkBox.setChecked(SelectionState.isSelected(selectMode(), unselected(), selected(), item[0]));
		return convertView;
	}

	/** A tap selects or unselects the item; the tab's select-all box follows. */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// item[0] is the key; getCount lets toggle tell when single picks cover every item.
		Boolean allSelected = SelectionState.toggle(selectMode(), unselected(), selected(), items.get(position)[0], getCount());
		// Null leaves the select-all box as it is.
		if (allSelected != null)
			onAllSelectedChanged(allSelected);
		notifyDataSetChanged();
		SelectionHelper.refresh();
	}
}
