/*
 * Base fragment for screens with an auto-rotating advertisement banner and a one-line notice bar.
 * initView binds the pager, indicator and notice views, sizes the banner and starts a timer whose
 * ticks reach the handler to advance the page. askNetGetAdvertisements and askNetGetNotices fetch
 * items by type into advertisements and noticeAdvList, which the pager adapter and the click
 * handlers read by position. The timer keeps ticking until onDestroy cancels it.
 */
package com.pelvania.gz.fragments.base;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvania.gz.ConstNumbers;
import com.pelvania.gz.R;
import com.pelvania.gz.SysInfo;
import com.pelvania.gz.activitys.AdvDetailActivity;
import com.pelvania.gz.activitys.SubMainActivity;
import com.pelvania.gz.entity.Advertisement;
import com.pelvania.gz.utils.JsonUtil;
import com.pelvania.gz.utils.LogUtils;
import com.pelvania.gz.utils.NetUtils;
import com.pelvania.gz.utils.WindowUtils;
import com.pelvania.gz.utils.net.MyBaseResponseHandler;
import com.pelvania.gz.widget.ChildViewPager;
import com.loopj.android.http.RequestParams;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class BaseAdvFragment extends BaseFragment{
	protected int windowHeight = 0;
	protected ChildViewPager viewPager = null;
	protected CirclePageIndicator indicator = null;
	protected PagerAdapter pagerAdapter = null;

	/**
	 * Banner items in page order; the adapter and the touch handler both index into this list by
	 * page position.
	 */
	protected List<Advertisement> advertisements = new ArrayList<Advertisement>();
	/**
	 * Page views cached by position. instantiateItem reuses an entry when one exists and appends a
	 * new one otherwise; nothing in this class removes entries.
	 */
	protected List<ImageView> imageViews = new ArrayList<ImageView>();

	/**
	 * Notice items; after a successful fetch only the first one is kept, and it supplies both the
	 * text and the click target.
	 */
	protected List<Advertisement> noticeAdvList = new ArrayList<Advertisement>();

	protected TextView advNoticeTv = null;
	protected LinearLayout advNoticeLl = null;
	
	/** 定时 */
	protected Timer timer = new Timer();
	/** 定时切换广告页 */
	protected TimerTask task = new TimerTask() {
		
		@Override
		public void run() {
			handler.sendEmptyMessage(-1);
		}
	};
	/**
	 * Advances the banner one page per -1 message and wraps with modulo: with 3 children and
	 * current item 2, next is (2+1)%3 = 0. Any exception is swallowed, and that tick does nothing.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			try {
				if(msg.what == -1 && viewPager != null && viewPager.getChildCount() != 0){
					int count = viewPager.getChildCount();
					int current = viewPager.getCurrentItem();
					int next = (current + 1) % count;
					viewPager.setCurrentItem(next, true);
				}
			} catch (Exception e) {
				
			}
		}
	};
	
	/**
	 * Must run after the fragment view exists, because it falls back to getView(). It can run only
	 * once per instance: Timer.scheduleAtFixedRate throws IllegalStateException if the same
	 * TimerTask is scheduled twice or the timer is already cancelled.
	 */
	protected void initView() {

		if(view== null){
			view = getView();
		}
		
		/** 每3秒自动切换一次广告页 */
		timer.scheduleAtFixedRate(task, 3000, 3000);

		viewPager = (ChildViewPager) view.findViewById(R.id.advertisement_indicator_viewpager);
		indicator = (CirclePageIndicator) view.findViewById(R.id.advertisement_indicators);
		
		advNoticeTv = (TextView) view.findViewById(R.id.notic_container);
		advNoticeLl = (LinearLayout) view.findViewById(R.id.notice_container_ll);
		
		/** 设置ViewPager的高度为屏幕宽度的0.4 */
		int width = WindowUtils.getWindowWidth(getActivity().getWindowManager());
		// The banner height is 40% of the screen width, truncated: a 1080 px wide screen gives 432
		// px.
		int height = (int) (width * 0.4);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
		viewPager.setLayoutParams(params);
		
		LinearLayout.LayoutParams rlParams = new LinearLayout.LayoutParams(width,height);
		try {
			// The banner container gets the same size. If the layout lacks this id, findViewById
			// returns null and the resulting exception is swallowed.
			view.findViewById(R.id.advertisement_viewpager_container).setLayoutParams(rlParams);
		} catch (Exception e) {
			
		}


		// A URL starting with http opens as is in AdvDetailActivity. Anything else is treated as a
		// server-relative path, prefixed with the server base and opened in SubMainActivity's
		// notice mode with isbegin false.
		viewPager.setOnSingleTouchListener(new ChildViewPager.OnSingleTouchListener() {
			
			@Override
			public void onSingleTouch(int position) {
				
				System.out.println("position:" + position);
				
				// This swallows failures such as a touch on the placeholder page while
				// advertisements is empty, where get(position) throws, or a null URL.
				try {
					String detailPath = advertisements.get(position).getUrl();
					if(detailPath.startsWith("http")){
						/** 到广告详情页面 */
						Intent intent = new Intent(getActivity(), AdvDetailActivity.class);
						intent.putExtra("path", detailPath);
						startActivity(intent);
						
					}else{
						Intent introduceIntent = new Intent(getActivity(),SubMainActivity.class);
						introduceIntent.putExtra(SubMainActivity.OPERATE_TYPE, SubMainActivity.OPERATE_TYPE_ADVNOTICE);
						introduceIntent.putExtra("path", "http://203.0.113.17:8080/cctvgz/" + detailPath);
						introduceIntent.putExtra("isbegin", false);
						startActivity(introduceIntent);
					}
				} catch (Exception e) {
					
				}
				
				
			}
		});
		
		
		pagerAdapter = new MyAdvertisementPagerAdapter();
		viewPager.setAdapter(pagerAdapter);

		indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
		});

		indicator.setViewPager(viewPager);
	}

	/**
	 * Empty hook that subclasses override to load their own data.
	 */
	protected void initData() {
		
	}

	/** 页面销毁时停止定时切换 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the rotation. A cancelled Timer can't be scheduled again, so this instance's
		// banner never restarts.
		timer.cancel();
	}

	/**
	 * Pager over advertisements. getItemPosition returns POSITION_NONE, so every
	 * notifyDataSetChanged rebuilds all pages from the current list.
	 */
	private class MyAdvertisementPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// A null or empty list still yields one page, which instantiateItem fills with the
			// no-image placeholder.
			return advertisements != null && advertisements.size() != 0 ? advertisements.size() : 1;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			
		}

		@Override
		public ImageView instantiateItem(ViewGroup container, int position) {

			ImageView iv = null;
			try {
				// Reuses the cached view for this position. An out-of-range index throws and
				// leaves iv null, so a new view is created and appended to the cache.
				iv = imageViews.get(position);
			} catch (Exception e) {
				
			}
			if (iv == null) {
				iv = new ImageView(getActivity());
				iv.setScaleType(ImageView.ScaleType.FIT_XY);
				imageViews.add(iv);
			}

			if(advertisements == null || advertisements.size() == 0){
				iv.setImageResource(R.drawable.no_img_tip);
				iv.setOnClickListener(null);
				
			}else{
				
				// Picture paths are relative; they are appended to the server base and handed to
				// the shared image loader with the shared display options.
				SysInfo.imageLoader.displayImage("http://203.0.113.17:8080/cctvgz"
						+ advertisements.get(position).getPicture(),
						iv, SysInfo.options);
			}
			
			try {
				// destroyItem never detaches views, so a reused ImageView may still have a parent.
				// addView then throws IllegalStateException, which is swallowed, and the view
				// stays where it is.
				container.addView(iv);
			} catch (Exception e) {
				
			}
			return iv;
		}

		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}
	}
	
	/**
	 * 根据类型获取广告信息
	 * @param type
	 */
	protected void askNetGetAdvertisements(Integer type){
		RequestParams params = new RequestParams();
		params.put("type", type);
		NetUtils.askNetGetInfoWithParam(getActivity(), "http://203.0.113.17:8080/cctvgz/client/adv/advlist.do", params, new MyBaseResponseHandler(getActivity()) {

			@Override
			public void onSuccess() {

				switch (code) {
				case ConstNumbers.ClientResult.RESULT_OK:

					advertisements.clear();
					List<Advertisement> returnedAdvertisement = JsonUtil.parseObjectArray(content, Advertisement.class);
					if (returnedAdvertisement != null && returnedAdvertisement.size() != 0) {
						advertisements.addAll(returnedAdvertisement);
						if (advertisements.size() > 3) {
							/** 只取前三条 */
							advertisements = advertisements.subList(0, 3);
						}
						pagerAdapter.notifyDataSetChanged();
					}
					
					LogUtils.logRecord("广告返回的数据为：" + String.valueOf(type) + "         " + advertisements);
					break;
				case ConstNumbers.ClientResult.RESULT_WRONG:

					Toast.makeText(getActivity(), "获取广告信息失败", Toast.LENGTH_SHORT).show();
					break;
				default:

					break;

				}
			}
		});
	}
	
	/**
	 * 根据类型获取公告信息
	 * @param type
	 */
	protected void askNetGetNotices(Integer type){
		RequestParams params = new RequestParams();
		params.put("type", type);
		NetUtils.askNetGetInfoWithParam(getActivity(), "http://203.0.113.17:8080/cctvgz/client/adv/notlist.do", params, new MyBaseResponseHandler(getActivity()) {
			
			@Override
			public void onSuccess() {
				
				System.out.println("公告获取结果为：" + content);
				
				switch (code) {
				case ConstNumbers.ClientResult.RESULT_OK:
					
					advNoticeTv.setVisibility(View.VISIBLE);
					System.out.println("设置可以显示");
					noticeAdvList.clear();
					List<Advertisement> returnedAdvertisement = JsonUtil.parseObjectArray(content, Advertisement.class);
					if (returnedAdvertisement != null && returnedAdvertisement.size() != 0) {
						noticeAdvList.addAll(returnedAdvertisement);
						if (noticeAdvList.size() >= 1) {
							/** 只取前1条 */
							noticeAdvList = noticeAdvList.subList(0, 1);
							
							String noticeInfo = noticeAdvList.get(0).getNotContent();
							advNoticeTv.setText(noticeInfo);
							
							// The listener reads noticeAdvList when clicked, so a later fetch
							// changes where the row leads.
							advNoticeLl.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									try {
										String detailPath = noticeAdvList.get(0).getUrl();
										if(detailPath.startsWith("http")){
											/** 到广告详情页面 */
											Intent intent = new Intent(getActivity(), AdvDetailActivity.class);
											intent.putExtra("path", detailPath);
											startActivity(intent);
											
										}else{
											Intent introduceIntent = new Intent(getActivity(),SubMainActivity.class);
											introduceIntent.putExtra(SubMainActivity.OPERATE_TYPE, SubMainActivity.OPERATE_TYPE_ADVNOTICE);
											introduceIntent.putExtra("path", "http://203.0.113.17:8080/cctvgz/" + detailPath);
											introduceIntent.putExtra("isbegin", false);
											startActivity(introduceIntent);
										}
									} catch (Exception e) {
										
									}
								}
							});
						}
					}
					
					LogUtils.logRecord("公告返回的数据为：" + String.valueOf(type) + "         " + noticeAdvList);
					break;
				case ConstNumbers.ClientResult.RESULT_WRONG:
					
					Toast.makeText(getActivity(), "获取公告信息失败", Toast.LENGTH_SHORT).show();
				case ConstNumbers.ClientResult.RESULT_OK_NO_VALUE:
					
					advNoticeLl.setVisibility(View.GONE);
					break;
				default:
					break;
					
				}
			}
		});
	}
}
