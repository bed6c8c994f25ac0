/*
 * Lists audio files with a select-all checkbox, reusing the file-system layout. A static cached
 * AudioAdapter is shown at once while a new AudioLoadTask runs on each view creation. Select-all
 * state lives in SelectionState's audio flags and sets. Checkbox clicks, selection callbacks and
 * resume update those flags and redraw the list, and checkbox clicks also call
 * SelectionHelper.refresh.
 */
package com.evranix.fileshare.fragments;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evranix.fileshare.R;

import googleadv.AudioAdapter;
import googleadv.AudioItemClickListener;
import googleadv.AudioLoadTask;
import googleadv.SelectionHelper;
import googleadv.SelectionListener;
import googleadv.SelectionState;

public class MusicFragment extends ListFragment implements CompoundButton.OnCheckedChangeListener, SelectionListener{
	private RelativeLayout progressLayout;
	private CheckBox selectAllCheckBox;
	private TextView titleText;
	private RelativeLayout emptyLayout;
	/**
	 * Static, so a loaded adapter survives fragment recreation and is shown before the next load
	 * finishes.
	 */
	private static AudioAdapter audioAdapter;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// With a null parent, the layout root's own layout parameters are not applied.
		View view = inflater.inflate(R.layout.fragment_file_system, null);
		progressLayout = view.findViewById(R.id.loadingProgressLayout);
		emptyLayout = view.findViewById(R.id.emptyLayout);
		titleText = view.findViewById(R.id.titleText);
		titleText.setText("AUDIOS");
		
		selectAllCheckBox = view.findViewById(R.id.selectAllCheckBox);
		selectAllCheckBox.setOnCheckedChangeListener(this);
		
		// With a cached adapter the spinner is hidden immediately, and an empty result shows the
		// empty layout.
		if(audioAdapter != null){
			progressLayout.setVisibility(View.GONE);
			if(audioAdapter.getCount() == 0){
				emptyLayout.setVisibility(View.VISIBLE);
			}
			setListAdapter(audioAdapter);
		}
		
		new AudioLoadTask(this, getActivity()).execute();
		return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		getListView().invalidateViews();
			// Set here rather than in onCreateView, at a point where the list view can be fetched
			// through getListView.
			getListView().setOnItemClickListener(new AudioItemClickListener(this));
		// Unchecking runs onCheckedChanged, which outside select mode only redraws and refreshes.
		if(!SelectionState.audiosSelectMode){
			selectAllCheckBox.setChecked(false);
		}
	}
	
	
public static AudioAdapter getAudioAdapter() {
		return audioAdapter;
	}

	public static AudioAdapter setAudioAdapter(AudioAdapter audioAdapter) {
		MusicFragment.audioAdapter = audioAdapter;
		return audioAdapter;
	}
	
	public static RelativeLayout getEmptyLayout(MusicFragment fragment) {
		return fragment.emptyLayout;
	}

	public static RelativeLayout getProgressLayout(MusicFragment fragment) {
		return fragment.progressLayout;
	}

	public static TextView getTitleText(MusicFragment fragment) {
		return fragment.titleText;
	}
	
@Override
public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	// Checking selects all audio, so separate picks and exclusions are dropped.
	if(isChecked){
		//Let us Set all Selected
		SelectionState.audiosSelectMode = true;
		SelectionState.audiosAllSelected = true;
		//Clear existing states
		SelectionState.selectedAudios.clear();
		SelectionState.unselectedAudios.clear();
	}
	/*
	 * If you are unchecking the check box when all are already selected the click
	 * mean to uncheck all
	 */
	else if(SelectionState.audiosAllSelected && SelectionState.audiosSelectMode){
		// Only an uncheck from the all-selected state leaves select mode; other unchecks only
		// redraw and refresh.
		SelectionState.audiosAllSelected = false;
		SelectionState.audiosSelectMode = false;
		SelectionState.unselectedAudios.clear();
	}
	getListView().invalidateViews();	
	//Let the activity know about the change in the status of whether all are selected or not
	SelectionHelper.refresh();
}
	
@Override
public void onSelectionChanged(boolean isEditMode, boolean isReplaceMode) {
	// setChecked triggers onCheckedChanged on a state change, so entering edit mode with the box
	// unchecked also clears both audio sets.
	SelectionState.audiosAllSelected = isEditMode;
	if(isEditMode){
		selectAllCheckBox.setChecked(true);
	}
	else{
		selectAllCheckBox.setChecked(false);
	}	
}
}
