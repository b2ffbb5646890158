/*
 * ViewPager that watches touches in dispatchTouchEvent. On down, it records the start point and
 * asks its parent not to intercept, so horizontal swipes stay with the pager inside a scrolling
 * parent. On up, it reports a tap with the current page index if the finger moved less than the
 * touch slop on both axes. Every event is still passed on to normal ViewPager handling.
 */
package com.pelvania.gz.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 嵌套在可滚动布局中的ViewPager：自己处理左右滑动，单击时回调当前页的位置
 */
public class ChildViewPager extends ViewPager {
	private float downX, downY;
	private int touchSlop;
	private OnSingleTouchListener onSingleTouchListener;

	public ChildViewPager(Context context) {
		super(context);
		// touchSlop is the system's minimum drag distance in pixels, scaled for screen density.
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public ChildViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/** 在分发时观察触摸，页面里的子控件消费了触摸也能识别单击 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			// 按下时不让外层滚动布局拦截左右滑动
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_UP:
			// 抬起时移动距离很小视为单击
			if (onSingleTouchListener != null && Math.abs(event.getX() - downX) < touchSlop
					&& Math.abs(event.getY() - downY) < touchSlop) {
				onSingleTouchListener.onSingleTouch(getCurrentItem());
			}
			break;
		}
		return super.dispatchTouchEvent(event);
	}

	public interface OnSingleTouchListener {
		void onSingleTouch(int position);
	}

	public void setOnSingleTouchListener(OnSingleTouchListener onSingleTouchListener) {
		this.onSingleTouchListener = onSingleTouchListener;
	}
}
