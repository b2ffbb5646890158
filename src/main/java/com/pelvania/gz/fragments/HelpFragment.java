/*
 * Fragment that adds only a tag constant to BaseFragment.
 */
package com.pelvania.gz.fragments;

import com.pelvania.gz.fragments.base.BaseFragment;

public class HelpFragment extends BaseFragment {
	public static final String TAG = "helpfragment";

}
