/*
 * Connects the eight fields of MyRegistrationAdapter.ViewHolder to the views of a row through
 * ButterKnife. bind looks up each view by id in source with findRequiredView and then casts it to
 * the field's type with castView. unbind clears the same eight fields, so the holder drops its
 * view references.
 */
package com.pelvania.gz.adapter.bottom;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelvania.gz.R;

public class MyRegistrationAdapter$ViewHolder$$ViewBinder<T extends MyRegistrationAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent from the
    // layout, so every row layout bound here must contain all eight ids.
    view = finder.findRequiredView(source, R.id.item_contactphone, "field 'contactPhoneTv'");
    target.contactPhoneTv = finder.castView(view, R.id.item_contactphone, "field 'contactPhoneTv'");
    view = finder.findRequiredView(source, R.id.item_contactname, "field 'contactNameTv'");
    target.contactNameTv = finder.castView(view, R.id.item_contactname, "field 'contactNameTv'");
    view = finder.findRequiredView(source, R.id.item_program_name, "field 'programNameTv'");
    target.programNameTv = finder.castView(view, R.id.item_program_name, "field 'programNameTv'");
    view = finder.findRequiredView(source, R.id.item_name, "field 'nameTv'");
    target.nameTv = finder.castView(view, R.id.item_name, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.item_changeci, "field 'programTimeTv'");
    target.programTimeTv = finder.castView(view, R.id.item_changeci, "field 'programTimeTv'");
    view = finder.findRequiredView(source, R.id.item_address, "field 'addressTv'");
    target.addressTv = finder.castView(view, R.id.item_address, "field 'addressTv'");
    view = finder.findRequiredView(source, R.id.item_audience_request, "field 'audienceRequestTv'");
    target.audienceRequestTv = finder.castView(view, R.id.item_audience_request, "field 'audienceRequestTv'");
    // This is the only ImageView field; castView returns the view as whatever type the target
    // field declares.
    view = finder.findRequiredView(source, R.id.item_address_locate, "field 'addressLocateIv'");
    target.addressLocateIv = finder.castView(view, R.id.item_address_locate, "field 'addressLocateIv'");
  }

  /**
   * Sets each field back to null; the holder has to be bound again before its fields are used.
   */
  @Override public void unbind(T target) {
    target.contactPhoneTv = null;
    target.contactNameTv = null;
    target.programNameTv = null;
    target.nameTv = null;
    target.programTimeTv = null;
    target.addressTv = null;
    target.audienceRequestTv = null;
    target.addressLocateIv = null;
  }
}
