/*
 * Lists the signed-in user's ticket applications under time, status and view headings, paging
 * through the server by the user's phone and ID card number. Pulling down, onResume and
 * loginStateChanged each clear tickets and request page 1. The last visible row or a click on the
 * load-more view requests the current page. The success handler in askNetGetInfo advances page,
 * appends to tickets and sets hasMoreData. It also stores the load-more caption in loadInfoTip,
 * which onResume writes back to the view.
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
import com.pelvania.gz.adapter.bottom.MyTicketAdapter;
import com.pelvania.gz.entity.TicketApply;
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
 * 申请增票
 * 
 */
@SuppressLint("ValidFragment")
public class TicketFragment extends BaseBottomFragment{

	public static final String TAG = "TicketFragment";
	private PullToRefreshListView listview;
	private MyTicketAdapter mAdapter;
	
	private List<TicketApply> tickets = new ArrayList<TicketApply>();
	boolean hasMoreData = true; // 是否有更多数据
	
	/**
	 * Keeps the load-more caption between responses so onResume can put it back on loadMoreView.
	 */
	String loadInfoTip = "加载更多"; // 加载更多选项当前显示的文字
	private Context context;

	/**
	 * Used when the system recreates the fragment; context stays null until onCreateView takes it
	 * from the activity.
	 */
	public TicketFragment() {
	}
	
	public TicketFragment(Context context) {
		this.context = context;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (context == null) {
			context = getActivity(); // 系统重建时用无参构造
		}
		view = LayoutInflater.from(context).inflate(R.layout.ticket_bottom_fragment_list, null);
		return view;
	}

	private void initView() {
		// Column headings shown above the ticket rows.
		title1.setText("时间");
		title2.setText("状态");
		title3.setText("查看");
		
		listview = (PullToRefreshListView) view.findViewById(R.id.bottom_fragment_list);
		mAdapter = new MyTicketAdapter(context, tickets);
		listview.setAdapter(mAdapter);
		
		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			// 下拉刷新
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				page = 1; // 重置页码
				hasMoreData = true; // 恢复更多数据的监听
				tickets.clear();
				// The adapter is told before the request goes out, so old rows vanish while the
				// first page loads.
				mAdapter.notifyDataSetChanged();
				askNetGetInfo(true);
			}
		});

		listview.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			// 上拉刷新
			@Override
			public void onLastItemVisible() {
				// Without this check, scrolling to the bottom after the final page would keep
				// sending requests.
				if (hasMoreData) {
					// 有没有更多数据
					askNetGetInfo(false);
				}
			}
		});
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Restores the last caption first; the reset below then clears tickets so rows are not
		// shown twice after the reload.
		loadMoreView.setText(loadInfoTip);
		page = 1;
		tickets.clear();
		mAdapter.notifyDataSetChanged();
		hasMoreData = true;
		askNetGetInfo(true);
	}
	
	public void onCheckedRefreshData() {
		// Only fetches when the list is empty; tickets is created with the fragment and is never
		// null here.
		if (tickets == null || tickets.size() == 0) {
			askNetGetInfo(true); 
		}
	}
	
	protected void askNetGetInfo(final boolean isRefresh) {
		// When not logged in, the request is skipped, but an active refresh spinner is closed so
		// it does not keep spinning.
		if (!PreferenceUtils.checkIsLogin(getActivity())) {
			if (listview != null && listview.isRefreshing()) {
				listview.onRefreshComplete();
			}
			return;
		}
		System.out.println("盛情赠票列表：" + page);
		RequestParams params = new RequestParams();
		// A load-more sends page as it was left by the last non-empty response.
		params.put("page", isRefresh ? 1 : page); // 刷新总是请求第一页
		params.put("phone", userPhone);
		// This endpoint takes the ID number under the key idcardnumber.
		params.put("idcardnumber", userIdNumber);
		System.out.println("网络请求：ticket");
		NetUtils.askNetGetInfoWithParam(context, "http://203.0.113.10:8080/cctvgz/client/ticket/apply/infolist.do", params, new MyBaseResponseHandler(getActivity()) {
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				super.onFailure(statusCode, headers, responseBody, error);
				if (listview.isRefreshing()) {
					listview.onRefreshComplete();
				}
			}
			@Override
			public void onSuccess() {
				if (listview.isRefreshing()) {
					listview.onRefreshComplete();
				}
				switch (code) {
				case ConstNumbers.ClientResult.RESULT_OK: // 获取到数据
					List<TicketApply> returnedInfos = JsonUtil.parseObjectArray( content,TicketApply.class);
					if (returnedInfos != null && returnedInfos.size() != 0) {
						// page always names the next page to fetch: a refresh leaves it at 2, and
						// loading page 2 moves it to 3. A null or empty result leaves it as it
						// was.
						page = isRefresh ? 2 : page + 1;
						if (isRefresh) {
							tickets.clear();
						}
						tickets.addAll(returnedInfos);
						mAdapter.notifyDataSetChanged();
						// Next, a result of at least CLIENT_PAGE_SIZE rows keeps load-more active;
						// fewer, none or an unparsed body ends paging and detaches the click
						// listener.
						hasMoreData = true;
					}
					// 是否要显示 加载更多数据的选项
					if (returnedInfos != null
							&& returnedInfos.size() >= ConstNumbers.ClientResult.CLIENT_PAGE_SIZE) {
						loadMoreView.setText("加载更多");
						loadInfoTip = "加载更多";
						hasMoreData = true;
						loadMoreView.setOnClickListener(onClickListener);
					} else {
						loadMoreView.setText("没有更多数据了");
						loadInfoTip = "没有更多数据了";
						hasMoreData = false;
						loadMoreView.setOnClickListener(null);
					}
					System.out.println("申请增票列表：" + String.valueOf(tickets));
					break;
				case ConstNumbers.ClientResult.RESULT_OK_NO_VALUE:// 没有更多数据了
					loadMoreView.setText("没有更多数据了");
					loadInfoTip = "没有更多数据了";
					hasMoreData = false;
					loadMoreView.setOnClickListener(null);
					break;
				// Paging stays open with the listener attached so the user can retry; unlike the
				// enrollment list, no toast is shown.
				case ConstNumbers.ClientResult.RESULT_WRONG:// 无数据
					loadMoreView.setText("加载更多");
					loadInfoTip = "加载更多";
					hasMoreData = true;
					loadMoreView.setOnClickListener(onClickListener);
					break;
				default:
					break;
				}
			}
		});
	}
	
	/**
	 *     加载更多的监听
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			System.out.println("加载更多点击了");
			askNetGetInfo(false);
		}
	};
	
	/**
	 * 登录状态发生变化
	 */
	public void loginStateChanged() {
		// Re-reads the identity from preferences so the reload below asks for the newly logged-in
		// user's tickets.
		userId = PreferenceUtils.getStringInfo(getActivity(), PreferenceUtils.userId);
		userPhone = PreferenceUtils.getStringInfo(getActivity(), PreferenceUtils.phone);
		userIdNumber = PreferenceUtils.getStringInfo(getActivity(), PreferenceUtils.idCardNumber);
		
		System.out.println("请求增票数据");
		// If the reset throws, for example mAdapter is still null before initView, only a console
		// line is printed and no reload is made.
		try {
			System.out.println("请求增票数据");
			page = 1;
			hasMoreData = true;
			tickets.clear();
			mAdapter.notifyDataSetChanged();
			askNetGetInfo(true);
		} catch (Exception ex) {
			System.out.println("请求增票数据2");
		}
	}
	
}
