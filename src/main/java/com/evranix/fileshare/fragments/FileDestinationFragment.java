/*
 * Browses the folder saved under storage_location_key, or SFT on primary storage by default,
 * creating it if missing. The user can open files, descend into folders, and multi-select items
 * with a long press for deletion. A non-null selectedFiles means selection mode: it changes what a
 * click does, adds the delete menu, and is the first thing back undoes. Deletion goes through a
 * confirm dialog whose listeners are given this fragment. Deleted plain files are passed to
 * MediaScannerConnection, and any media entry the scan returns is removed in onScanCompleted.
 */
package com.evranix.fileshare.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Vibrator;
import android.support.v4.app.ListFragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.evranix.fileshare.R;

import googleadv.FileListAdapter;
import googleadv.FileViewHolder;
import googleadv.FolderFilter;
import googleadv.FileComparator;
import googleadv.DestinationBackKeyListener;
import googleadv.DeleteConfirmListener;
import googleadv.DeleteCancelListener;
import googleadv.PreferenceStore;
import googleadv.FontProvider;
import googleadv.CommonUtils;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Stack;

public class FileDestinationFragment extends ListFragment implements MediaScannerConnection.OnScanCompletedListener, View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener  {

	private TextView pathView;
	private Button saveButton, cancelButton;

	/** The current directory displayed. */
	public File currentDir;
	private File rootDir;
	/**
	 * Null outside selection mode. It becomes a list on the first long press and returns to null
	 * when emptied by clicks or on back.
	 */
	private ArrayList<File> selectedFiles; 
	private Vibrator vibrator;

	private boolean selectionEnabled;

	public static ArrayList getSelectedFiles(FileDestinationFragment fileDestinationFragment){
		return fileDestinationFragment.selectedFiles;
	}

	public static ArrayList setSelectedFiles(FileDestinationFragment fileDestinationFragment, ArrayList newFiles){
		fileDestinationFragment.selectedFiles = newFiles;
		return fileDestinationFragment.selectedFiles;
	}

	private void setupListeners(){
		pathView.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		saveButton.setEnabled(false);
	}

	File[] rootFiles;

	/** The list of files within the current directory. */
	public File[] currentFiles;

	/** The stack of directories traversed so far. */
	Stack<File> dirStack;
	FileFilter fileFilter;

	/**
	 * Works depth-first, removing children before their directory, because File.delete fails on a
	 * non-empty directory. Only plain files go to the media scanner, and each is deleted right
	 * after its scan is requested.
	 */
	private void deleteRecursively(File file) {
		if (file.isDirectory()) {
			File[] children = file.listFiles();
			if (children != null && children.length > 0) {
				for (File child : children)
					deleteRecursively(child);
			}

			file.delete();
		}
		else {
			MediaScannerConnection.scanFile(getActivity(), new String[]{file.toString()}, null, this);
			file.delete();
		}
	}

	public static void deleteFromFragment(FileDestinationFragment fileDestinationFragment, File file){
		fileDestinationFragment.deleteRecursively(file);
	}

	public static boolean setSelectionEnabled(FileDestinationFragment fileDestinationFragment, boolean selectionEnabled){
		fileDestinationFragment.selectionEnabled = selectionEnabled;
		return fileDestinationFragment.selectionEnabled;
	}

	public static boolean getSelectionEnabled(FileDestinationFragment fileDestinationFragment){
		return fileDestinationFragment.selectionEnabled;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_filechooser, null);

		pathView = view.findViewById(R.id.path_text_view);
		saveButton = view.findViewById(R.id.save_button);
		cancelButton = view.findViewById(R.id.cancel_button);

		saveButton.setTypeface(FontProvider.getInstance(getActivity()).getTypeface());
		cancelButton.setTypeface(FontProvider.getInstance(getActivity()).getTypeface());

		// Reuses the chooser layout but hides both buttons, leaving the path bar for navigation.
		saveButton.setVisibility(View.GONE);
		cancelButton.setVisibility(View.GONE);

