/*
 * Copies six views from an inflated list row into the matching fields of a
 * FragmentLmbmPorgramListAdapter.ViewHolder, and clears them again. bind looks up each id in
 * source and casts the view to the field's type. unbind nulls the same six fields so the holder no
 * longer references the row's views.
 */
package com.pelvania.gz.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.pelvania.gz.R;

public class FragmentLmbmPorgramListAdapter$ViewHolder$$ViewBinder<T extends FragmentLmbmPorgramListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when source lacks the id and names the field in its message, so a
    // layout missing any of the six views fails here instead of leaving a null field for getView.
    view = finder.findRequiredView(source, R.id.fragment_sqzp_item_statetv, "field 'stateTv'");
    target.stateTv = finder.castView(view, R.id.fragment_sqzp_item_statetv, "field 'stateTv'");
    view = finder.findRequiredView(source, R.id.fragment_lmbm_item_addresstv, "field 'addressTv'");
    target.addressTv = finder.castView(view, R.id.fragment_lmbm_item_addresstv, "field 'addressTv'");
    view = finder.findRequiredView(source, R.id.fragment_lmbm_item_iv, "field 'programIv'");
    target.programIv = finder.castView(view, R.id.fragment_lmbm_item_iv, "field 'programIv'");
    view = finder.findRequiredView(source, R.id.fragment_lmbm_item_timetv, "field 'timeTv'");
    target.timeTv = finder.castView(view, R.id.fragment_lmbm_item_timetv, "field 'timeTv'");
    view = finder.findRequiredView(source, R.id.fragment_lmbm_item_requesttv, "field 'audienceRequestTv'");
    target.audienceRequestTv = finder.castView(view, R.id.fragment_lmbm_item_requesttv, "field 'audienceRequestTv'");
    view = finder.findRequiredView(source, R.id.fragment_lmbm_item_logoiv, "field 'logiIv'");
    target.logiIv = finder.castView(view, R.id.fragment_lmbm_item_logoiv, "field 'logiIv'");
  }

  @Override public void unbind(T target) {
    target.stateTv = null;
    target.addressTv = null;
    target.programIv = null;
    target.timeTv = null;
    target.audienceRequestTv = null;
    target.logiIv = null;
  }
}
