/*
 * Common fragment superclass; its only addition is the protected view field that subclasses share.
 */
package com.pelvania.gz.fragments.base;

import android.support.v4.app.Fragment;
import android.view.View;

/**
 * 所有页面fragment的基类，view为onCreateView中加载的视图
 */
public class BaseFragment extends Fragment {
	protected View view;

}
