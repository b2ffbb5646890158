/*
 * Shows the signed-in user's program enrollments in a pull-to-refresh list, fetched page by page
 * with the user's phone and ID number. Pulling down, onResume and loginStateChanged each clear the
 * list and ask for page 1. Reaching the last row or clicking the load-more view asks for the
 * current page. askNetGetInfo is the one path to the server, and its success handler advances
 * page, fills programlist and sets hasMoreData. initView runs from onActivityCreated and must come
 * before any reset, because each reset touches mAdapter.
 */
package com.pelvania.gz.fragments.bottom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.pelvania.gz.ConstNumbers;
import com.pelvania.gz.R;
import com.pelvania.gz.adapter.bottom.MyRegistrationAdapter;
import com.pelvania.gz.entity.ProgramEnroll;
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
 * 节目报名列表
 * 
 */
@SuppressLint("ValidFragment")
public class RegistrationFragment extends BaseBottomFragment{
	public static final String TAG = "RegistrationFragment";
	private PullToRefreshListView listview;
	private MyRegistrationAdapter mAdapter;
	/**
	 * Shared with MyRegistrationAdapter, so it is always cleared and refilled in place rather than
	 * replaced.
	 */
	List<ProgramEnroll> programlist = new ArrayList<ProgramEnroll>();
	/**
	 * Gates the last-row trigger; it turns false once a page comes back shorter than
	 * CLIENT_PAGE_SIZE or the server reports no value.
	 */
	boolean hasMoreData = true; // 是否有更多数据
	private Context context;

	public RegistrationFragment() {
		// The fragment is not attached yet, so getActivity() returns null here; onCreateView fills
		// in context later.
		context = getActivity();
	}

	public RegistrationFragment(Context context) {
		this.context = context;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// onResume runs after onActivityCreated, so mAdapter exists; each return to the screen
		// drops the shown rows and reloads from page 1.
		hasMoreData = true;
		page = 1;
		programlist.clear();
		mAdapter.notifyDataSetChanged();
		
		askNetGetInfo(true);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (context == null) {
			context = getActivity(); // 系统重建时用无参构造
		}
		// Inflated with a null parent, so layout params from the container are not applied to the
		// root view.
		view = LayoutInflater.from(context).inflate(R.layout.programenroll_bottom_fragment_list, null);
		return view;
	}

	private void initView() {
		listview = (PullToRefreshListView) view
				.findViewById(R.id.bottom_fragment_list);

		mAdapter = new MyRegistrationAdapter(context, programlist);
		listview.setAdapter(mAdapter);

		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			// 下拉刷新
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				page = 1; // 重置页码
				hasMoreData = true; // 恢复更多数据的监听
				programlist.clear();
				mAdapter.notifyDataSetChanged();
				askNetGetInfo(true);
			}
		});

		listview.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			// 上拉刷新
			@Override
			public void onLastItemVisible() {
				// Without this check, each scroll to the bottom after the final page would send
				// another request.
				if (hasMoreData) {
					// 有没有更多数据
					askNetGetInfo(false);
				}
			}
		});
	}
	
	//**************************************网络请求
	public void onCheckedRefreshData() {
		// Loads only when nothing is shown yet; a non-empty list is left alone.
		if (programlist == null || programlist.size() == 0) {
			askNetGetInfo(true); 
		}
	}
	
	/**
	 * 向服务器请求获取节目报名列表
	 * @param isRefresh
	 */
	protected void askNetGetInfo(final boolean isRefresh) {
		// When not logged in, no request is sent, but a running pull-to-refresh spinner is still
		// closed.
		if (!PreferenceUtils.checkIsLogin(getActivity())) {
			if (listview != null && listview.isRefreshing()) {
				listview.onRefreshComplete();
			}
			return;
		}
		RequestParams params = new RequestParams();
		// A load-more sends page as it was left by the last successful load.
		params.put("page", isRefresh ? 1 : page); // 刷新总是请求第一页
		params.put("phone", userPhone);
		params.put("idnumber", userIdNumber);
		NetUtils.askNetGetInfoWithParam(context, "http://203.0.113.10:8080/cctvgz/client/program/programenroll/listinfo.do", params, new MyBaseResponseHandler(getActivity()) {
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
					List<ProgramEnroll> returnedInfos = JsonUtil.parseObjectArray(content, ProgramEnroll.class);
					if (returnedInfos != null && returnedInfos.size() != 0) {
						// page holds the next page to fetch: after a refresh it becomes 2, and
						// after page 2 loads it becomes 3. A null or empty result leaves it
						// unchanged.
						page = isRefresh ? 2 : page + 1;
						if (isRefresh) {// 刷新
							programlist.clear();
						}
						programlist.addAll(returnedInfos);
						mAdapter.notifyDataSetChanged();
						// Below, a full page (at least CLIENT_PAGE_SIZE rows) keeps paging open,
						// while a shorter, empty or unparsed result ends it; with a page size of
						// 10, for example, 7 rows end paging.
						hasMoreData = true;
					}
					// 是否要显示 加载更多数据的选项
					if (returnedInfos != null
							&& returnedInfos.size() >= ConstNumbers.ClientResult.CLIENT_PAGE_SIZE) {
						hasMoreData = true;
						loadMoreView.setText("加载更多");
						loadMoreView.setOnClickListener(onClickListener);
					} else {
						loadMoreView.setText("没有更多数据了");
						loadMoreView.setOnClickListener(null);
						hasMoreData = false;
					}
					System.out.println("节目报名列表：" + programlist);
					break;
				case ConstNumbers.ClientResult.RESULT_OK_NO_VALUE:// 没有更多数据了
					loadMoreView.setText("没有更多数据了");
					loadMoreView.setOnClickListener(null);
					hasMoreData = false;
					break;
				// Paging stays open and the click listener is reattached so the user can retry,
				// and a short empty-data toast is shown.
				case ConstNumbers.ClientResult.RESULT_WRONG:// 无数据
					loadMoreView.setText("加载更多");
					hasMoreData = true;
					loadMoreView.setOnClickListener(onClickListener);
					Toast.makeText(getActivity(), "暂无数据", 
					Toast.LENGTH_SHORT).show();
					break;
				default:
					break;
				}
			}
		});
	}
	
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			askNetGetInfo(false);
		}
	};
	
	/**
	 * 登录状态发生变化
	 */
	public void loginStateChanged() {
		// Re-reads the identity from preferences so the next request carries the new user's phone
		// and ID number.
		userId = PreferenceUtils.getStringInfo(getActivity(), PreferenceUtils.userId);
		userPhone = PreferenceUtils.getStringInfo(getActivity(), PreferenceUtils.phone);
		userIdNumber = PreferenceUtils.getStringInfo(getActivity(), PreferenceUtils.idCardNumber);
		
		// If any step throws, for example mAdapter is still null because initView has not run, the
		// exception is dropped and no reload happens.
		try {
			page = 1;
			hasMoreData = true;
			programlist.clear();
			mAdapter.notifyDataSetChanged();
			askNetGetInfo(true);
		} catch (Exception ex) {
		}
	}
	
}
