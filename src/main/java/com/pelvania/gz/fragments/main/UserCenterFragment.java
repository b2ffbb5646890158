/*
 * Runs the user-centre screen: a header showing the login state, and three pages in a ViewPager
 * picked by swiping or by three radio buttons. Page 0 is TicketFragment (centerTicketRb), page 1
 * RaterEnrollFragemnt (centerVipRb) and page 2 RegistrationFragment (centerEnrollRb). Login state
 * lives in PreferenceUtils as phone, id-card number and an audience flag; setLoginData reads it to
 * redraw the header and tells the pages through loginStateChanged. The login, register and
 * change-account buttons open an AuthFragmentDialog. initView, run from onActivityCreated, must
 * create the pages before setLoginData or onResume touch them.
 */
package com.pelvania.gz.fragments.main;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvania.gz.R;
import com.pelvania.gz.fragments.base.BaseFragment;
import com.pelvania.gz.fragments.bottom.RaterEnrollFragemnt;
import com.pelvania.gz.fragments.bottom.RegistrationFragment;
import com.pelvania.gz.fragments.bottom.TicketFragment;
import com.pelvania.gz.utils.PreferenceUtils;
import com.pelvania.gz.widget.dialog.AuthFragmentDialog;
import com.ta.utdid2.android.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 *  个人中心主Fragment  fragment_usercenter_layout
 */
@SuppressLint("ValidFragment")
public class UserCenterFragment extends BaseFragment{

    public static UserCenterFragment userCenterFragment;
    public static final String TAG = "userCenterFragment";


    /**
     * Static and shared by all instances; the radio listener keeps it at 0, 1 or 2, and onResume
     * returns the pager to it.
     */
    public static int startPos = 0;                                         //开始显示的页面位置（0 为票务信息）

    @Bind(R.id.fragment_center_loginstate_iv) ImageView loginStateIv;
    @Bind(R.id.fragment_center_regist_tv) TextView registTv;
    @Bind(R.id.fragment_center_ticket_rb) RadioButton centerTicketRb;
    @Bind(R.id.fragment_center_login_tv) TextView loginTv;
    @Bind(R.id.fragment_center_rg) RadioGroup radioGroup;
    @Bind(R.id.fragemnt_usercenter_pager) ViewPager pager;
    @Bind(R.id.fragment_center_changeaccount_tv) TextView changeAccountTv;
    @Bind(R.id.fragment_center_vip_rb) RadioButton centerVipRb;
    @Bind(R.id.fragment_center_idnumber_tv) TextView loginIdNumberTv;
    @Bind(R.id.fragment_center_enroll_rb) RadioButton centerEnrollRb;
    @Bind(R.id.fragment_center_exit_tv) TextView exitLoginTv;

    private FragmentPagerAdapter adapter;

    private TicketFragment ticketFragment = null;
    private RegistrationFragment registrationFragment = null;
    private RaterEnrollFragemnt enrollFragemnt = null;


    /**
     * Read by the adapter; the order must match the tag indexes used in initView and the button
     * mapping.
     */
    private List<Fragment> fragmentlist = new ArrayList<Fragment>();                           //  所有的Fragment集合


    @Override
    public void onResume() {
        super.onResume();
        System.out.println("UserCenterFragment   onResume我的页面位置为：" + startPos);
        // pager stays null until the views are bound, and then the tab restore is skipped.
        if(pager != null) {
            try {
                // Checks the button for startPos and lets that page recheck login; e.g. startPos 2
                // checks centerEnrollRb and notifies registrationFragment. Any value other than 0
                // or 1 is treated as 2.
                if(startPos == 0) {
                    centerTicketRb.setChecked(true);
                    ticketFragment.loginStateChanged();
                } else if(startPos == 1) {
                    centerVipRb.setChecked(true);
                    enrollFragemnt.loginStateChanged();
                } else {
                    centerEnrollRb.setChecked(true);
                    registrationFragment.loginStateChanged();
                }

                // Smooth-scrolls to the stored page; an exception anywhere in this block is
                // swallowed, and setLoginData below still runs.
                pager.setCurrentItem(startPos, true);
            } catch (Exception e) {}

        }

        //根据当前登录状态 调整登录相关数据
        setLoginData(false);
    }