		// loadRootFiles writes to pathView, so it must run after pathView is found.
		currentFiles = loadRootFiles();
		dirStack = new Stack<File>();
		pathView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.destination_path_background_color));
		pathView.setTextColor(ContextCompat.getColor(getActivity(), R.color.general_light_text_color));
		setupListeners();
		view.setFocusableInTouchMode(true);
		view.requestFocus();

		vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);

		// Needed for onCreateOptionsMenu to be called, which adds the delete item in selection
		// mode.
		setHasOptionsMenu(true);

		return view;
	}

	private void setupBackKey()
	{
		if(getView() != null)
		{
			View view = getView();
			view.setFocusableInTouchMode(true);
			view.requestFocus();

			System.out.println("FilesFragment.setBackPressListener() Id: " + view.getId() + " " + view.toString());

			getView().setOnKeyListener(new DestinationBackKeyListener(this));
		}
	}

	private void showDeleteConfirm()
	{
		LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.alertdialog, null);
		TextView text = view.findViewById(R.id.text_view);
		Button yesButton = view.findViewById(R.id.yes_button);
		Button noButton = view.findViewById(R.id.no_button);

		text.setText("Are you sure you want to delete selected file(s)?");

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setView(view);
		final AlertDialog dialog = builder.create();

		yesButton.setOnClickListener(new DeleteConfirmListener(this, dialog));
		noButton.setOnClickListener(new DeleteCancelListener(this, dialog));

		// The dialog is not shown while the activity is finishing.
		if(!getActivity().isFinishing())
			dialog.show();
	}

	/** Returns the lazily created file filter. */
	public FileFilter getFileFilter() {
		if (fileFilter == null) {
			fileFilter = new FolderFilter();
		}
		return fileFilter;
	}

	/** Returns a Comparator instance which compares two File objects. */
	public Comparator<File> getFileComparator() {
		return new FileComparator();
	}

	public boolean navigateBack()
	{
		// Back first leaves selection mode, rebuilding the adapter from the same array so the
		// check boxes disappear. Next it pops directories, then it returns to the root listing.
		// From the root listing it finishes the activity and returns false.
		if(selectedFiles != null){
			selectedFiles = null;
			setListAdapter(new FileListAdapter(getActivity(), R.id.file_name_text_view, currentFiles, false));
			// Rebuilds the menu so the delete item goes away.
			getActivity().invalidateOptionsMenu();
			return true;
		}
		else if (!dirStack.isEmpty())
		{

			currentDir = dirStack.pop();
			currentFiles = currentDir.listFiles(getFileFilter());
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

			// Compared by identity, so this is true only while the exact array from loadRootFiles
			// is shown.
			if(!currentFiles.equals(rootFiles)){
				currentFiles = rootFiles;
				setListAdapter(new FileListAdapter(getActivity(), R.id.file_name_text_view, currentFiles, false));
				pathView.setText(rootDir.getPath());
				System.out.println("Inside initial list");

				return true;
			} else {
				getActivity().finish();
			}
		}

		return false;
	}

	@Override
	public void onScanCompleted(String path, Uri uri) {
		// A file deleted before its scan finishes comes back with no Uri.
		Activity activity = getActivity();
		if (uri != null && activity != null)
			activity.getContentResolver().delete(uri, null, null);
	}

	/** Loads the contents of the root directory and shows its path. */
	public File[] loadRootFiles() {
		// Falls back to SFT under primary storage when no location has been saved. If mkdirs
		// fails, listFiles returns null and the root shows as empty.
		rootDir = new File(PreferenceStore.getInstance(getActivity()).getString("storage_location_key", 
				Environment.getExternalStorageDirectory().getPath() + File.separator + "SFT"));

		if(!rootDir.exists())
			rootDir.mkdirs();

		// Unlike the directories entered later, this root listing is not sorted.
		rootFiles = rootDir.listFiles(getFileFilter());
		if (rootFiles == null)
			rootFiles = new File[0];
		pathView.setText(rootDir.getPath());
		pathView.setVisibility(View.VISIBLE);

		return rootFiles;
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {

		case R.id.save_button:
			// Writes the same key that FileChooserFragment writes and loadRootFiles reads.
			PreferenceStore.getInstance(getActivity()).putString("storage_location_key", 
							currentDir.getPath() + File.separator + "SFT");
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
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

		// The contextual menu, including the delete item handled below, appears only in selection
		// mode; the invalidateOptionsMenu calls elsewhere rebuild it.
		if(selectedFiles != null)
			inflater.inflate(R.menu.contextual_filechooser_menu, menu);

		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.delete_menu_item) {
			showDeleteConfirm();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setListAdapter(new FileListAdapter(getActivity(), R.id.file_name_text_view, currentFiles, false));
		getListView().setOnItemClickListener(this);
		getListView().setOnItemLongClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {		

		if(position<currentFiles.length){

			File currentFile = currentFiles[position];

			// In selection mode a click toggles the item instead of opening it, and removing the
			// last item leaves selection mode. The check box is made non-clickable, so it can't be
			// toggled on its own.
			if(selectedFiles != null){

				FileViewHolder currentHolder = (FileViewHolder)view.getTag();

				if(!selectedFiles.contains(currentFile)){
					selectedFiles.add(currentFile);
					currentHolder.checkBox.setVisibility(View.VISIBLE);
					currentHolder.checkBox.setChecked(true);
					currentHolder.checkBox.setClickable(false);
				}
				else{
					currentHolder.checkBox.setVisibility(View.GONE);
					selectedFiles.remove(currentFile);
					currentHolder.checkBox.setChecked(false);

					if(selectedFiles.size() == 0){
						selectedFiles = null;
						getActivity().invalidateOptionsMenu();
					}
				}

			}
			else if (currentFile.isDirectory()) {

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
			else
				CommonUtils.openFile(getActivity(), currentFile, null);

			saveButton.setEnabled(true);
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {

		// A long press starts selection mode only when it is not already on; otherwise returning
		// false leaves the press unconsumed.
		if((position < currentFiles.length) && (selectedFiles == null)){
			selectedFiles = new ArrayList<File>();

			File selectedFile = currentFiles[position];
			FileViewHolder currentHolder = (FileViewHolder)view.getTag();

			selectedFiles.add(selectedFile);

			currentHolder.checkBox.setVisibility(View.VISIBLE);
			currentHolder.checkBox.setChecked(true);
			currentHolder.checkBox.setClickable(false);

			// Vibrates for 1000 ms to mark the start of selection.
			vibrator.vibrate(1000);
			getActivity().invalidateOptionsMenu();

			return true;
		}
		else
			return false;
	}

	@Override
	public void onResume(){
		super.onResume();
		setupBackKey();
	}

}
