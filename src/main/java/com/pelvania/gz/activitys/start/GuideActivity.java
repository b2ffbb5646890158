/*
 * Shows a first-launch guide: three drawable images in a ViewPager with a page indicator. A start
 * text view appears on the last page and opens MainActivity. onCreate marks the first launch as
 * done, builds one ImageView per entry of imgRecources, gives the inner adapter to the pager and
 * links the pager to the indicator. The adapter reads the shared imageViews list and imgRecources
 * array by position, so both must keep the same length and order. Page changes reach the activity
 * through the indicator's listener, which toggles startTv.
 */
package com.pelvania.gz.activitys.start;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvania.gz.R;
import com.pelvania.gz.activitys.BaseActivity;
import com.pelvania.gz.activitys.MainActivity;
import com.pelvania.gz.utils.PreferenceUtils;
import com.viewpagerindicator.PageIndicator;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {
    @Bind(R.id.guide_start_tv)
    TextView startTv;
    @Bind(R.id.guide_pager)
    ViewPager viewPager;
    @Bind(R.id.guide_indicator)
    PageIndicator pageIndicator;

    protected List<ImageView> imageViews = new ArrayList<ImageView>();
    protected PagerAdapter pagerAdapter = null;
    /**
     * Drawables in page order. The index of the last entry (2) is the value onPageSelected checks
     * before revealing startTv.
     */
    int[] imgRecources={R.drawable.spread1,R.drawable.spread2,R.drawable.spread3};

    @OnClick(R.id.guide_start_tv)
    public void toMainActivity() {
        Intent profileIntent = new Intent(this, MainActivity.class);
        // CLEAR_TOP removes activities above an existing MainActivity in the task. finish then
        // drops the guide so Back does not return to it.
        profileIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(profileIntent);
        finish();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_starts);
        ButterKnife.bind(this);
        // Any non-empty value under this key makes SplashActivity skip the guide on later
        // launches. It is written as soon as the guide opens, not when the user reaches the last
        // page.
        PreferenceUtils.setValue(GuideActivity.this, "isfirstin", "isfirstin");
        pagerAdapter = new MyImagePagerAdapter();
        for (int i = 0; i < imgRecources.length; i++) {

            ImageView imageView = new ImageView(this);
            imageView.setImageResource(imgRecources[i]);
            imageView.setScaleType(ScaleType.FIT_XY);
            // Each image fills the whole page, and FIT_XY stretches the drawable to those bounds.
            imageView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
            imageViews.add(imageView);
            
        }
        viewPager.setAdapter(pagerAdapter);
        pageIndicator.setViewPager(viewPager);
        // setViewPager makes the indicator the pager's page-change listener. Page events therefore
        // reach this listener through the indicator rather than the pager.
        pageIndicator.setOnPageChangeListener(new OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Position 2 is the third and last image. On every other page, GONE takes the
                // button out of the layout.
                if (position == 2) {
                    startTv.setVisibility(View.VISIBLE);
                } else {
                    startTv.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private class MyImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // A null or empty list still reports one page. Otherwise there is one page per image,
            // for example 3 for the three drawables.
            return imageViews == null || imageViews.size() == 0 ? 1 : imageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page key is the ImageView itself, so identity comparison matches the object
            // instantiateItem returns.
            return view == object;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }

        @Override
        public ImageView instantiateItem(ViewGroup container, int position) {
            // addView throws if the view still has a parent, because destroyItem never detaches
            // it. The catch ignores that case, so the already attached view is reused.
            try {
                ImageView imageView = imageViews.get(position);
                imageView.setImageResource(imgRecources[position]);
                container.addView(imageView);
            } catch (Exception e) {
            }
            // The same ImageView is returned as the page key whether or not the add succeeded.
            return imageViews.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }

        @Override
        public int getItemPosition(Object object) {

            // POSITION_NONE marks every item as changed, so notifyDataSetChanged makes the pager
            // destroy and re-create all pages.
            return PagerAdapter.POSITION_NONE;
        }

    }
}
