/*
 * Shows the sqzp entry list inside a pull-to-refresh scroll view, under adverts and notices loaded
 * by the base fragment. initData builds the adapter over listInfos and sets the item click rule.
 * It then requests adverts, notices and the list; a pull repeats all three. The list response
 * replaces listInfos in place and notifies the adapter, and both list callbacks end the refresh
 * indicator.
 */
package com.pelvania.gz.fragments.main.sqzp;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ScrollView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pelvania.gz.ConstNumbers;
import com.pelvania.gz.R;
import com.pelvania.gz.activitys.SubMainActivity;
import com.pelvania.gz.adapter.FragmentSqzpListAdapter;
import com.pelvania.gz.entity.SqzpListItemResult;
import com.pelvania.gz.fragments.base.BaseAdvFragment;
import com.pelvania.gz.fragments.main.MainFragment;
import com.pelvania.gz.utils.JsonUtil;
import com.pelvania.gz.utils.LogUtils;
import com.pelvania.gz.utils.NetUtils;
import com.pelvania.gz.utils.net.MyBaseResponseHandler;
import com.pelvania.gz.widget.ListViewForScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * Lint flags the extra constructor because fragments should have only a no-arg constructor; after
 * system recreation that one is used and mainFragment stays null.
 */
@SuppressLint("ValidFragment")
public class SqzpMainFragment extends BaseAdvFragment {
	public static final String TAG = "SqzpMainFragment";
	@Bind(R.id.fragment_main_sqzp_lv)
	ListViewForScrollView listView;
	@Bind(R.id.fragment_viewpager_sv) PullToRefreshScrollView scrollView;
	/**
	 * Filled in place with clear and addAll, never reassigned, and the adapter is notified after
	 * each change.
	 */
	private List<SqzpListItemResult> listInfos = new ArrayList<SqzpListItemResult>();
	private FragmentSqzpListAdapter fragmentSqzpListAdapter = null;
	
	MainFragment mainFragment;
	
	public SqzpMainFragment() {
		
	}
	
	public SqzpMainFragment(MainFragment mainFragment) {
		this.mainFragment = mainFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager attaches the returned view itself.
		view = inflater.inflate(R.layout.frament_sqzp_layout, container, false);
		ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Called here so getActivity() is non-null when the adapter is built and requests start.
		initData();
	}
	
	@Override
	protected void initData() {
		super.initData();
		
		// The adapter is created before initView and before any request, so a response never finds
		// fragmentSqzpListAdapter null.
		fragmentSqzpListAdapter = new FragmentSqzpListAdapter(getActivity(), listInfos);
		listView.setAdapter(fragmentSqzpListAdapter);
		listView.setFocusable(false);
		
		initView();
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Only the first row opens SubMainActivity in sqzp mode; every other row opens
				// gzpw mode. In a three-row list, rows 1 and 2 both open gzpw.
				if (position == 0){
					Intent intent = new Intent(getActivity(), SubMainActivity.class);
					intent.putExtra(SubMainActivity.OPERATE_TYPE, SubMainActivity.OPERATE_TYPE_SQZP);
					startActivity(intent);
				}else {
					Intent intent = new Intent(getActivity(), SubMainActivity.class);
					intent.putExtra(SubMainActivity.OPERATE_TYPE, SubMainActivity.OPERATE_TYPE_GZPW);
					startActivity(intent);
				}
			}
		});

		// First load; the refresh listener below repeats exactly these three requests.
		askNetGetAdvertisements(ConstNumbers.AdvertisementType.Type_Goods);
		askNetGetNotices(ConstNumbers.AdvertisementType.Type_Goods);
		askNetGetSqzpListInfo();

		scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				askNetGetAdvertisements(ConstNumbers.AdvertisementType.Type_Goods);
				askNetGetNotices(ConstNumbers.AdvertisementType.Type_Goods);
				askNetGetSqzpListInfo();
			}
		});
	}

	/**
	 * 获取申请赠票列表信息
	 */
	private void askNetGetSqzpListInfo() {
		RequestParams params = new RequestParams();
		NetUtils.askNetGetInfoWithParam(getActivity(), "http://203.0.113.17:8080/cctvgz/client/ticket/apply/mainal.do", params, new MyBaseResponseHandler(getActivity()) {
			@Override
			public void onSuccess() {
				// The indicator stops before the code is checked, so it ends for every result
				// code.
				if (scrollView.isRefreshing()){
					scrollView.onRefreshComplete();
				}
				switch (code) {
					case ConstNumbers.ClientResult.RESULT_OK: {
						List<SqzpListItemResult> returnedInfos = JsonUtil.parseObjectArray(content, SqzpListItemResult.class);
						// A null or empty parse result keeps the current rows instead of blanking
						// the list. A result of three items replaces the rows with those three.
						if (returnedInfos != null && returnedInfos.size() != 0){
							listInfos.clear();
							listInfos.addAll(returnedInfos);
							fragmentSqzpListAdapter.notifyDataSetChanged();
						}
						// Logs the list even when the response left it unchanged.
						LogUtils.logRecord("返回的申请赠票列表信息为" + String.valueOf(listInfos));
					}
					break;

					// Non-OK codes show nothing; only the refresh indicator was closed above.
					default: break;
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				// The base handler runs first, then the indicator is closed so a failed pull does
				// not stay spinning.
				super.onFailure(statusCode, headers, responseBody, error);
				if (scrollView.isRefreshing()){
					scrollView.onRefreshComplete();
				}
			}
		});
	}
}
