/*
 * Copies four views from an inflated list row into the fields of a
 * FragmentSqzpListAdapter.ViewHolder, and nulls them on unbind. Each lookup goes through
 * findRequiredView, so a layout missing any of the four ids fails at bind time with the field
 * named in the message.
 */
package com.pelvania.gz.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.pelvania.gz.R;

public class FragmentSqzpListAdapter$ViewHolder$$ViewBinder<T extends FragmentSqzpListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment_sqzp_item_tiptiptv, "field 'tipTipTv'");
    target.tipTipTv = finder.castView(view, R.id.fragment_sqzp_item_tiptiptv, "field 'tipTipTv'");
    view = finder.findRequiredView(source, R.id.fragment_sqzp_item_pricetv, "field 'tipPriceTv'");
    target.tipPriceTv = finder.castView(view, R.id.fragment_sqzp_item_pricetv, "field 'tipPriceTv'");
    view = finder.findRequiredView(source, R.id.fragment_sqzp_item_iv, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.fragment_sqzp_item_iv, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.fragment_sqzp_item_tiptv, "field 'tipTv'");
    target.tipTv = finder.castView(view, R.id.fragment_sqzp_item_tiptv, "field 'tipTv'");
  }

  @Override public void unbind(T target) {
    target.tipTipTv = null;
    target.tipPriceTv = null;
    target.imageView = null;
    target.tipTv = null;
  }
}
