/*
 * Binds SqzpMainFragment's two view fields, listView and scrollView, by id from source with
 * required lookups that fail when a view is missing or of the wrong type; unbind sets both back to
 * null.
 */
package com.pelvania.gz.fragments.main.sqzp;

import android.view.View;

import butterknife.ButterKnife;

import com.pelvania.gz.R;

public class SqzpMainFragment$$ViewBinder<T extends com.pelvania.gz.fragments.main.sqzp.SqzpMainFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment_main_sqzp_lv, "field 'listView'");
    target.listView = finder.castView(view, R.id.fragment_main_sqzp_lv, "field 'listView'");
    view = finder.findRequiredView(source, R.id.fragment_viewpager_sv, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.fragment_viewpager_sv, "field 'scrollView'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
    target.scrollView = null;
  }
}
