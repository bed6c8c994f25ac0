/*
 * Adapter for the Albums list, built by counting images. Three parallel lists share one index per
 * album, holding its id, the name seen first and its image count, in the order albums first
 * appear.
 */
package googleadv;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** The image albums, each with its name and number of images. */
public class BucketList extends BaseAdapter {
	private final Context context;
	private final List<String> ids = new ArrayList<String>(), names = new ArrayList<String>();
	private final List<Integer> counts = new ArrayList<Integer>();

	public BucketList(Context context) {
		this.context = context;
	}

	/** Counts one more image in its album. */
	public void add(String id, String name) {
		// A linear search, so adding n images over k albums costs about n*k compares.
		int index = ids.indexOf(id);
		if (index < 0) {
			ids.add(id);
			names.add(name);
			counts.add(1);
		} else {
			// Example: add("7","Camera"), add("9","Shots"), add("7","Camera") leaves ids [7, 9]
			// and counts [2, 1].
			counts.set(index, counts.get(index) + 1);
		}
	}

	public String getBucketId(int position) {
		return ids.get(position);
	}

	@Override
	public int getCount() {
		return ids.size();
	}

	@Override
	public Object getItem(int position) {
		return names.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(names.get(position));
		((TextView) convertView.findViewById(android.R.id.text2)).setText(counts.get(position) + " images");
		return convertView;
	}
}
