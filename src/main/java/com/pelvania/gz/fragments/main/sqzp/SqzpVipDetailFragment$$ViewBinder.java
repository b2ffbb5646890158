package com.pelvania.gz.fragments.main.sqzp;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelvania.gz.R;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

public class SqzpVipDetailFragment$$ViewBinder<T extends SqzpVipDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.program_detail_phone_et, "field 'phoneEt'");
    target.phoneEt = (EditText) finder.castView(view, R.id.program_detail_phone_et, "field 'phoneEt'");
    view = finder.findRequiredView(source, R.id.program_detail_idnumber_et, "field 'idCardNumberEt'");
    target.idCardNumberEt = (EditText) finder.castView(view, R.id.program_detail_idnumber_et, "field 'idCardNumberEt'");
    view = finder.findRequiredView(source, R.id.fragment_main_guidetitle_header_rg, "field 'radioGroup'");
    target.radioGroup = (RadioGroup) finder.castView(view, R.id.fragment_main_guidetitle_header_rg, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.fragment_guidetitle_sqzp_rb, "field 'sqzpRb'");
    target.sqzpRb = (RadioButton) finder.castView(view, R.id.fragment_guidetitle_sqzp_rb, "field 'sqzpRb'");
    view = finder.findRequiredView(source, R.id.program_detail_address_et, "field 'addressEt'");
    target.addressEt = (EditText) finder.castView(view, R.id.program_detail_address_et, "field 'addressEt'");
    view = finder.findRequiredView(source, R.id.pulltorefreshscrollview, "field 'pullToRefreshScrollView'");
    target.pullToRefreshScrollView = (PullToRefreshScrollView) finder.castView(view, R.id.pulltorefreshscrollview, "field 'pullToRefreshScrollView'");
    view = finder.findRequiredView(source, R.id.fragment_gzpw_imgcontent_webview, "field 'gzpwImgContentWebView'");
    target.gzpwImgContentWebView = (WebView) finder.castView(view, R.id.fragment_gzpw_imgcontent_webview, "field 'gzpwImgContentWebView'");
    view = finder.findRequiredView(source, R.id.fragment_gzpw_title, "field 'gzpwTitleTv'");
    target.gzpwTitleTv = (TextView) finder.castView(view, R.id.fragment_gzpw_title, "field 'gzpwTitleTv'");
    view = finder.findRequiredView(source, R.id.gzpw_submit_tv, "field 'gzpwSubmitTv'");
    target.gzpwSubmitTv = (TextView) finder.castView(view, R.id.gzpw_submit_tv, "field 'gzpwSubmitTv'");
    view = finder.findRequiredView(source, R.id.program_detail_name_et, "field 'nameEt'");
    target.nameEt = (EditText) finder.castView(view, R.id.program_detail_name_et, "field 'nameEt'");
    view = finder.findRequiredView(source, R.id.fragment_guidetitle_gzpw_rb, "field 'gzpwRb'");
    target.gzpwRb = (RadioButton) finder.castView(view, R.id.fragment_guidetitle_gzpw_rb, "field 'gzpwRb'");
  }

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
