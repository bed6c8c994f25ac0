package com.evranix.fileshare.marketing;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evranix.fileshare.R;

public class NativeAdFragment extends Fragment {

    /** A null parent drops the root's layout params. */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // Inflates the native ad layout resource
        return inflater.inflate(R.layout.native_ad, null);
    }
}
