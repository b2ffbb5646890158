/*
 * Binds the views of SubMainActivity's layout to its fields and wires five of them to its click
 * handlers. bind looks up each required view by id, casts it to the field's type and assigns it.
 * For the clickable views it also attaches a debouncing listener that calls the matching activity
 * method. unbind clears the same eight fields.
 */
package com.pelvania.gz.activitys;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelvania.gz.R;

public class SubMainActivity$$ViewBinder<T extends com.pelvania.gz.activitys.SubMainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error naming the field or method in the description string when
   * the id is absent from the inflated layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each setOnClickListener attaches to the view
    // fetched just before it.
    View view;
    view = finder.findRequiredView(source, R.id.submain_container_ll, "field 'submainFragmentContainer'");
    target.submainFragmentContainer = finder.castView(view, R.id.submain_container_ll, "field 'submainFragmentContainer'");
    view = finder.findRequiredView(source, R.id.submain_header_back_iv, "field 'subMainBackIv' and method 'submainBackOperate'");
    target.subMainBackIv = finder.castView(view, R.id.submain_header_back_iv, "field 'subMainBackIv'");
    // The debouncing listener suppresses rapid repeat clicks, so a double tap does not run
    // submainBackOperate twice in quick succession.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.submainBackOperate();
        }
      });
    view = finder.findRequiredView(source, R.id.submain_webview, "field 'submainWebView'");
    target.submainWebView = finder.castView(view, R.id.submain_webview, "field 'submainWebView'");
    view = finder.findRequiredView(source, R.id.bottom_menu_qq, "field 'qqLl' and method 'qqMenuSelect'");
    target.qqLl = finder.castView(view, R.id.bottom_menu_qq, "field 'qqLl'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.qqMenuSelect();
        }
      });
    view = finder.findRequiredView(source, R.id.bottom_menu_phone, "field 'phoneLl' and method 'phoneMenuClick'");
    target.phoneLl = finder.castView(view, R.id.bottom_menu_phone, "field 'phoneLl'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.phoneMenuClick();
        }
      });
    view = finder.findRequiredView(source, R.id.bottom_menu_center, "field 'centerLl' and method 'centerClick'");
    target.centerLl = finder.castView(view, R.id.bottom_menu_center, "field 'centerLl'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.centerClick();
        }
      });
    view = finder.findRequiredView(source, R.id.bottom_menu_main, "field 'mainLl' and method 'mainMenuClick'");
    target.mainLl = finder.castView(view, R.id.bottom_menu_main, "field 'mainLl'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.mainMenuClick();
        }
      });
    view = finder.findRequiredView(source, R.id.bottom_menu_setting, "field 'settingLl' and method 'settingMenuClick'");
    target.settingLl = finder.castView(view, R.id.bottom_menu_setting, "field 'settingLl'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.settingMenuClick();
        }
      });
  }

  /**
   * Only the fields are nulled; the click listeners stay set on the views themselves.
   */
  @Override public void unbind(T target) {
    target.submainFragmentContainer = null;
    target.subMainBackIv = null;
    target.submainWebView = null;
    target.qqLl = null;
    target.phoneLl = null;
    target.centerLl = null;
    target.mainLl = null;
    target.settingLl = null;
  }
}
