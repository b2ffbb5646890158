/*
 * Shows the logged-in user's rater enrollment orders in a paged pull-to-refresh list. Loads start
 * from onResume, pull-to-refresh, reaching the last item, tapping the load-more text,
 * onCheckedRefreshData and loginStateChanged, and every one goes through askNetGetInfo. page,
 * hasMoreData and loadInfoTip carry paging state between calls: a refresh resets page to 1 and
 * clears orders, each non-empty reply advances page and appends, and a short or empty reply turns
 * load-more off.
 */
package com.pelvania.gz.fragments.bottom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.pelvania.gz.ConstNumbers;
import com.pelvania.gz.R;
import com.pelvania.gz.adapter.bottom.MyOrdersAdapter;
import com.pelvania.gz.entity.Order;
import com.pelvania.gz.utils.JsonUtil;
import com.pelvania.gz.utils.NetUtils;
import com.pelvania.gz.utils.PreferenceUtils;
import com.pelvania.gz.utils.net.MyBaseResponseHandler;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 评审员报名订单列表
 * 
 */
@SuppressLint("ValidFragment")
public class RaterEnrollFragemnt extends BaseBottomFragment {

	public static final String TAG = "EnrollFragemnt";
	private PullToRefreshListView listview;
	private MyOrdersAdapter mAdapter;
	private List<Order> orders = new ArrayList<Order>();

	/**
	 * The last load-more text, restored on each onResume so the label matches the paging state.
	 */
	String loadInfoTip = "加载更多";

	/**
	 * A tap on the load-more text fetches the next page without clearing the list.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			askNetGetInfo(false);
		}
	};

	/**
	 * Gates automatic loading when the last list item becomes visible.
	 */
	boolean hasMoreData = true;

	private Context context;

	public RaterEnrollFragemnt() {

	}

	public RaterEnrollFragemnt(Context context) {

		this.context = context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (context == null) {
			context = getActivity(); // 系统重建时用无参构造
		}
		view = LayoutInflater.from(context).inflate(
				R.layout.rater_bottom_fragment_list, null);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView();
	}

	/**
	 * Every resume discards the current list and reloads from page 1.
	 */
	@Override
	public void onResume() {
		super.onResume();

		page = 1;
		hasMoreData = true;
		loadMoreView.setText(loadInfoTip);
		orders.clear();
		mAdapter.notifyDataSetChanged();

		askNetGetInfo(true);
	}

	/**
	 * Runs after super.onActivityCreated, which binds the title views and reads the credentials
	 * used here.
	 */
	private void initView() {

		title1.setText("时间");
		title2.setText("状态");
		title3.setText("查看");

		listview = (PullToRefreshListView) view
				.findViewById(R.id.bottom_fragment_list);
		mAdapter = new MyOrdersAdapter(context, orders);
		listview.setAdapter(mAdapter);

		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {

				page = 1;
				hasMoreData = true;
				orders.clear();
				mAdapter.notifyDataSetChanged();

				askNetGetInfo(true);
			}
		});

		listview.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

			@Override
			public void onLastItemVisible() {
				if (hasMoreData) {
					askNetGetInfo(false);
				}

			}
		});
	}

	/**
	 * Loads only while the list is empty, and as a non-refresh load, so page stays where it is.
	 */
	public void onCheckedRefreshData() {
		if (orders == null || orders.size() == 0) {
			askNetGetInfo(false);
		}
	}

	/**
	 * Without a login it only stops the refresh spinner, so a pull-to-refresh doesn't spin
	 * forever, and it sends no request. The query uses the current page and the phone and ID
	 * number read at activity creation or on login change.
	 */
	protected void askNetGetInfo(final boolean isRefresh) {

		if (!PreferenceUtils.checkIsLogin(getActivity())) {
			if (listview != null && listview.isRefreshing()) {
				listview.onRefreshComplete();
			}

			return;
		}

		RequestParams params = new RequestParams();
		params.put("page", page);
		params.put("phone", userPhone);
		params.put("idnumber", userIdNumber);
		NetUtils.askNetGetInfoWithParam(context,
				"http://203.0.113.17:8080/cctvgz/client/order/userrater/listinfo.do", params,
				new MyBaseResponseHandler(getActivity()) {

					// On a network failure the refresh spinner still has to stop.
					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						super.onFailure(statusCode, headers, responseBody, error);
						if (listview != null && listview.isRefreshing()) {
							listview.onRefreshComplete();
						}
					}

					@Override
					public void onSuccess() {

						if (listview != null && listview.isRefreshing()) {
							listview.onRefreshComplete();
						}

						try {
							switch (code) {
							case ConstNumbers.ClientResult.RESULT_OK:

								List<Order> returnedInfos = JsonUtil
										.parseObjectArray(content, Order.class);
								// page advances only when items arrive: a reply to page 1 with
								// items moves page to 2, while an empty reply leaves page
								// unchanged.
								if (returnedInfos != null && returnedInfos.size() != 0) {

									page++;
									// On a refresh the list is cleared again just before
									// appending, so only this reply's items remain.
									if (isRefresh) {
										orders.clear();
									}

									orders.addAll(returnedInfos);
									mAdapter.notifyDataSetChanged();
									hasMoreData = true;
								}

								/** 判断是否显示加载更多 */
								System.out.println("返回的结果为："
										+ String.valueOf(orders));
								// A reply at least CLIENT_PAGE_SIZE long may have a following
								// page; a shorter one ends paging. The break in each branch ends
								// the switch.
								if (returnedInfos != null && returnedInfos.size() >= ConstNumbers.ClientResult.CLIENT_PAGE_SIZE) {

									loadMoreView.setText("加载更多");
									loadInfoTip = "加载更多";
									hasMoreData = true;
									loadMoreView.setOnClickListener(onClickListener);
									break;
								} else {
									loadMoreView.setText("没有更多数据了");
									loadInfoTip = "没有更多数据了";
									hasMoreData = false;
									loadMoreView.setOnClickListener(null);
									break;
								}

							// A server error keeps load-more active so the user can retry with a
							// tap.
							case ConstNumbers.ClientResult.RESULT_WRONG:

								loadMoreView.setText("加载更多");
								hasMoreData = true;
								loadInfoTip = "加载更多";
								loadMoreView.setOnClickListener(onClickListener);
								break;
							case ConstNumbers.ClientResult.RESULT_OK_NO_VALUE:

								/** 获取结束 */
								System.out.println("retarenrollfragment  是否可见3："
										+ (loadMoreView.getVisibility() == View.VISIBLE));
								System.out.println("retarenrollfragment 4");
								loadMoreView.setText("没有更多数据了");
								loadInfoTip = "没有更多数据了";
								hasMoreData = false;
								loadMoreView.setOnClickListener(null);
								break;
							default:
								break;
							}
						} catch (Exception e) {
							
						}
					}
				});
	}

	/**
	 * 登录状态改变时自动刷新数据
	 */
	public void loginStateChanged() {

		userId = PreferenceUtils.getStringInfo(getActivity(), PreferenceUtils.userId);
		userPhone = PreferenceUtils.getStringInfo(getActivity(), PreferenceUtils.phone);
		userIdNumber = PreferenceUtils.getStringInfo(getActivity(), PreferenceUtils.idCardNumber);

		try {
			page = 1;
			hasMoreData = true;
			orders.clear();
			mAdapter.notifyDataSetChanged();

			askNetGetInfo(true);
		} catch (Exception e) {
			
		}

	}

}
