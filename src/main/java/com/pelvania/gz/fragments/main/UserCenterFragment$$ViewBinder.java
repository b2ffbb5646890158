/*
 * Wires UserCenterFragment's eleven view fields to the views with the matching ids inside source,
 * and attaches click handlers to three of them. bind finds each view with findRequiredView and
 * castView, whose description text names the field, and the handler where there is one, in the
 * error raised when a view is missing or has another type. The regist, login and changeaccount
 * views each get a DebouncingOnClickListener that calls registBt, loginBt or changeAccountBt on
 * the target. unbind nulls all eleven fields.
 */
package com.pelvania.gz.fragments.main;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelvania.gz.R;

public class UserCenterFragment$$ViewBinder<T extends com.pelvania.gz.fragments.main.UserCenterFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment_center_loginstate_iv, "field 'loginStateIv'");
    target.loginStateIv = finder.castView(view, R.id.fragment_center_loginstate_iv, "field 'loginStateIv'");
    view = finder.findRequiredView(source, R.id.fragment_center_regist_tv, "field 'registTv' and method 'registBt'");
    target.registTv = finder.castView(view, R.id.fragment_center_regist_tv, "field 'registTv'");
    // The debouncing base ignores clicks that arrive too soon after an accepted one, so a quick
    // double tap runs the handler once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.registBt();
        }
      });
    view = finder.findRequiredView(source, R.id.fragment_center_ticket_rb, "field 'centerTicketRb'");
    target.centerTicketRb = finder.castView(view, R.id.fragment_center_ticket_rb, "field 'centerTicketRb'");
    // The description also names loginBt, so a failed lookup reports both the field and its click
    // handler.
    view = finder.findRequiredView(source, R.id.fragment_center_login_tv, "field 'loginTv' and method 'loginBt'");
    target.loginTv = finder.castView(view, R.id.fragment_center_login_tv, "field 'loginTv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.loginBt();
        }
      });
    view = finder.findRequiredView(source, R.id.fragment_center_rg, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.fragment_center_rg, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.fragemnt_usercenter_pager, "field 'pager'");
    target.pager = finder.castView(view, R.id.fragemnt_usercenter_pager, "field 'pager'");
    view = finder.findRequiredView(source, R.id.fragment_center_changeaccount_tv, "field 'changeAccountTv' and method 'changeAccountBt'");
    target.changeAccountTv = finder.castView(view, R.id.fragment_center_changeaccount_tv, "field 'changeAccountTv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.changeAccountBt();
        }
      });
    view = finder.findRequiredView(source, R.id.fragment_center_vip_rb, "field 'centerVipRb'");
    target.centerVipRb = finder.castView(view, R.id.fragment_center_vip_rb, "field 'centerVipRb'");
    view = finder.findRequiredView(source, R.id.fragment_center_idnumber_tv, "field 'loginIdNumberTv'");
    target.loginIdNumberTv = finder.castView(view, R.id.fragment_center_idnumber_tv, "field 'loginIdNumberTv'");
    view = finder.findRequiredView(source, R.id.fragment_center_enroll_rb, "field 'centerEnrollRb'");
    target.centerEnrollRb = finder.castView(view, R.id.fragment_center_enroll_rb, "field 'centerEnrollRb'");
    // exitLoginTv gets no click binding here; UserCenterFragment sets and clears its listener
    // itself in setLoginData.
    view = finder.findRequiredView(source, R.id.fragment_center_exit_tv, "field 'exitLoginTv'");
    target.exitLoginTv = finder.castView(view, R.id.fragment_center_exit_tv, "field 'exitLoginTv'");
  }

  /**
   * Only the fields are cleared; the views keep their click listeners, which still hold target.
   */
  @Override public void unbind(T target) {
    target.loginStateIv = null;
    target.registTv = null;
    target.centerTicketRb = null;
    target.loginTv = null;
    target.radioGroup = null;
    target.pager = null;
    target.changeAccountTv = null;
    target.centerVipRb = null;
    target.loginIdNumberTv = null;
    target.centerEnrollRb = null;
    target.exitLoginTv = null;
  }
}
