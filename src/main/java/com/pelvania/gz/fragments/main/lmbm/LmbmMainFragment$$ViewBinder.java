/*
 * Looks up the fragment's three views in the inflated layout, stores them in its fields, and sends
 * footer clicks to loadMoreData; unbind nulls the same fields so the fragment keeps no views
 * afterwards.
 */
package com.pelvania.gz.fragments.main.lmbm;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelvania.gz.R;
import com.pelvania.gz.widget.ListViewForScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

public class LmbmMainFragment$$ViewBinder<T extends LmbmMainFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment_viewpager_sv, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.fragment_viewpager_sv, "field 'scrollView'");
    // findRequiredView throws with the quoted description if the id is absent, so each of these
    // views must exist in the layout.
    view = finder.findRequiredView(source, R.id.loadmore_tv, "field 'footerView' and method 'loadMoreData'");
    target.footerView = finder.castView(view, R.id.loadmore_tv, "field 'footerView'");
    // The debouncing listener drops rapid repeat taps; the fragment later replaces or removes this
    // listener once page results arrive.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.loadMoreData();
      }
    });
    view = finder.findRequiredView(source, R.id.fragment_main_lmbm_lv, "field 'listView'");
    target.listView = finder.castView(view, R.id.fragment_main_lmbm_lv, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.scrollView = null;
    target.footerView = null;
    target.listView = null;
  }
}
