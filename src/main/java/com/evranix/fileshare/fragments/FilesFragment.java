/*
 * Shows one storage folder as a sorted list and lets the user step back up through folders kept on
 * a stack. onCreate picks the starting folder: primary storage, or a secondary one when the
 * arguments ask for external storage. It then restores any saved folder and stack, and lists and
 * sorts the folder's entries. onCreateView wraps that array in a FileListAdapter. goUp pops the
 * stack and rebuilds the adapter; it runs from the up button and is exposed through goUpOf. Static
 * accessors let other classes read and replace the folder, stack, list and selection flag.
 */
package com.evranix.fileshare.fragments;

import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ListFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evranix.fileshare.R;

import googleadv.FileListAdapter;
import googleadv.FolderFilter;
import googleadv.FileComparator;
import googleadv.BackKeyListener;
import googleadv.FileItemClickListener;

import java.io.File;
import java.io.FileFilter;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Stack;

public class FilesFragment extends ListFragment implements View.OnClickListener{

	private LinearLayout upButton;
	private RelativeLayout progressLayout;
	private TextView pathText;
	/**
	 * Null when external storage was requested but none could be found; onCreateView then shows
	 * the empty text instead of a list.
	 */
	private File currentFolder;
	/**
	 * Folders to return to; goUp only pops it, and it is saved and restored as a Serializable
	 * across recreation.
	 */
	private Stack<File> folderStack;
	private File[] fileList;
	private boolean allSelected = false;
	private String stackKey = "folder_stack_key";
	private String pathKey = "File_Path_Key";
	/**
	 * Created on first use by getFileFilter and reused for every listing.
	 */
	private FileFilter fileFilter;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {	    
	    super.onCreate(savedInstanceState);
	    
		folderStack = new Stack<File>();
		// Default start folder, kept unless the arguments request external storage or saved state
		// names an existing path.
		currentFolder = Environment.getExternalStorageDirectory();
		
		Bundle bundle = getArguments();
		if(bundle!= null && bundle.getBoolean(FileBrowserFragment.isExternalKey)){
			// A directory found from the environment variables is preferred over searching beside
			// primary storage.
			File secondaryStorage = findSecondaryStorage();
			if(secondaryStorage != null){
				currentFolder = secondaryStorage;
			}
			else if(!Environment.isExternalStorageEmulated()){
				File parent = currentFolder.getParentFile();
				File[] items = parent.listFiles(getFileFilter());
				
				String currentName = currentFolder.getName();
				boolean changed = false;
				for(int i=0;items != null && i<items.length;i++){
					// The loop does not stop on a match, so the last qualifying sibling wins. For
					// example, if primary storage is named sdcard0, siblings sdcard0 and sdcard1
					// give sdcard1, since only names not ending in sdcard0 qualify.
					if(!items[i].getName().endsWith(currentName) && items[i].isDirectory() && !items[i].isHidden()){
						currentFolder = items[i];
						changed = true;
					}
				}
				// No candidate means there is no external folder to show, so the list stays null.
				if(!changed){
					currentFolder = null;
				}
			}
			else{
				// Emulated primary storage with no secondary directory leaves nothing to show.
				currentFolder= null;
			}
		}
		
		// Restored values override the folder chosen above. A saved path is used only if it still
		// exists, and any exception during restore is ignored, keeping the values already set.
		if (savedInstanceState != null) {
			try {
				if(savedInstanceState.getString(pathKey) != null){
					File path = new File(savedInstanceState.getString(pathKey));
					//Safety Check
					if(path.exists()){
						currentFolder = path;
					}
				}
				if(savedInstanceState.getSerializable(stackKey) != null)
					folderStack = (Stack<File>) savedInstanceState.getSerializable(stackKey);
			} catch (Exception e) {
			}
		}
		// listFiles returns null on an I/O error or when the path is not a directory, so sorting
		// is skipped and the view shows the empty text.
		if(currentFolder != null){
			System.out.println("Current Folder: "+currentFolder.getPath());
			fileList = currentFolder.listFiles(getFileFilter());
			
			if (fileList != null) 
		        Arrays.sort(fileList, getFileComparator());
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		//Inflating View
		View view = inflater.inflate(R.layout.fragment_file_system, null);
		
		progressLayout = view.findViewById(R.id.loadingProgressLayout);
		progressLayout.setVisibility(View.GONE);
		
		upButton = view.findViewById(R.id.upLayout);
		upButton.setVisibility(View.VISIBLE);
		upButton.setOnClickListener(this);
				
		//Getting path display Text
		pathText = view.findViewById(R.id.pathText);
		TextView emptyInfoText = view.findViewById(R.id.emptyInfoText);
		
		// A null list covers both a missing folder and a failed listing, so pathText reads
		// currentFolder only on this branch.
		if(fileList != null){
			//Setting the adapter
			pathText.setText(currentFolder.getPath());
			setListAdapter(new FileListAdapter(getActivity(), R.id.file_name_text_view, fileList,true));	
		}
		else {
			emptyInfoText.setVisibility(View.VISIBLE);
		}
	
		// The root view needs focus to receive key events such as the back key.
		view.setFocusableInTouchMode(true);
		view.requestFocus();
		return view;
	}
	
	
	/**
	 * Reinstalled on every resume because onPause clears the key listener.
	 */
	private void setBackKeyListener(){
		//Back Key Listener
		if(getView() != null){
			View mainView = getView();
			mainView.setFocusableInTouchMode(true);
			mainView.requestFocus();
			System.out.println("FilesFragment.setBackPressListener() Id: " + mainView.getId()+" "+mainView.toString());
			getView().setOnKeyListener( new BackKeyListener(this));
		}
	}
	
	private void setItemClickListener(){
		getListView().setOnItemClickListener(new FileItemClickListener(this));
	}
	
	@Override
	public void onResume() {
	    super.onResume();
	    
	    // Asks an existing adapter to redraw its rows when the fragment returns to the foreground.
	    ListAdapter adapter = getListAdapter();
	    if(adapter != null && adapter instanceof BaseAdapter){
	    	((BaseAdapter)adapter).notifyDataSetChanged();
	    }
	    
	    setItemClickListener();
	    setBackKeyListener();
	    
	}

	
	@Override
	public void onPause() {		
		// Removing the key listener stops a paused fragment from handling key presses.
		if(getView() != null){
			getView().setOnKeyListener(null);
		}
		super.onPause();
	}

	
	/**
	 * Pops the previous folder, relists it and replaces the adapter; returns false and changes
	 * nothing when the stack is empty.
	 */
	private boolean goUp(){
		boolean processed = false;
		if(!folderStack.empty()){
			processed = true;
			currentFolder = folderStack.pop();
			
			fileList = currentFolder.listFiles(getFileFilter());
			// An unreadable folder is shown as an empty list rather than leaving the previous
			// entries on screen.
			if (fileList == null)
				fileList = new File[0];
			Arrays.sort(fileList, getFileComparator());
			setListAdapter(new FileListAdapter(getActivity(), R.id.file_name_text_view, fileList,true));
			pathText.setText(currentFolder.getPath());	
		}
		return processed;
	}

	/**
	 * Moves the given fragment one folder up, if its folder stack is not empty
	 * @return true if the folder was changed
	 */
	public static boolean goUpOf(FilesFragment currentScreen){
			// Static entry point so other classes can trigger goUp and learn whether a folder was
			// popped.
			return currentScreen.goUp();
	}


	@Override
	public void onSaveInstanceState(Bundle outState) {
		// The stack holds File objects, which are Serializable, so it can go into the Bundle as
		// is.
		if(currentFolder != null){
			outState.putString(pathKey, currentFolder.getPath());
		}
		if(folderStack != null){
			outState.putSerializable(stackKey, folderStack);
		}
		super.onSaveInstanceState(outState);
	}

	/**
	 * Code for returning the object containing the filter to filter for the view showing files and folders
	 * @return FileFilter Object
	 */
	public FileFilter getFileFilter(){
		// Lazy creation keeps one filter instance per fragment.
		if(fileFilter == null){
			fileFilter = new FolderFilter();
		}
		return fileFilter;
	}

	/**
	 * The method for returning a comparator object needed for sorting the files while showing
	 * @return
	 */
	public Comparator<File> getFileComparator(){
		// Returns a new comparator on every call; each sort here uses it once.
		return new FileComparator();
	}


	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.upLayout){
			// The result is ignored here, so with an empty stack the click does nothing.
			goUp();
		}
		
	}
	
	
	/**
	 * The method will try to find the path of Secondary Storage on Android Device
	 * @return null if it can't find the Secondary Storage else the path 
	 */
	public static File findSecondaryStorage(){
		 // SECONDARY_STORAGE may hold several colon-separated paths, and the first that is an
		 // existing directory is returned; for example, "/x:/y" with no /x gives /y.
		 final String rawSecondaryStoragesStr = System.getenv("SECONDARY_STORAGE");
		    if(rawSecondaryStoragesStr != null && !TextUtils.isEmpty(rawSecondaryStoragesStr))
		    {
		    	final String[] rawSecondaryStorages = rawSecondaryStoragesStr.split(":");
		    	//Checking the paths
		    	for(String path:rawSecondaryStorages){
		    		File dir = new File(path);
		    		if(dir.isDirectory()){
		    			return dir;
		    		}
		    	}
		    }
		    
		// Fallback: looks beside the EXTERNAL_STORAGE folder for the first listed directory that
		// is visible and writable and is neither that folder nor the primary storage directory.
		String rawExternalStorage =  System.getenv("EXTERNAL_STORAGE");
		if(rawExternalStorage != null && !rawExternalStorage.equalsIgnoreCase("")){
			File currentFolder = new File(rawExternalStorage);
			File parent = currentFolder.getParentFile();
			if (parent != null) {
				File[] children = parent.listFiles();
				if (children != null) {
					for (File file : children) {
						if((!file.equals(currentFolder)) && 
								(!file.equals(Environment.getExternalStorageDirectory()))){
							if(!file.isHidden() && file.isDirectory() && file.canWrite()){
								return file;
							}
						}
					}
				}
			}
			
		}
		return null;
	}
	
	/**
	 * Static accessors give other classes direct access to this fragment's private state; each
	 * setter returns the value it stores.
	 */
	public static TextView getPathText(FilesFragment fragment) {
		return fragment.pathText;
	}

	public static File getCurrentFolder(FilesFragment fragment) {
		return fragment.currentFolder;
	}

	public static File setCurrentFolder(FilesFragment fragment, File currentFolder) {
		fragment.currentFolder = currentFolder;
		return currentFolder;
	}

	public static Stack getFolderStack(FilesFragment fragment) {
		return fragment.folderStack;
	}

	public static boolean setAllSelected(FilesFragment fragment, boolean allSelected) {
		fragment.allSelected = allSelected;
		return allSelected;
	}

	public static boolean isAllSelected(FilesFragment fragment) {
		return fragment.allSelected;
	}

	public static File[] getFileList(FilesFragment fragment) {
		return fragment.fileList;
	}

	public static File[] setFileList(FilesFragment fragment, File[] fileList) {
		fragment.fileList = fileList;
		return fileList;
	}
	
}
