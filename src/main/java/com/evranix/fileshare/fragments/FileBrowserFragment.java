/*
 * Hosts two tabs in a child fragment manager, each showing a FilesFragment: one built with
 * is_external_key false and one with true. Tab changes go to a BrowserTabChangeListener that is
 * given this fragment. On extra-large screens the tab row is restyled after both tabs are added.
 */
package com.evranix.fileshare.fragments;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evranix.fileshare.R;

import googleadv.BrowserTabChangeListener;
import googleadv.CommonUtils;

public class FileBrowserFragment extends Fragment {

	private FragmentTabHost tabHost;
	/**
	 * Argument key that each tab's FilesFragment receives; public and static so other classes can
	 * use the same key.
	 */
	public static String isExternalKey = "is_external_key";


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.file_browser_fragment, null);

		tabHost = view.findViewById(android.R.id.tabhost);
		// setup must run before addTab. It ties the tabs to the child fragment manager, so the tab
		// fragments are nested inside this one.
		tabHost.setup(getActivity(), getChildFragmentManager(), android.R.id.tabcontent);

		Bundle args = new Bundle();
		args.putBoolean(isExternalKey, false);
		tabHost.addTab(tabHost.newTabSpec("Internal").setIndicator("Internal Memory"),
				FilesFragment.class, args);
		Bundle args2 = new Bundle();
		args2.putBoolean(isExternalKey, true);
		tabHost.addTab(tabHost.newTabSpec("External").setIndicator("External Memory"),
				FilesFragment.class, args2);
		// Lets the host take on the pressed and focused drawable states of its children.
		tabHost.setAddStatesFromChildren(true);

		tabHost.setOnTabChangedListener(new BrowserTabChangeListener(this));

		// Masking keeps only the size bits of screenLayout, leaving one of the SCREENLAYOUT_SIZE
		// constants.
		int screenSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		// Only on extra-large screens are the tabs restyled. Width 0 with weight 1 splits the row
		// evenly, and each tab is 50 dp high.
		if(screenSize == Configuration.SCREENLAYOUT_SIZE_XLARGE){
			tabHost.getTabWidget().setGravity(Gravity.CENTER);
			// Walks every tab view, so the restyle covers both tabs added above.
			for(int i=0;i<tabHost.getTabWidget().getChildCount();i++) {
				tabHost.getTabWidget().getChildAt(i).setLayoutParams(new LinearLayout.LayoutParams(0, (int)CommonUtils.dpToPx(50.0f, getActivity()), 1.0f));
				TextView tv = tabHost.getTabWidget().getChildAt(i).findViewById(android.R.id.title);
				tv.setTextColor(ContextCompat.getColor(getContext(), R.color.general_light_text_color));

				// A new params object of the same kind as the title's current one makes the title
				// fill the tab, so centering applies across the whole tab. Other params types are
				// left unchanged.
				if(tv.getLayoutParams() instanceof LinearLayout.LayoutParams){
					tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
				}
				else if(tv.getLayoutParams() instanceof RelativeLayout.LayoutParams){
					tv.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
				}

				tv.setGravity(Gravity.CENTER);
			}
		}

		return view;
	}

}
