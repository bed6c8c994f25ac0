/*
 * Callback the Apps grid uses to move its select-all box.
 */
package googleadv;

/** The Apps tab, whose select-all box follows the picks made one by one. */
public interface SelectAllListener {
	void onSelectAllChanged(boolean isChecked, boolean onlyUnselect);
}
