/*
 * A FileFilter that rejects every file isHidden reports as hidden.
 */
package googleadv;

import java.io.File;
import java.io.FileFilter;

/** Leaves hidden files and folders out of every file list. */
public class FolderFilter implements FileFilter {

	@Override
	public boolean accept(File file) {
		return !file.isHidden();
	}
}
