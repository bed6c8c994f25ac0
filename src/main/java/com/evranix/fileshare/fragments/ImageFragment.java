/*
 * Shows images in a grid with a select-all checkbox whose state lives in the static SelectionState
 * flags and sets. The adapter is static, so one built earlier is shown at once while a new
 * ImageLoadTask runs on each view creation. Checkbox clicks, selection callbacks and resume all
 * feed into the same flags. Each then redraws the grid, and checkbox clicks also call
 * SelectionHelper.refresh to report the change.
 */
package com.evranix.fileshare.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evranix.fileshare.R;

import googleadv.ImageAdapter;
import googleadv.ImageLoadTask;
import googleadv.SelectionHelper;
import googleadv.SelectionListener;
import googleadv.SelectionState;

public class ImageFragment extends Fragment implements AbsListView.OnScrollListener, CompoundButton.OnCheckedChangeListener ,SelectionListener{
	private GridView gridView;
	private RelativeLayout progressLayout;
	private CheckBox selectAllCheckBox;
	private TextView titleText;
	private RelativeLayout emptyLayout;
	/**
	 * Static, so it outlives fragment instances and is shared by all of them.
	 */
	private static ImageAdapter imageAdapter;
	
	@Override
	public View onCreateView (LayoutInflater inflater, ViewGroup container,
								Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_image_selection, container,false);
		gridView = view.findViewById(R.id.imageList);
		progressLayout = view.findViewById(R.id.loadingProgressLayout);
		emptyLayout = view.findViewById(R.id.emptyLayout);
		titleText = view.findViewById(R.id.titleText);
		titleText.setText("IMAGES");
		selectAllCheckBox = view.findViewById(R.id.selectAllCheckBox);
		selectAllCheckBox.setOnCheckedChangeListener(this);
		view.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.albumtitlebackground));
		loadImages(gridView);
		setHasOptionsMenu(true);
		
		gridView.setOnScrollListener(this);
		return view;
	}

	private void loadImages(GridView gridView){
		// A cached adapter hides the spinner right away and shows the empty layout if it holds
		// nothing; the load task still runs either way.
		if(imageAdapter != null){
			progressLayout.setVisibility(View.GONE);
			if(imageAdapter.getCount() == 0){
				emptyLayout.setVisibility(View.VISIBLE);
			}
			gridView.setAdapter(imageAdapter);
		}
		new ImageLoadTask(this, getActivity()).execute();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Redraws all visible cells against the current SelectionState.
		gridView.invalidateViews();
		// Unchecking fires onCheckedChanged, which with select mode off only redraws and
		// refreshes.
		if(!SelectionState.imagesSelectMode){
			selectAllCheckBox.setChecked(false);
		}
	}
	
	
	@Override
	public void onSelectionChanged(boolean isEditMode, boolean isReplaceMode) {
		// setChecked calls onCheckedChanged when the state flips, so entering edit mode with the
		// box unchecked also clears both image selection sets.
		SelectionState.imagesAllSelected = isEditMode;
		if(isEditMode){
			selectAllCheckBox.setChecked(true);
		}
		else{
			selectAllCheckBox.setChecked(false);
		}
		
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Checking means select everything, so individual picks and exclusions are cleared because
		// all-selected covers them.
		if(isChecked){
			//Let us Set all Selected
			SelectionState.imagesAllSelected = true;
			SelectionState.imagesSelectMode = true;
			//Clear existing states
			SelectionState.selectedImages.clear();
			SelectionState.unselectedImages.clear();
		}
		/*
		 * If you are unchecking the check box when all are already selected the click
		 * mean to uncheck all
		 */
		else if(SelectionState.imagesAllSelected && SelectionState.imagesSelectMode){
			// Reached only when unchecking from the all-selected state in select mode; any other
			// uncheck leaves the flags and sets unchanged.
			SelectionState.imagesAllSelected = false;
			SelectionState.imagesSelectMode = false;
			SelectionState.unselectedImages.clear();
		}
		gridView.invalidateViews();
		
		//Let the activity know about the change in the status of whether all are selected or not
		SelectionHelper.refresh();
	}
	
	public static ImageAdapter getImageAdapter() {
		return imageAdapter;
	}

	public static ImageAdapter setImageAdapter(ImageAdapter imageAdapter) {
		ImageFragment.imageAdapter = imageAdapter;
		return imageAdapter;
	}

	public static RelativeLayout getEmptyLayout(ImageFragment fragment) {
		return fragment.emptyLayout;
	}

	public static GridView getGridView(ImageFragment fragment) {
		return fragment.gridView;
	}

	public static RelativeLayout getProgressLayout(ImageFragment fragment) {
		return fragment.progressLayout;
	}

	public static TextView getTitleText(ImageFragment fragment) {
		return fragment.titleText;
	}
	//Called when the scroll state changes. 
	//This callback will be invoked with the current scroll state after the scroll state has been updated.
	//Fires whenever the state changes between: idle, touch scroll, or fling.
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Forwards idle, touch-scroll and fling changes to the shared adapter.
		imageAdapter.onScrollStateChanged(scrollState);
	}

	/**
	 * Required by OnScrollListener; per-scroll positions are not used.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
	}

}
