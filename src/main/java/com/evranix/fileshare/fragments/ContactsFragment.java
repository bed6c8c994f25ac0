/*
 * A list fragment whose view is only the contacts layout, inflated with no parent, so no layout
 * params from the container are applied.
 */
package com.evranix.fileshare.fragments;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evranix.fileshare.R;

public class ContactsFragment extends ListFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_contacts, null);
	}		
}
