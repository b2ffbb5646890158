/*
 * Abstract fragment base with two choice flags, both true at the start, and two switch methods
 * that subclasses must implement.
 */
package com.pelvania.gz.fragments.base;

/**
 * 指南页基类：两个子页面（申请赠票、观众评委）是否可选及切换
 */
public abstract class BaseMainGuideFragment extends BaseFragment {
	protected boolean gzpwCanChoose = true;//观众评委是否可选
	protected boolean sqzpCanChoose = true;//申请赠票是否可选

	/** 切换到申请赠票页面 */
	protected abstract void toSqzpFragment();

	/** 切换到观众评委页面 */
	protected abstract void toGzpwFragment();
}
