package com.evranix.fileshare.fragments;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evranix.fileshare.R;

import googleadv.VideoAdapter;
import googleadv.VideoItemClickListener;
import googleadv.VideoLoadTask;
import googleadv.SelectionHelper;
import googleadv.SelectionListener;
import googleadv.SelectionState;

/**
 * Video list with a select-all checkbox. Selection lives in static SelectionState.
 */
public class VideoFragment extends ListFragment implements AbsListView.OnScrollListener, CompoundButton.OnCheckedChangeListener ,SelectionListener{
	private RelativeLayout progressLayout;
	private CheckBox selectAllCheckBox;
	private TextView titleText;
	private RelativeLayout emptyLayout;
	/**
	 * Static, so a recreated view reuses the last adapter at once while a new VideoLoadTask runs.
	 */
	private static VideoAdapter videoAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_file_system, null);
		progressLayout = view.findViewById(R.id.loadingProgressLayout);
		emptyLayout = view.findViewById(R.id.emptyLayout);
		titleText = view.findViewById(R.id.titleText);
		titleText.setText("VIDEOS");
		
		selectAllCheckBox = view.findViewById(R.id.selectAllCheckBox);
		selectAllCheckBox.setOnCheckedChangeListener(this);
		
		// With a cached adapter, progress is hidden and old items are shown. The load task runs in
		// every case.
		if(videoAdapter != null){
			progressLayout.setVisibility(View.GONE);
			if(videoAdapter.getCount() == 0){
				emptyLayout.setVisibility(View.VISIBLE);
			}
			setListAdapter(videoAdapter);
		}
		
		new VideoLoadTask(this, getActivity()).execute();
		return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		getListView().invalidateViews();
			// The item click listener is replaced on every resume.
			getListView().setOnItemClickListener(new VideoItemClickListener(this));
	
		// Unchecking fires onCheckedChanged, which clears state only when all were selected.
		if(!SelectionState.videosSelectMode){
			selectAllCheckBox.setChecked(false);
		}
		// Set here rather than in onCreateView, so it is attached again on every resume.
		getListView().setOnScrollListener(this);
	}
	
	
	public static VideoAdapter getVideoAdapter() {
		return videoAdapter;
	}

	public static VideoAdapter setVideoAdapter(VideoAdapter videoAdapter) {
		VideoFragment.videoAdapter = videoAdapter;
		return videoAdapter;
	}
	
	public static RelativeLayout getEmptyLayout(VideoFragment fragment) {
		return fragment.emptyLayout;
	}

	public static RelativeLayout getProgressLayout(VideoFragment fragment) {
		return fragment.progressLayout;
	}

	public static TextView getTitleText(VideoFragment fragment) {
		return fragment.titleText;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Checking starts select-all mode with both per-item sets emptied, so earlier picks do not
		// carry over.
		if(isChecked){
			//Let us Set all Selected
			SelectionState.videosAllSelected = true;
			SelectionState.videosSelectMode = true;
			//Clear existing states
			SelectionState.selectedVideos.clear();
			SelectionState.unselectedVideos.clear();
		}
		/*
		 * If you are unchecking the check box when all are already selected the click
		 * mean to uncheck all
		 */
		else if(SelectionState.videosAllSelected && SelectionState.videosSelectMode){
			// Clears only when both flags are set. selectedVideos is left as is.
			SelectionState.videosAllSelected = false;
			SelectionState.videosSelectMode = false;
			SelectionState.unselectedVideos.clear();
		}
		getListView().invalidateViews();
		//Let the activity know about the change in the status of whether all are selected or not
		SelectionHelper.refresh();
	}
		
	@Override
	public void onSelectionChanged(boolean isEditMode, boolean isReplaceMode) {
		// videosAllSelected mirrors isEditMode. setChecked then fires onCheckedChanged.
		SelectionState.videosAllSelected = isEditMode;
		if(isEditMode){
			selectAllCheckBox.setChecked(true);
		}
		else{
			selectAllCheckBox.setChecked(false);
		}
	}

	//Called when the scroll state changes. 
	//This callback will be invoked with the current scroll state after the scroll state has been updated.
	//Fires whenever the state changes between: idle, touch scroll, or fling.
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Forwards idle, touch-scroll or fling state to the shared adapter.
		videoAdapter.onScrollStateChanged(scrollState);		
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}
}
