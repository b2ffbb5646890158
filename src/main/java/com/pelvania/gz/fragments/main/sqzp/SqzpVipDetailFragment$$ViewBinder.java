/*
 * Fills the annotated view fields of SqzpVipDetailFragment from a view tree, and clears them
 * again. bind looks up each id in source with findRequiredView and converts the result to the
 * field's declared type with castView. unbind nulls the same eleven fields. bind has to run before
 * the fragment reads any of these fields.
 */
package com.pelvania.gz.fragments.main.sqzp;

import android.view.View;

import butterknife.ButterKnife;

import com.pelvania.gz.R;

/**
 * The bound T lets this binder also fill the fields a subclass inherits from
 * SqzpVipDetailFragment.
 */
public class SqzpVipDetailFragment$$ViewBinder<T extends SqzpVipDetailFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is missing from source, and the quoted text names the field
   * in that error. The two-step pattern repeats once for each bound field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.program_detail_phone_et, "field 'phoneEt'");
    target.phoneEt = finder.castView(view, R.id.program_detail_phone_et, "field 'phoneEt'");
    view = finder.findRequiredView(source, R.id.program_detail_idnumber_et, "field 'idCardNumberEt'");
    target.idCardNumberEt = finder.castView(view, R.id.program_detail_idnumber_et, "field 'idCardNumberEt'");
    view = finder.findRequiredView(source, R.id.fragment_main_guidetitle_header_rg, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.fragment_main_guidetitle_header_rg, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.fragment_guidetitle_sqzp_rb, "field 'sqzpRb'");
    target.sqzpRb = finder.castView(view, R.id.fragment_guidetitle_sqzp_rb, "field 'sqzpRb'");
    view = finder.findRequiredView(source, R.id.program_detail_address_et, "field 'addressEt'");
    target.addressEt = finder.castView(view, R.id.program_detail_address_et, "field 'addressEt'");
    view = finder.findRequiredView(source, R.id.pulltorefreshscrollview, "field 'pullToRefreshScrollView'");
    target.pullToRefreshScrollView = finder.castView(view, R.id.pulltorefreshscrollview, "field 'pullToRefreshScrollView'");
    view = finder.findRequiredView(source, R.id.fragment_gzpw_imgcontent_webview, "field 'gzpwImgContentWebView'");
    target.gzpwImgContentWebView = finder.castView(view, R.id.fragment_gzpw_imgcontent_webview, "field 'gzpwImgContentWebView'");
    view = finder.findRequiredView(source, R.id.fragment_gzpw_title, "field 'gzpwTitleTv'");
    target.gzpwTitleTv = finder.castView(view, R.id.fragment_gzpw_title, "field 'gzpwTitleTv'");
    view = finder.findRequiredView(source, R.id.gzpw_submit_tv, "field 'gzpwSubmitTv'");
    target.gzpwSubmitTv = finder.castView(view, R.id.gzpw_submit_tv, "field 'gzpwSubmitTv'");
    view = finder.findRequiredView(source, R.id.program_detail_name_et, "field 'nameEt'");
    target.nameEt = finder.castView(view, R.id.program_detail_name_et, "field 'nameEt'");
    view = finder.findRequiredView(source, R.id.fragment_guidetitle_gzpw_rb, "field 'gzpwRb'");
    target.gzpwRb = finder.castView(view, R.id.fragment_guidetitle_gzpw_rb, "field 'gzpwRb'");
  }

  /**
   * Only the eleven fields set in bind are cleared. The fragment's other state is left untouched.
   */
  @Override public void unbind(T target) {
    target.phoneEt = null;
    target.idCardNumberEt = null;
    target.radioGroup = null;
    target.sqzpRb = null;
    target.addressEt = null;
    target.pullToRefreshScrollView = null;
    target.gzpwImgContentWebView = null;
    target.gzpwTitleTv = null;
    target.gzpwSubmitTv = null;
    target.nameEt = null;
    target.gzpwRb = null;
  }
}
