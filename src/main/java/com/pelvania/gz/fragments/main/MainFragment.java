/*
 * Hosts two pages in a ViewPager, switched by swiping or by two radio buttons in the header, and
 * keeps the two in step. The sqzp button maps to page 0 (SqzpMainFragment) and the gzpw button to
 * page 1 (LmbmMainFragment). The static startPos holds the page to show: arguments or setStartPos
 * set it, onActivityCreated clamps it to 0 or 1, onStart moves the pager there, and each button
 * switch records the new page in it. onCreateView must bind the views before onActivityCreated
 * builds the pages and listeners in initData.
 */
package com.pelvania.gz.fragments.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pelvania.gz.R;
import com.pelvania.gz.fragments.base.BaseMainGuideFragment;
import com.pelvania.gz.fragments.main.lmbm.LmbmMainFragment;
import com.pelvania.gz.fragments.main.sqzp.SqzpMainFragment;
import com.pelvania.gz.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 指南(主fragment)
 * 划分出了多个子页面
 * fragment_main_layout
 */
public class MainFragment extends BaseMainGuideFragment {

    public static final String TAG = "mainfragment";
    public static final String PARAM_START_POS = "startpos";
    /**
     * Static, so it is shared by every instance and outlives this one; a value set before the
     * fragment starts decides the first page shown.
     */
    public static int startPos = 0;                                               //开始显示的页面位置（0 或 1）

    @Bind(R.id.fragment_main_guidetitle_header_rg) RadioGroup radioGroup;
    @Bind(R.id.fragment_main_guidetitle_sqzp_rb)   protected RadioButton sqzpRb;
    @Bind(R.id.fragment_main_guidetitle_gzpw_rb)   protected RadioButton gzpwRb;
    @Bind(R.id.fragment_main_pager) ViewPager viewPager;


    /**
     * Page list read by the adapter; its order fixes the page index, 0 for sqzp and 1 for lmbm.
     */
    List<Fragment> fragments = new ArrayList<Fragment>();
    SqzpMainFragment sqzpMainFragment;
    LmbmMainFragment lmbmMainFragment;
    MyFragmentPagerAdapter fragmentPagerAdapter = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_main_layout,container,false);
        ButterKnife.bind(this, view);
        return view;
    }


    /**
     * Only stores the value; it takes effect at the next onStart, and a PARAM_START_POS argument
     * read in onActivityCreated overrides it.
     */
    public static void setStartPos(int position) {
        startPos = position;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle bundle = getArguments();
        if(bundle != null) {
            // A bundle without the key gives 0, so the first page is chosen.
            startPos = bundle.getInt(PARAM_START_POS);
        }

        //保险：防止出错
        if(startPos != 0 && startPos != 1) {
            // Any other value, e.g. 5 or -1, falls back to page 0, so setCurrentItem never gets an
            // index outside the two pages.
            startPos = 0;
        }

        initData();
    }

    private void initData() {

        gzpwRb.setEnabled(gzpwCanChoose);
        sqzpRb.setEnabled(sqzpCanChoose);

        // A button click drives the pager through toSqzpFragment or toGzpwFragment; a checked id
        // other than the two buttons is ignored.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.fragment_main_guidetitle_sqzp_rb:
                        toSqzpFragment();
                        break;
                    case R.id.fragment_main_guidetitle_gzpw_rb:
                        toGzpwFragment();
                        break;
                }

            }
        });
        // The pages are nested in this fragment, so its child manager holds them.
        FragmentManager fragmentManager = getChildFragmentManager();


        sqzpMainFragment = (SqzpMainFragment) fragmentManager.findFragmentByTag("SqzpMainFragment");
        lmbmMainFragment = (LmbmMainFragment) fragmentManager.findFragmentByTag("LmbmMainFragment");
        // A page already held by the child manager under this tag is reused; otherwise a new one
        // is made with this fragment passed in.
        if(sqzpMainFragment == null)
            sqzpMainFragment = new SqzpMainFragment(MainFragment.this);
        if(lmbmMainFragment == null)
            lmbmMainFragment = new LmbmMainFragment(MainFragment.this);


        // Cleared first so a repeated call still leaves exactly two pages instead of appending
        // copies.
        fragments.clear();
        fragments.add(sqzpMainFragment);
        fragments.add(lmbmMainFragment);

        LogUtils.logRecord("sqzpMainFragment:" + sqzpMainFragment + "    lmbmMainFragment:" + lmbmMainFragment);

        fragmentPagerAdapter = new MyFragmentPagerAdapter(fragmentManager);
        viewPager.setAdapter(fragmentPagerAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swiping checks the matching button, which fires the radio listener above; that
                // moves the pager to the page already shown and records startPos on the way.
                if (position == 0) {
                    sqzpRb.setChecked(true);
                } else {
                    gzpwRb.setChecked(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public void onStart() {
        super.onStart();
        // Checked again because setStartPos may have stored any value after onActivityCreated
        // clamped it.
        if(startPos == 0 || startPos == 1) {
            System.out.println("viewPager设置当前显示为：" + startPos);
            viewPager.setCurrentItem(startPos);
        }
    }

    @Override
    protected void toSqzpFragment() {
        sqzpRb.setChecked(true);
        // Recorded so the next onStart returns to this page.
        startPos = 0;
        viewPager.setCurrentItem(0);
    }

    @Override
    protected void toGzpwFragment() {
        gzpwRb.setChecked(true);
        startPos = 1;
        viewPager.setCurrentItem(1);
    }

    public class MyFragmentPagerAdapter extends FragmentPagerAdapter {

        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Hands out the prebuilt pages by index: position 0 is sqzp and 1 is lmbm.
            return fragments.get(position);
        }
    }
}
