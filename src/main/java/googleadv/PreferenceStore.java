/*
 * Wraps the default SharedPreferences in a single shared store, and each put commits right away.
 */
package googleadv;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/** The app's settings, saved at once. */
public class PreferenceStore {
	private static PreferenceStore instance;
	private final Context application;
	private final SharedPreferences preferences;

	private PreferenceStore(Context application) {
		this.application = application;
		preferences = PreferenceManager.getDefaultSharedPreferences(application);
	}

	/** One store per application. */
	public static synchronized PreferenceStore getInstance(Context context) {
		Context application = context.getApplicationContext();
		// A new store is made only when none exists or the application context differs from the
		// cached one.
		if (instance == null || instance.application != application)
			instance = new PreferenceStore(application);
		return instance;
	}

	public String getString(String key, String defaultValue) {
		return preferences.getString(key, defaultValue);
	}

	public void putString(String key, String value) {
		// commit writes before returning, unlike apply.
		preferences.edit().putString(key, value).commit();
	}

	public void putBoolean(String key, boolean value) {
		// The same immediate write as putString.
		preferences.edit().putBoolean(key, value).commit();
	}
}
