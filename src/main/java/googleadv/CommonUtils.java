/*
 * Shared helpers: unit conversion, long toasts, opening a file in a viewer app, and reading a
 * content query into string rows.
 */
package googleadv;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.evranix.fileshare.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CommonUtils {

	public static float dpToPx(float dp, Context context) {
		// Example: 16 dp at density 2.0 gives 32 px.
		return dp * context.getResources().getDisplayMetrics().density;
	}

	public static void showMessage(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_LONG).show();
	}

	public static void showSdCardWarning(Context context) {
		showMessage(context, context.getString(R.string.sd_card_warning));
	}

	/** Opens the file in an app that views it; a null type is found from the file's extension. */
	public static void openFile(Context context, File file, String mimeType) {
		if (mimeType == null) {
			String name = file.getName();
			// The extension is taken from after the last dot, so "Photo.JPG" gives "jpg" and a
			// name with no dot gives the whole name. Locale.ROOT keeps lower-casing the same on
			// every device locale.
			String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
			// Null when the extension is unknown; the intent then carries no type.
			mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), mimeType);
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			showMessage(context, "No app can open " + file.getName());
		}
	}

	/** The rows of a query, each as its columns' strings; none when there is no such provider. */
	public static List<String[]> query(Context context, Uri uri, String[] columns, String selection, String[] selectionArgs) {
		List<String[]> rows = new ArrayList<String[]>();
		Cursor cursor = context.getContentResolver().query(uri, columns, selection, selectionArgs, null);
		if (cursor == null)
			return rows;
		while (cursor.moveToNext()) {
			String[] row = new String[columns.length];
			for (int i = 0; i < columns.length; i++)
				row[i] = cursor.getString(i);
			rows.add(row);
		}
		cursor.close();
		return rows;
	}
}