    /**
     * 执行登录后的数据设置(加载等)
     *  isJustLogin 是否是刚刚登录
     * */
    public void setLoginData(boolean isJustLogin) {
        System.out.println("setLoginData  " + isJustLogin);
        // The three login values are read from PreferenceUtils on each call, so the header follows
        // what is stored rather than any cached field.
        String phone = PreferenceUtils.getStringInfo(getActivity(), PreferenceUtils.phone);
        String idCardNumber = PreferenceUtils.getStringInfo(getActivity(),PreferenceUtils.idCardNumber);
        final boolean isAudience = PreferenceUtils.getBooleanInfo(getActivity(),PreferenceUtils.isAudientor);

        // Logged out when either the phone or the id-card number is empty; the audience flag alone
        // does not count.
        if(StringUtils.isEmpty(phone) || StringUtils.isEmpty(idCardNumber)) {//未登录
            loginStateIv.setImageResource(R.drawable.login_state_nologin);
            System.out.println("设置为未登录提示");
            loginIdNumberTv.setText("亲 ! 你还未登录哦");
            loginIdNumberTv.setVisibility(View.VISIBLE);
            exitLoginTv.setVisibility(View.INVISIBLE);
            // Dropped so the logout handler attached in a logged-in run does not stay on the view.
            exitLoginTv.setOnClickListener(null);

            loginTv.setVisibility(View.VISIBLE);

            // Every page is told on each logged-out redraw, whether or not the state just changed.
            ticketFragment.loginStateChanged();
            registrationFragment.loginStateChanged();
            enrollFragemnt.loginStateChanged();
            return;
        } else {
            System.out.println("setLoginData  " + isJustLogin);
            // Logged-in pages are only told when isJustLogin is true; onResume, initView and the
            // logout handler all pass false, and onResume notifies the current page itself.
            if(isJustLogin) {
                ticketFragment.loginStateChanged();
                registrationFragment.loginStateChanged();
                enrollFragemnt.loginStateChanged();
            }

        }

        if(isAudience)
            loginStateIv.setImageResource(R.drawable.login_state_vip);
        else
            loginStateIv.setImageResource(R.drawable.login_state_logined);
        loginTv.setVisibility(View.GONE);
        // The id-card number is passed through getBlurNumber with '*' and 3 before display.
        loginIdNumberTv.setText(com.pelvania.gz.utils.StringUtils.getBlurNumber(idCardNumber, '*', 3));
        exitLoginTv.setVisibility(View.VISIBLE);
        exitLoginTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //已登录   点击执行退出登录操作
                //对登录数据做删除
                PreferenceUtils.removeValue(getActivity(), PreferenceUtils.idCardNumber);
                // Removes the phone and the audience flag as well as the id-card number, then the
                // pages are told and the header is redrawn.
                PreferenceUtils.removeValue(getActivity(), PreferenceUtils.phone);
                PreferenceUtils.removeValue(getActivity(), PreferenceUtils.isAudientor);

                ticketFragment.loginStateChanged();
                registrationFragment.loginStateChanged();
                enrollFragemnt.loginStateChanged();
                // Redraws from the cleared preferences; with no stored phone or id-card number
                // this takes the logged-out branch, which also detaches this listener.
                setLoginData(false);
            }
        });
    }


    @OnClick(R.id.fragment_center_login_tv)
    public void loginBt() {
        // Reuses a dialog already held under this tag by the manager this fragment belongs to,
        // else creates one; the operatetype argument tells it to log in.
        AuthFragmentDialog authFragmentDialog = (AuthFragmentDialog) getFragmentManager().findFragmentByTag("logindialog");
        if (authFragmentDialog == null) {
            authFragmentDialog = new AuthFragmentDialog();
        }
        Bundle bundle = new Bundle();
        bundle.putInt("operatetype", AuthFragmentDialog.OPERATE_LOGIN);
        authFragmentDialog.setArguments(bundle);
        authFragmentDialog.show(getFragmentManager(), "logindialog");
    }

    @OnClick(R.id.fragment_center_regist_tv)
    public void registBt() {
        // Same as loginBt, with its own tag and OPERATE_REGIST, so each dialog is looked up
        // separately.
        AuthFragmentDialog authFragmentDialog = (AuthFragmentDialog) getFragmentManager().findFragmentByTag("registdialog");
        if(authFragmentDialog == null) {
            authFragmentDialog = new AuthFragmentDialog();
        }
        Bundle bundle = new Bundle();
        bundle.putInt("operatetype", AuthFragmentDialog.OPERATE_REGIST);
        authFragmentDialog.setArguments(bundle);
        authFragmentDialog.show(getFragmentManager(), "registdialog");
    }

    @OnClick(R.id.fragment_center_changeaccount_tv)
    public void changeAccountBt() {
        // Same as loginBt, with the relogindialog tag and OPERATE_RELOGIN.
        AuthFragmentDialog authFragmentDialog = (AuthFragmentDialog) getFragmentManager().findFragmentByTag("relogindialog");
        if (authFragmentDialog == null) {
            authFragmentDialog = new AuthFragmentDialog();
        }
        Bundle bundle = new Bundle();
        bundle.putInt("operatetype", AuthFragmentDialog.OPERATE_RELOGIN);
        authFragmentDialog.setArguments(bundle);
        authFragmentDialog.show(getFragmentManager(), "relogindialog");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        // Inflated without a parent and kept in the inherited view field; binding here fills the
        // fields that initView reads.
        view = View.inflate(getActivity(), R.layout.fragment_usercenter_layout, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // They are held by the child fragment manager, so they are nested under this fragment.
        // Pages it already holds (restored after a re-creation) are reused, so these fields point
        // at the pages the pager shows; the others are created here.
        FragmentManager childManager = getChildFragmentManager();
        String pageTag = "android:switcher:" + R.id.fragemnt_usercenter_pager + ":";         // FragmentPagerAdapter's tag of a page
        // Each tag index must match the page's list position below: 0 ticketFragment, 1
        // enrollFragemnt, 2 registrationFragment. For example, page 1 is looked up as pageTag plus
        // 1.
        enrollFragemnt = (RaterEnrollFragemnt) childManager.findFragmentByTag(pageTag + 1);
        ticketFragment = (TicketFragment) childManager.findFragmentByTag(pageTag + 0);
        registrationFragment = (RegistrationFragment) childManager.findFragmentByTag(pageTag + 2);
        if (enrollFragemnt == null)
            enrollFragemnt = new RaterEnrollFragemnt(getActivity());
        if (ticketFragment == null)
            ticketFragment = new TicketFragment(getActivity());
        if (registrationFragment == null)
            registrationFragment = new RegistrationFragment(getActivity());
        // Cleared so a repeated call keeps exactly three pages, in the order that fixes their
        // indexes.
        fragmentlist.clear();
        fragmentlist.add(ticketFragment);
        fragmentlist.add(enrollFragemnt);
        fragmentlist.add(registrationFragment);

        System.out.println("总共这么多个页面：" + fragmentlist.size() + "   开始位置：" + startPos);

        // This is the same child manager as in the lookups above, so reused pages are the ones the
        // adapter already shows.
        adapter = new UserCenterPagerAdapter(getChildFragmentManager());             //绑定Fragment

        pager.setAdapter(adapter);
        // Neither listener is attached yet, so this jump and the check below change the pager and
        // the ticket button independently. onResume later checks the button that matches startPos.
        pager.setCurrentItem(startPos);

        centerTicketRb.setChecked(true);                                            //设置票务信息被选中

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each case moves the pager, records the page in startPos and asks that page to
                // refresh; any other id does nothing.
                switch (checkedId) {
                    case R.id.fragment_center_ticket_rb:
                        pager.setCurrentItem(0, true);
                        startPos = 0;
                        ticketFragment.onCheckedRefreshData();
                        break;
                    case R.id.fragment_center_vip_rb:
                        pager.setCurrentItem(1, true);
                        startPos = 1;
                        enrollFragemnt.onCheckedRefreshData();
                        break;
                    case R.id.fragment_center_enroll_rb:
                        startPos = 2;
                        pager.setCurrentItem(2, true);
                        registrationFragment.onCheckedRefreshData();
                        break;
                }

            }
        });

        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){

            @Override
            public void onPageSelected(int position) {
                // Swiping checks the matching button, which fires the radio listener above; that
                // stores startPos and refreshes the page. For example, a swipe to page 1 sets
                // startPos to 1 and calls enrollFragemnt.onCheckedRefreshData. Any position other
                // than 0 or 1 checks centerEnrollRb.
                if(position == 0) {
                    centerTicketRb.setChecked(true);
                } else if(position == 1) {
                    centerVipRb.setChecked(true);
                } else {
                    centerEnrollRb.setChecked(true);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The pages exist by now, so setLoginData can notify them; onResume calls it once more.
        setLoginData(false);
    }


    /**
     *  真正绑定Fragment的适配器
     */
    class UserCenterPagerAdapter extends FragmentPagerAdapter {

        public UserCenterPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter asks for a page only when its manager holds none under that
            // position's tag.
            return fragmentlist.get(position);
        }

        @Override
        public int getCount() {
            return fragmentlist.size();
        }
    }
}
