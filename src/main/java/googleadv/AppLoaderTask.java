/*
 * Reads the installed packages on a background thread and keeps those without the system flag as
 * {package name, label} pairs sorted by label. Then, on the UI thread, it builds the grid adapter,
 * gives it to the grid for both display and taps, and shows either the results or the empty
 * layout.
 */
package googleadv;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.view.View;
import android.widget.GridView;

import com.evranix.fileshare.fragments.AppFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/** Reads the apps the user installed, sorted by label, and puts them on the Apps grid. */
public class AppLoaderTask extends AsyncTask<Void, Void, List<String[]>> {
	private final AppFragment fragment;
	private final Activity activity;

	public AppLoaderTask(AppFragment fragment, Activity activity) {
		this.fragment = fragment;
		this.activity = activity;
	}

	@Override
	protected List<String[]> doInBackground(Void... params) {
		PackageManager packageManager = activity.getPackageManager();
		List<String[]> apps = new ArrayList<String[]>();
		// Flags 0 asks for no extra metadata; the test below drops the system packages.
		for (ApplicationInfo info : packageManager.getInstalledApplications(0)) {
			if ((info.flags & ApplicationInfo.FLAG_SYSTEM) == 0)
				apps.add(new String[]{info.packageName, packageManager.getApplicationLabel(info).toString()});
		}
		Collections.sort(apps, new Comparator<String[]>() {
			@Override
			public int compare(String[] first, String[] second) {
				// Case is ignored, so "camera" sorts before "Clock"; the package name is never
				// used as a tie-break.
				return first[1].compareToIgnoreCase(second[1]);
			}
		});
		return apps;
	}

	@Override
	protected void onPostExecute(List<String[]> apps) {
		AppGridAdapter adapter = AppFragment.setAdapter(new AppGridAdapter(activity, apps, fragment));
		GridView gridView = AppFragment.getGridView(fragment);
		// The same adapter object handles taps, so selection toggles go through
		// ImageAdapter.onItemClick.
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(adapter);
		// Exactly one of the results and empty layouts ends up visible.
		AppFragment.getResultsLayout(fragment).setVisibility(apps.isEmpty() ? View.GONE : View.VISIBLE);
		AppFragment.getEmptyLayout(fragment).setVisibility(apps.isEmpty() ? View.VISIBLE : View.GONE);
	}
}
