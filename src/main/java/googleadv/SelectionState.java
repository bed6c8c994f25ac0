/*
 * Shared static selection state, read and changed by every adapter and counted by SelectionHelper.
 * Each kind pairs a select-all mode with an exceptions set and a single-picks set.
 */
package googleadv;

import java.util.HashSet;
import java.util.Set;

/**
 * What is selected on every tab. Per kind, a mode flag means "all but the exceptions" and a box
 * flag mirrors the select-all check box. Apps are keyed by package name, the rest by file path.
 */
public class SelectionState {
	public static boolean selectAllChecked, allSelected;
	public static final Set<String> excludedItems = new HashSet<String>(), selectedItems = new HashSet<String>();

	public static boolean imagesSelectMode, imagesAllSelected;
	public static final Set<String> unselectedImages = new HashSet<String>(), selectedImages = new HashSet<String>();

	public static boolean audiosSelectMode, audiosAllSelected;
	public static final Set<String> unselectedAudios = new HashSet<String>(), selectedAudios = new HashSet<String>();

	public static boolean videosSelectMode, videosAllSelected;
	public static final Set<String> unselectedVideos = new HashSet<String>(), selectedVideos = new HashSet<String>();

	/** Files picked one by one in the Files tab. */
	public static final Set<String> selectedFiles = new HashSet<String>();

	public static boolean isSelected(boolean selectMode, Set<String> unselected, Set<String> selected, String key) {
		// Example: with the mode on and exceptions {a}, key a is not selected but key b is; with
		// the mode off only the single picks count.
		return (selectMode && !unselected.contains(key)) || selected.contains(key);
	}

	/**
	 * Toggles the key among the exceptions in select-all mode, else among the single picks.
	 * @return true when that made every one of the total selected, false when it took one out of
	 * select-all mode, else null
	 */
	public static Boolean toggle(boolean selectMode, Set<String> unselected, Set<String> selected, String key, int total) {
		if (selectMode) {
			if (!unselected.remove(key)) {
				unselected.add(key);
				// Adding an exception always breaks all-selected.
				return false;
			}
			return unselected.isEmpty() ? true : null;
		}
		// Example with total 3 and picks {a, b}: toggling c adds it, the size reaches 3 and true
		// is returned; toggling a instead removes it and returns null.
		if (!selected.remove(key) && selected.add(key) && selected.size() == total)
			return true;
		return null;
	}
}
