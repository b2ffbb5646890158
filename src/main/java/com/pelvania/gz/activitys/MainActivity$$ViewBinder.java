/*
 * Looks up MainActivity's bottom menu views and its container by id, stores them in the activity's
 * fields, and sends clicks on five of them to the activity's handler methods through debouncing
 * listeners. bind must run after the layout is set so that every id resolves, and unbind later
 * clears the same six fields.
 */
package com.pelvania.gz.activitys;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelvania.gz.R;

public class MainActivity$$ViewBinder<T extends com.pelvania.gz.activitys.MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so a layout
    // without any one of these ids stops binding at that view.
    view = finder.findRequiredView(source, R.id.bottom_menu_center, "field 'centerLl' and method 'centerClick'");
    target.centerLl = finder.castView(view, R.id.bottom_menu_center, "field 'centerLl'");
    // The debouncing listener drops a repeat click that arrives before the first one has been
    // handled, so a fast double tap runs centerClick only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.centerClick();
        }
      });
    view = finder.findRequiredView(source, R.id.bottom_menu_qq, "field 'qqLl' and method 'qqMenuSelect'");
    target.qqLl = finder.castView(view, R.id.bottom_menu_qq, "field 'qqLl'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.qqMenuSelect();
        }
      });
    view = finder.findRequiredView(source, R.id.bottom_menu_main, "field 'mainLl' and method 'mainMenuClick'");
    target.mainLl = finder.castView(view, R.id.bottom_menu_main, "field 'mainLl'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.mainMenuClick();
        }
      });
    // The container only holds fragments, so it is bound to a field but gets no click listener.
    view = finder.findRequiredView(source, R.id.main_container_ll, "field 'containerLl'");
    target.containerLl = finder.castView(view, R.id.main_container_ll, "field 'containerLl'");
    view = finder.findRequiredView(source, R.id.bottom_menu_phone, "field 'phoneLl' and method 'phoneMenuClick'");
    target.phoneLl = finder.castView(view, R.id.bottom_menu_phone, "field 'phoneLl'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.phoneMenuClick();
        }
      });
    view = finder.findRequiredView(source, R.id.bottom_menu_setting, "field 'settingLl' and method 'settingMenuClick'");
    target.settingLl = finder.castView(view, R.id.bottom_menu_setting, "field 'settingLl'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.settingMenuClick();
        }
      });
  }

  /**
   * Clears exactly the fields that bind set, so the activity stops holding its views; the click
   * listeners already set on the views stay in place.
   */
  @Override public void unbind(T target) {
    target.centerLl = null;
    target.qqLl = null;
    target.mainLl = null;
    target.containerLl = null;
    target.phoneLl = null;
    target.settingLl = null;
  }
}
