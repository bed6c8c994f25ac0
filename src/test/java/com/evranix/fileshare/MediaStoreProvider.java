/*
 * The tests register this provider under the media store authority. It answers queries from two
 * parallel static lists that add fills, one entry per row, and ignores every write. Because the
 * lists live for the whole run, callers clear both before adding rows.
 */
package com.evranix.fileshare;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * Test-only MediaStore: rows per content URI, each a ContentValues; a selection "column = ?"
 * keeps the rows whose column equals the argument.
 */
public class MediaStoreProvider extends ContentProvider {
	static final List<Uri> uris = new ArrayList<Uri>();
	static final List<ContentValues> rows = new ArrayList<ContentValues>();

	/**
	 * Arguments alternate column name and value, so add(uri, "title", "One") stores title=One. An
	 * odd count fails on the last name with ArrayIndexOutOfBoundsException.
	 */
	static void add(Uri uri, String... columnsAndValues) {
		ContentValues row = new ContentValues();
		for (int i = 0; i < columnsAndValues.length; i += 2)
			row.put(columnsAndValues[i], columnsAndValues[i + 1]);
		uris.add(uri);
		rows.add(row);
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		MatrixCursor cursor = new MatrixCursor(projection);
		for (int i = 0; i < rows.size(); i++) {
			ContentValues row = rows.get(i);
			// Only the first word of the selection is used as the column and only the first
			// argument is compared. For example, "bucket_id = ?" with {"2"} keeps the rows whose
			// bucket_id is "2". Rows stored under another URI are always skipped.
			if (!uris.get(i).equals(uri) || (selection != null && !selectionArgs[0].equals(row.getAsString(selection.split(" ")[0]))))
				continue;
			Object[] values = new Object[projection.length];
			// A projected column that the row lacks becomes null in the cursor.
			for (int j = 0; j < projection.length; j++)
				values[j] = row.get(projection[j]);
			cursor.addRow(values);
		}
		return cursor;
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
