/*
 * Shows image buckets in a list. Each new view starts a BucketLoadTask for this fragment,
 * bucketList is held here through the static getter and setter, and onResume attaches the item
 * click listener once the list view exists.
 */
package com.evranix.fileshare.fragments;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evranix.fileshare.R;

import googleadv.BucketList;
import googleadv.BucketItemClickListener;
import googleadv.BucketLoadTask;

public class ImageBucketFragment extends ListFragment {
	private BucketList bucketList;

	@Override
	public View onCreateView (LayoutInflater inflater, ViewGroup container,
								Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.fragment_image_bucket_list, null);
		// A new load runs every time the view is recreated.
		new BucketLoadTask(this, getActivity()).execute();
		return view;
	}

	@Override
	public void onResume() {
		
		super.onResume();
		getListView().setOnItemClickListener(new BucketItemClickListener(this));
	}
	
	public static BucketList getBucketList(ImageBucketFragment fragment) {
		return fragment.bucketList;
	}

	public static BucketList setBucketList(ImageBucketFragment fragment, BucketList bucketList) {
		fragment.bucketList = bucketList;
		return bucketList;
	}
}
