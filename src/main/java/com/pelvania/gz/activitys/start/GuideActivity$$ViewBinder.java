/*
 * Wires the guide screen's views for ButterKnife. bind looks up each view in source by id and
 * casts it into the matching field of the target activity. It gives the start text view a click
 * listener that calls toMainActivity. unbind clears all three fields so the activity stops holding
 * the views.
 */
package com.pelvania.gz.activitys.start;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelvania.gz.R;

public class GuideActivity$$ViewBinder<T extends com.pelvania.gz.activitys.start.GuideActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from the layout. The description string only
    // names the field and method in that error message.
    view = finder.findRequiredView(source, R.id.guide_start_tv, "field 'startTv' and method 'toMainActivity'");
    target.startTv = finder.castView(view, R.id.guide_start_tv, "field 'startTv'");
    // The debouncing listener ignores a second click that arrives in quick succession, so a double
    // tap calls toMainActivity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.toMainActivity();
      }
    });
    view = finder.findRequiredView(source, R.id.guide_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.guide_pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.guide_indicator, "field 'pageIndicator'");
    target.pageIndicator = finder.castView(view, R.id.guide_indicator, "field 'pageIndicator'");
  }

  @Override public void unbind(T target) {
    target.startTv = null;
    target.viewPager = null;
    target.pageIndicator = null;
  }
}
