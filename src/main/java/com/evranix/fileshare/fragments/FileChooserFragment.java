/*
 * Lets the user pick a storage folder. The list starts at the storage roots; clicking a directory
 * descends into it and pushes the previous directory on dirStack, while navigateBack pops it or
 * returns to the roots. Saving writes the chosen directory plus "SFT", and whether the SD card
 * root was chosen, to PreferenceStore, then finishes the activity. currentFiles is the array each
 * list adapter is built from, and comparing it by identity with rootFiles tells whether the roots
 * are on screen.
 */
package com.evranix.fileshare.fragments;

import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ListFragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.evranix.fileshare.R;

import googleadv.FileListAdapter;
import googleadv.FolderFilter;
import googleadv.FileComparator;
import googleadv.ChooserBackKeyListener;
import googleadv.PreferenceStore;
import googleadv.FontProvider;
import googleadv.CommonUtils;

import java.io.File;
import java.io.FileFilter;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Stack;

public class FileChooserFragment extends ListFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

	private TextView pathView;
	private Button confirmButton, cancelButton;

	/**
	 * selectedFlag is read and written only through the static accessors. isSdCardSelected is set
	 * when the SD card root is clicked and cleared when going back to the roots.
	 */
	private boolean selectedFlag, isSdCardSelected;

	/** The current directory displayed. */
	File currentDir;
	private File rootDir, sdCardDir;
	/**
	 * Searches in two steps. First it takes the first existing directory in the colon-separated
	 * SECONDARY_STORAGE variable; for "/a:/b" where only /b is a directory, the result is /b.
	 * Failing that, it takes the first sibling of EXTERNAL_STORAGE that is a visible, writable
	 * directory and is neither that path nor the primary storage. It returns null when neither
	 * step finds one.
	 */
	public static File findSdCardDir() {

		String additionalStorages;
		if (!TextUtils.isEmpty((additionalStorages = System.getenv("SECONDARY_STORAGE")))) {
			for (String path : additionalStorages.split(":")) {
				File dir = new File(path);
				if (dir.isDirectory()) {
					return dir;
				}
			}
		}

		String externalStorage = System.getenv("EXTERNAL_STORAGE");

		// Without this variable there is no parent directory to search.
		if (externalStorage == null || externalStorage.equalsIgnoreCase(""))
			return null;

		File external = new File(externalStorage);
		File parent = external.getParentFile();
		if (parent != null) {
			File[] children = parent.listFiles();
			// the parent directory may not be listable
			if (children == null)
				return null;
			for (File child : children) {
				if(child.equals(external) || child.equals(Environment.getExternalStorageDirectory()))
					continue;

				if (!child.isDirectory() || child.isHidden() || !child.canWrite())
					continue;

				return child;
			}
		}
		return null;
	}
	File[] rootFiles;

	/** The list of files within the current directory. */
	File[] currentFiles;

	/** The stack of directories traversed so far. */
	Stack<File> dirStack;
	FileFilter fileFilter;


	/**
	 * Save starts disabled and is enabled only once an item in range is clicked.
	 */
	private void setupListeners(){
		pathView.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		confirmButton.setEnabled(false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_filechooser, null);

		pathView = view.findViewById(R.id.path_text_view);
		confirmButton = view.findViewById(R.id.save_button);
		cancelButton = view.findViewById(R.id.cancel_button);

		confirmButton.setTypeface(FontProvider.getInstance(getActivity()).getTypeface());
		cancelButton.setTypeface(FontProvider.getInstance(getActivity()).getTypeface());

		// Built before the list exists; onViewCreated then makes the first adapter from it. The
		// stack starts empty, so backing out of a top-level directory returns to the root list.
		currentFiles = loadRootFiles();
		dirStack = new Stack<File>();
		setupListeners();
		view.setFocusableInTouchMode(true);
		view.requestFocus();
		return view;
	}

	/**
	 * Runs from onResume, once getView is set. The view must hold focus for key events to reach
	 * the listener.
	 */
	private void setupBackKey()
	{
		if(getView() != null)
		{
			View view = getView();
			view.setFocusableInTouchMode(true);
			view.requestFocus();

			System.out.println("FilesFragment.setBackPressListener() Id: " + view.getId() + " " + view.toString());

			getView().setOnKeyListener(new ChooserBackKeyListener(this));
		}
	}

	/** Returns the lazily created file filter. */
	public FileFilter getFileFilter() {
		// One filter instance is created and reused for every listing.
		if (fileFilter == null) {
			fileFilter = new FolderFilter();
		}
		return fileFilter;
	}

	/** Returns a Comparator instance which compares two File objects. */
	public Comparator<File> getFileComparator() {
		return new FileComparator();
	}

	public static boolean getSelectedFlag(FileChooserFragment fileChooserFragment){
		return fileChooserFragment.selectedFlag;
	}

	public static boolean setSelectedFlag(FileChooserFragment fileChooserFragment, boolean flag){
		fileChooserFragment.selectedFlag = flag;
		return fileChooserFragment.selectedFlag;
	}

	public boolean navigateBack()
	{
		// There are three outcomes: pop to the previous directory, return to the roots, or return
		// false when the roots are already shown, leaving the press unhandled.
		if (!dirStack.isEmpty())
		{
			currentDir = dirStack.pop();
			currentFiles = currentDir.listFiles(getFileFilter());
			// listFiles returns null for an unreadable directory or an I/O error; an empty array
			// keeps the sort and the adapter working.
			if (currentFiles == null)
				currentFiles = new File[0];
			Arrays.sort(currentFiles, getFileComparator());

			setListAdapter(new FileListAdapter(getActivity(), R.id.file_name_text_view, currentFiles, false));
			pathView.setText(currentDir.getPath());

			System.out.println("Inside file folder stack");
			return true;
		}
		else
		{	
			currentDir = null;

			// Array equals compares identity, so this is true only while the exact array built by
			// loadRootFiles is shown. Leaving for the root also clears isSdCardSelected and disables
			// save, as there is no directory to save.
			if(!currentFiles.equals(rootFiles)){
				isSdCardSelected = false;
				confirmButton.setEnabled(false);
				currentFiles = rootFiles;
				setListAdapter(new FileListAdapter(getActivity(), R.id.file_name_text_view, currentFiles, false));
				pathView.setVisibility(View.GONE);
				System.out.println("Inside initial list");

				return true;
			}
		}

		return false;
	}

	/** Builds the list of storage roots: internal storage and, if present, the SD card. */
	public File[] loadRootFiles() {
		// Index 0 always holds primary storage. Index 1 exists only when an SD card directory is
		// found and reports nonzero total space, and onItemClick relies on that when it treats
		// root position 1 as the SD card.
		rootDir = Environment.getExternalStorageDirectory();
		sdCardDir = findSdCardDir();
		if(sdCardDir!=null && sdCardDir.getTotalSpace()!=0){
			rootFiles = new File[2];
			rootFiles[1] = sdCardDir;
		} else {
			rootFiles = new File[1];
		}
		
		rootFiles[0] = rootDir;
		return rootFiles;
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {

		case R.id.save_button:
			// Stores the SFT folder under the chosen directory, so /storage/x becomes
			// /storage/x/SFT. FileDestinationFragment reads the same key as its root.
			PreferenceStore.getInstance(getActivity()).putString("storage_location_key",
							currentDir.getPath() + File.separator + "SFT");
			PreferenceStore.getInstance(getActivity()).putBoolean("is_sd_card_selected_key", isSdCardSelected);
			getActivity().finish();
			break;

		case R.id.cancel_button:
			getActivity().finish();
			break;

		case R.id.path_text_view:
			navigateBack();
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setListAdapter(new FileListAdapter(getActivity(), R.id.file_name_text_view, currentFiles, false));
		getListView().setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {	

		// Positions past the end of currentFiles are ignored.
		if(position<currentFiles.length){
			File currentFile = currentFiles[position];

			//if SD card is selected
			if(currentFiles.equals(rootFiles) && position == 1){
				isSdCardSelected = true;
				//for android 4.4 + write files in external storage restricted to application's folder
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
					// On API 19 and later, currentFile is swapped for the app's own files
					// directory on the SD card, found as the entry whose path contains the SD card
					// path, and a message shows that path. When several entries match, the last
					// one wins and each match shows a message.
					File[] dirs = ContextCompat.getExternalFilesDirs(getActivity(), null);

					for (File dir : dirs) {
						System.out.println("Files Absolute path: " + dir.getAbsolutePath());
						if (dir != null && dir.getAbsolutePath().contains(sdCardDir.getAbsolutePath())) {
							currentFile = dir;
							String infoMsg = getResources().getString(R.string.sd_card_warning);
							infoMsg = infoMsg.concat(" \nOS Issue: On SD card data can only be saved under  \n " +dir.getPath());
							CommonUtils.showMessage(getActivity(), infoMsg);
						}
					}

				}else{
					CommonUtils.showSdCardWarning(getActivity());
				}
			}

			// A directory that cannot be listed is still entered (path and stack updated) and is
			// shown as empty.
			if (currentFile.isDirectory()) {

				// currentDir is null at the roots, so nothing is pushed when entering a root; this
				// empty stack is how navigateBack knows to return to the root list.
				if (currentDir != null)
				{
					dirStack.push(currentDir);
				}

				currentDir = currentFile;
				pathView.setText(currentDir.getPath());
				currentFiles = currentDir.listFiles(getFileFilter());
				if (currentFiles == null)
					currentFiles = new File[0];

				pathView.setVisibility(View.VISIBLE);
				Arrays.sort(currentFiles, getFileComparator());

				setListAdapter(new FileListAdapter(getActivity(), R.id.file_name_text_view, currentFiles, false));
			}

			// Save is enabled by any click in range, including a click on a plain file.
			confirmButton.setEnabled(true);
		}
	}

	@Override
	public void onResume(){
		super.onResume();
		setupBackKey();
	}
}
