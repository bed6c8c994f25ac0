/*
 * A lazily created shared holder for one plain sans-serif Typeface; getInstance is synchronized so
 * concurrent first calls still make one instance.
 */
package googleadv;

import android.content.Context;
import android.graphics.Typeface;

/** The buttons' font, one the platform has. */
public class FontProvider {
	private static FontProvider instance;
	private final Typeface typeface = Typeface.create("sans-serif", Typeface.NORMAL);

	public static synchronized FontProvider getInstance(Context context) {
		if (instance == null)
			instance = new FontProvider();
		return instance;
	}

	public Typeface getTypeface() {
		return typeface;
	}
}
