package com.alsato;

import android.app.Activity;
import android.app.Fragment;

/**
 * Base of the screens shown in MainActivity. mActivity is the MainActivity the fragment is
 * attached to, set before onCreateView runs.
 */
public class BaseFragmentForTab extends Fragment {
	protected MainActivity mActivity;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = (MainActivity) activity;
	}
}
