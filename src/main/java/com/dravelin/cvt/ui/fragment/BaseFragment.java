/*
 * Shared base for the converter's fragments. It casts the host to ConverterActivity and reads
 * boolean resources that describe the layout: whether categories live in a drawer, the 600dp and
 * 720dp width buckets, and landscape.
 */
package com.dravelin.cvt.ui.fragment;

import android.app.Fragment;

import com.dravelin.cvt.R;
import com.dravelin.cvt.ui.activity.ConverterActivity;

public class BaseFragment extends Fragment {

    protected ConverterActivity getConverterActivity() {
        // The cast throws ClassCastException under any other host activity. Before attach,
        // getActivity gives null.
        return (ConverterActivity) getActivity();
    }

    protected boolean isCategoryFragmentInDrawer() {
        return getResources().getBoolean(R.bool.isCategoryFragmentInDrawer);
    }

    protected boolean isSw600() {
        return getResources().getBoolean(R.bool.isSw600);
    }

    protected boolean isSw720() {
        return getResources().getBoolean(R.bool.isSw720);
    }

    protected boolean isLandscape() {
        return getResources().getBoolean(R.bool.isLandscape);
    }

}
