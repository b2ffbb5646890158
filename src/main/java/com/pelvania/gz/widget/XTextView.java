/*
 * A TextView that turns a finger lift over its right or left compound drawable into a callback. On
 * ACTION_UP, onTouchEvent compares the touch x with the drawable's bounds width measured in from
 * the matching edge of the view. A hit calls the registered listener and consumes the event. A
 * miss, or any other action, goes to the normal TextView handling. The two listeners are set
 * independently and may stay null, in which case that side is not tested.
 */
package com.pelvania.gz.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class XTextView extends TextView {

	public XTextView(Context context) {
		super(context);
	}

	public XTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public XTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Indices into the array from getCompoundDrawables(), which is ordered left, top, right,
	 * bottom; only the left and right indices are used.
	 */
	final int DRAWABLE_LEFT = 0;
	final int DRAWABLE_TOP = 1;
	final int DRAWABLE_RIGHT = 2;
	final int DRAWABLE_BOTTOM = 3;
	
	private DrawableRightListener mRightListener;
	private DrawableLeftListener mLeftListener;
	
    /**
     * 右指轮廓侦听器.
     *
     */
    public interface DrawableRightListener {
        public void onDrawableRightClick(View view);
    }

	/**
	 * 左指轮廓侦听器.
	 *
	 */

	public interface DrawableLeftListener {
		public void onDrawableLeftClick(View view);
	}

    /**
     * 设置DrawableLeft监听
     * @param listener
     */
    public void setDrawableLeftListener(DrawableLeftListener listener) {
        this.mLeftListener = listener;
    }

	/**
	 * 设置DrawableRight监听
	 * @param listener
	 */
	public void setDrawableRightListener(DrawableRightListener listener) {
		this.mRightListener = listener;
	}


    /**
     * The right side is tested before the left, so in a view narrow enough for both zones to
     * overlap, the right listener wins. Example: view width 300 and right drawable bounds width
     * 40, so any x >= 260 is a right hit; with a left drawable 40 wide, x <= 40 is a left hit.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                if (mRightListener != null) {
                    Drawable drawableRight = getCompoundDrawables()[DRAWABLE_RIGHT];
                    if (drawableRight != null && event.getX() >= (getWidth() - drawableRight.getBounds().width())) {
                        mRightListener.onDrawableRightClick(this);
                        // Returning here skips super.onTouchEvent for this up event, so the view's
                        // ordinary click handling does not also run for it.
                        return true;
                    }
                }
                if (mLeftListener != null) {
                    Drawable drawableLeft = getCompoundDrawables()[DRAWABLE_LEFT];
                    if (drawableLeft != null && event.getX() <= drawableLeft.getBounds().width()) {
                        mLeftListener.onDrawableLeftClick(this);
                        return true;
                    }
                }
                break;
        }
        return super.onTouchEvent(event);
    }


}
