package googleadv;

/** A media tab whose select-all box follows the picks made one by one. */
public interface SelectionListener {
	void onSelectionChanged(boolean isEditMode, boolean isReplaceMode);
}
