/*
 * Wires MainFragment's four view fields to the views with the matching ids inside source, and
 * clears them again. bind looks each id up with findRequiredView, then castView converts it to the
 * field's type; the text passed along names the field in the error raised when a view is missing
 * or has another type. unbind sets every field back to null.
 */
package com.pelvania.gz.fragments.main;

import android.view.View;

import butterknife.ButterKnife;

import com.pelvania.gz.R;

public class MainFragment$$ViewBinder<T extends com.pelvania.gz.fragments.main.MainFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment_main_guidetitle_sqzp_rb, "field 'sqzpRb'");
    target.sqzpRb = finder.castView(view, R.id.fragment_main_guidetitle_sqzp_rb, "field 'sqzpRb'");
    view = finder.findRequiredView(source, R.id.fragment_main_guidetitle_header_rg, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.fragment_main_guidetitle_header_rg, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.fragment_main_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.fragment_main_pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.fragment_main_guidetitle_gzpw_rb, "field 'gzpwRb'");
    target.gzpwRb = finder.castView(view, R.id.fragment_main_guidetitle_gzpw_rb, "field 'gzpwRb'");
  }

  @Override public void unbind(T target) {
    target.sqzpRb = null;
    target.radioGroup = null;
    target.viewPager = null;
    target.gzpwRb = null;
  }
}
