/*
 * Shows a grid of apps with a select-all check box and a hint that fades in when scrolling stops.
 * The grid adapter is kept in a static field, so it outlives any one fragment instance. When a
 * view is built, an existing adapter is attached at once and the results header is shown if it has
 * items; then a loader task, given this fragment and its activity, is started. Selection state
 * lives in static fields of SelectionState. The check box listener, the select-all callback and
 * onResume all read and write those fields, then redraw the grid.
 */
package com.evranix.fileshare.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evranix.fileshare.R;

import googleadv.AppGridAdapter;
import googleadv.AppLoaderTask;
import googleadv.SelectionHelper;
import googleadv.SelectAllListener;
import googleadv.HintState;
import googleadv.SelectionState;

public class AppFragment extends Fragment implements AbsListView.OnScrollListener, CompoundButton.OnCheckedChangeListener, SelectAllListener {
	/**
	 * Static, so an adapter stored through setAdapter is reused by the next instance's loadApps
	 * and read by onScrollStateChanged.
	 */
	private static AppGridAdapter adapter;
	private GridView gridView;
	private CheckBox selectAllCheckBox;
	private TextView titleView;
	private RelativeLayout resultsLayout, emptyLayout;
	private TextView hintView;
	private Animation fadeIn;

	public static GridView getGridView(AppFragment fragment){
		return fragment.gridView;
	}

	public static TextView getTitleView(AppFragment fragment){
		return fragment.titleView;
	}

	public static AppGridAdapter getAdapter(){
		return adapter;
	}

	/**
	 * Returns the value it stores, so a caller can set and use the adapter in one expression.
	 */
	public static AppGridAdapter setAdapter(AppGridAdapter newAdapter){
		adapter = newAdapter;
		return adapter;
	}

	public static RelativeLayout getEmptyLayout(AppFragment fragment){
		return fragment.emptyLayout;
	}

	public static RelativeLayout getResultsLayout(AppFragment fragment){
		return fragment.resultsLayout;
	}

	/**
	 * A cached adapter is shown at once, and the empty layout is hidden even when that adapter has
	 * zero items. The loader task starts in every case, including when no adapter exists yet. The
	 * scroll listener is attached last.
	 */
	private void loadApps(GridView gridView){
		if(adapter != null){
			gridView.setAdapter(adapter);

			if(adapter.getCount() > 0)
				resultsLayout.setVisibility(View.VISIBLE);

			emptyLayout.setVisibility(View.GONE);
		}

		new AppLoaderTask(this, getActivity()).execute();
		gridView.setOnScrollListener(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Loaded once per fragment instance; onScrollStateChanged reuses this one Animation
		// object, so its started and ended flags carry over from one stop to the next.
		fadeIn = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.results_fragment, container, false);

		emptyLayout = view.findViewById(R.id.empty_layout);
		resultsLayout = view.findViewById(R.id.results_header_layout);
		titleView = view.findViewById(R.id.title_text_view);
		hintView = view.findViewById(R.id.fling_hint_text_view);
		titleView.setText("APPS");
		selectAllCheckBox = view.findViewById(R.id.select_all_check_box);
		selectAllCheckBox.setOnCheckedChangeListener(this);
		gridView = view.findViewById(R.id.gridView);
		view.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.received_files_background_color));
		// Runs only after every view field above is found, because loadApps touches resultsLayout
		// and emptyLayout.
		loadApps(gridView);

		setHasOptionsMenu(true);
		return view;
	}

	@Override
	public void onSelectAllChanged(boolean isChecked, boolean onlyUnselect) {
		// Mirrors an outside change onto the check box. setChecked fires onCheckedChanged only
		// when the state really changes, so a box already in step triggers nothing more.
		SelectionState.allSelected = isChecked;

		if(isChecked)
			selectAllCheckBox.setChecked(true);
		else
			selectAllCheckBox.setChecked(false);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Checking clears both the selected and excluded sets, so select-all starts fresh.
		// Unchecking resets state only when allSelected and selectAllChecked are both true;
		// otherwise nothing changes, and excludedItems is left as is.
		if(isChecked){
			SelectionState.allSelected = true;
			SelectionState.selectAllChecked = true;
			SelectionState.excludedItems.clear();
			SelectionState.selectedItems.clear();
		}
		else{
			if(SelectionState.allSelected && SelectionState.selectAllChecked){
				SelectionState.allSelected = false;
				SelectionState.selectAllChecked = false;
				SelectionState.selectedItems.clear();
			}
		}
		// Redraws the visible cells so they pick up the new flags before SelectionHelper is
		// refreshed.
		gridView.invalidateViews();
		SelectionHelper.refresh();
	}

	@Override
	public void onResume() {
		super.onResume();
		gridView.invalidateViews();
		// Brings the box back in step if select-all was turned off while paused. The resulting
		// onCheckedChanged changes no state, because selectAllChecked is false.
		if(!SelectionState.selectAllChecked)
			selectAllCheckBox.setChecked(false);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Every scroll state, not only idle, is forwarded to the adapter.
		adapter.setScrollState(scrollState);

		// The hint appears each time scrolling stops, until HintState.flingHintShown is set.
		if(!HintState.flingHintShown && scrollState == SCROLL_STATE_IDLE){
			hintView.setVisibility(View.VISIBLE);
			// A fade that has started but not yet ended is left running, so quick repeated stops
			// don't restart it midway.
			if(fadeIn.hasStarted()){
				if(fadeIn.hasEnded())
					hintView.startAnimation(fadeIn);
			}
			else
				hintView.startAnimation(fadeIn);
		}
	}
}
