/*
 * Binds the fragment's layout views into its package-visible fields, hooks two view events back to
 * fragment methods, and clears those fields again on unbind. For each id, bind calls
 * findRequiredView and then castView, so a view that is missing from the layout or has an
 * unexpected type fails at bind time, and the quoted field description appears in the error.
 * Debounced clicks on the enroll text view go to submitClick, and item clicks on the time grid go
 * to onTimeItemClick. unbind nulls the same eighteen fields that bind assigned.
 */
package com.pelvania.gz.fragments.main.lmbm;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelvania.gz.R;

public class ProgramDetailFragment$$ViewBinder<T extends com.pelvania.gz.fragments.main.lmbm.ProgramDetailFragment> implements ButterKnife.ViewBinder<T> {

  /**
   * source is the root view handed to ButterKnife.bind. The single local view is reassigned for
   * every lookup, so each listener has to be attached before the next lookup replaces view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.program_detail_secretkey_et, "field 'secretKeyEd'");
    target.secretKeyEd = finder.castView(view, R.id.program_detail_secretkey_et, "field 'secretKeyEd'");
    view = finder.findRequiredView(source, R.id.program_detail_contactphone_tv, "field 'contactPhoneTv'");
    target.contactPhoneTv = finder.castView(view, R.id.program_detail_contactphone_tv, "field 'contactPhoneTv'");
    view = finder.findRequiredView(source, R.id.program_detail_name_et, "field 'nameEt'");
    target.nameEt = finder.castView(view, R.id.program_detail_name_et, "field 'nameEt'");
    view = finder.findRequiredView(source, R.id.imgcontent_webview, "field 'imgContentWebView'");
    target.imgContentWebView = finder.castView(view, R.id.imgcontent_webview, "field 'imgContentWebView'");
    view = finder.findRequiredView(source, R.id.program_detail_contactname_tv, "field 'contactNameTv'");
    target.contactNameTv = finder.castView(view, R.id.program_detail_contactname_tv, "field 'contactNameTv'");
    // The description names both the field and the click method, because this one view backs both
    // bindings.
    view = finder.findRequiredView(source, R.id.program_enroll_tv, "field 'submitTv' and method 'submitClick'");
    target.submitTv = finder.castView(view, R.id.program_enroll_tv, "field 'submitTv'");
    // The debouncing listener ignores further clicks until its reset runs on the main thread, so a
    // fast double tap normally reaches submitClick only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.submitClick();
        }
      });
    view = finder.findRequiredView(source, R.id.program_detail_idnumber_et, "field 'idCardNumberEt'");
    target.idCardNumberEt = finder.castView(view, R.id.program_detail_idnumber_et, "field 'idCardNumberEt'");
    view = finder.findRequiredView(source, R.id.fragment_main_guidetitle_header_rg, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.fragment_main_guidetitle_header_rg, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.program_detail_addresstv, "field 'addressTv'");
    target.addressTv = finder.castView(view, R.id.program_detail_addresstv, "field 'addressTv'");
    view = finder.findRequiredView(source, R.id.program_detail_recordinfo_ll, "field 'programRecordInfoLl'");
    target.programRecordInfoLl = finder.castView(view, R.id.program_detail_recordinfo_ll, "field 'programRecordInfoLl'");
    view = finder.findRequiredView(source, R.id.pulltorefreshscrollview, "field 'pullToRefreshScrollView'");
    target.pullToRefreshScrollView = finder.castView(view, R.id.pulltorefreshscrollview, "field 'pullToRefreshScrollView'");
    view = finder.findRequiredView(source, R.id.program_detail_addressiv, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.program_detail_addressiv, "field 'imageView'");
    // The grid is cast to AdapterView below because a plain View has no item-click listener
    // setter.
    view = finder.findRequiredView(source, R.id.program_detail_gr, "field 'timeGridView' and method 'onTimeItemClick'");
    target.timeGridView = finder.castView(view, R.id.program_detail_gr, "field 'timeGridView'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          // Only the clicked position p2 is forwarded. The parent, the item view and the row id
          // are dropped.
          target.onTimeItemClick(p2);
        }
      });
    view = finder.findRequiredView(source, R.id.fragment_guidetitle_gzpw_rb, "field 'gzpwRb'");
    target.gzpwRb = finder.castView(view, R.id.fragment_guidetitle_gzpw_rb, "field 'gzpwRb'");
    view = finder.findRequiredView(source, R.id.program_detail_phone_et, "field 'phoneEt'");
    target.phoneEt = finder.castView(view, R.id.program_detail_phone_et, "field 'phoneEt'");
    view = finder.findRequiredView(source, R.id.fragment_guidetitle_sqzp_rb, "field 'sqzpRb'");
    target.sqzpRb = finder.castView(view, R.id.fragment_guidetitle_sqzp_rb, "field 'sqzpRb'");
    view = finder.findRequiredView(source, R.id.program_logoimg_iv, "field 'logoIv'");
    target.logoIv = finder.castView(view, R.id.program_logoimg_iv, "field 'logoIv'");
    view = finder.findRequiredView(source, R.id.program_detail_requesttv, "field 'audienceRequestTv'");
    target.audienceRequestTv = finder.castView(view, R.id.program_detail_requesttv, "field 'audienceRequestTv'");
  }

  /**
   * Only the target's references are cleared. The listeners attached in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.secretKeyEd = null;
    target.contactPhoneTv = null;
    target.nameEt = null;
    target.imgContentWebView = null;
    target.contactNameTv = null;
    target.submitTv = null;
    target.idCardNumberEt = null;
    target.radioGroup = null;
    target.addressTv = null;
    target.programRecordInfoLl = null;
    target.pullToRefreshScrollView = null;
    target.imageView = null;
    target.timeGridView = null;
    target.gzpwRb = null;
    target.phoneEt = null;
    target.sqzpRb = null;
    target.logoIv = null;
    target.audienceRequestTv = null;
  }
}
