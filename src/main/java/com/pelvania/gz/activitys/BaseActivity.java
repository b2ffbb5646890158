/*
 * Base activity that locks subclasses calling super.onCreate to portrait, so screens are not
 * rebuilt on rotation.
 */
package com.pelvania.gz.activitys;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

public class BaseActivity extends FragmentActivity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 强制为竖屏,禁止旋转
	}
}
