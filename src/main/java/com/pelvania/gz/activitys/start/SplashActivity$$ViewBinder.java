/*
 * Binds the splash screen's countdown text view and advertisement image view into SplashActivity.
 * A debounced click on the image calls goToDetailInfoPage, and unbind nulls both fields. Both
 * lookups are required, so a layout missing either id makes bind throw before any listener is
 * attached.
 */
package com.pelvania.gz.activitys.start;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelvania.gz.R;

public class SplashActivity$$ViewBinder<T extends com.pelvania.gz.activitys.start.SplashActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.splash_time_count_tv, "field 'timeCountTv'");
    target.timeCountTv = finder.castView(view, R.id.splash_time_count_tv, "field 'timeCountTv'");
    view = finder.findRequiredView(source, R.id.splash_adv_iv, "field 'advIv' and method 'goToDetailInfoPage'");
    target.advIv = finder.castView(view, R.id.splash_adv_iv, "field 'advIv'");
    // Only the ad image gets a listener here. SplashActivity sets the countdown text's click
    // handler itself in onCreate.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.goToDetailInfoPage();
      }
    });
  }

  @Override public void unbind(T target) {
    target.timeCountTv = null;
    target.advIv = null;
  }
}
