/*
 * Shows a paged program list alongside advertisement and notice requests, loading one page at a
 * time from a server. initData, run once the activity exists, builds the adapter over listInfos,
 * requests the first page and installs pull-to-refresh, which resets page to 1 and reloads. Each
 * response goes through askNetGetLmbmProgramListInfo, which appends or replaces items, advances
 * page and switches the footer between a load-more button and an end label. Tapping an item opens
 * SubMainActivity with that program's id.
 */
package com.pelvania.gz.fragments.main.lmbm;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvania.gz.ConstNumbers;
import com.pelvania.gz.R;
import com.pelvania.gz.activitys.SubMainActivity;
import com.pelvania.gz.adapter.FragmentLmbmPorgramListAdapter;
import com.pelvania.gz.entity.Program;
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

@SuppressLint("ValidFragment")
public class LmbmMainFragment extends BaseAdvFragment {

	public static final String TAG = "LmbmMainFragment";
	
	//下拉刷新
	@Bind(R.id.fragment_viewpager_sv) PullToRefreshScrollView scrollView;
	//底部加载布局
	@Bind(R.id.loadmore_tv) TextView footerView;
	//节目列表
	@Bind(R.id.fragment_main_lmbm_lv) ListViewForScrollView listView;
	//保存栏目列表信息
	private List<Program> listInfos = new ArrayList<Program>();
	/**
	 * Given listInfos in initData; the response handler calls notifyDataSetChanged after changing
	 * that list.
	 */
	private FragmentLmbmPorgramListAdapter fragmentLmbmPorgramListAdapter = null;
	//点击加载更多
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Attached only while the last page came back full, so a tap requests the page number
			// already advanced by that response.
			askNetGetLmbmProgramListInfo(false);
		}
	};

	MainFragment mainFragment;
	
	public LmbmMainFragment() {
		super();
	}

	/**
	 * The no-argument constructor leaves mainFragment null, which is how the system recreates the
	 * fragment.
	 */
	public LmbmMainFragment(MainFragment mainFragment) {
		super();
		this.mainFragment = mainFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.frament_lmbm_layout, container,false);
		// Fills the three @Bind fields; they stay null until this runs, so initData must follow
		// onCreateView.
		ButterKnife.bind(this, view);
		return view;
	}

	@OnClick(R.id.loadmore_tv)public void loadMoreData(){
		askNetGetLmbmProgramListInfo(false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initData();
	}

	@Override
	protected void initData() {
		super.initData();
		fragmentLmbmPorgramListAdapter = new FragmentLmbmPorgramListAdapter(getActivity(), listInfos);
		listView.setAdapter(fragmentLmbmPorgramListAdapter);
		listView.setFocusable(false);
		//节目列表item点击事件
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(getActivity(), SubMainActivity.class);
				// Reads the program at the tapped position from the same list the adapter was
				// given.
				intent.putExtra("programid", listInfos.get(position).getProgramid());
				System.out.println("传递的id为：" +listInfos.get(position).getProgramid());
				intent.putExtra(SubMainActivity.OPERATE_TYPE, SubMainActivity.OPERATE_TYPE_LMBM);
				startActivity(intent);
			}
		});
		initView();
		askNetGetAdvertisements(ConstNumbers.AdvertisementType.Type_Enroll);
		askNetGetNotices(ConstNumbers.AdvertisementType.Type_Enroll);
		// listInfos is empty here, so appending gives the same result as replacing.
		askNetGetLmbmProgramListInfo(false);
		scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				askNetGetAdvertisements(ConstNumbers.AdvertisementType.Type_Enroll);
				askNetGetNotices(ConstNumbers.AdvertisementType.Type_Enroll);
				// Resetting page makes the request fetch the first page; isRefresh true clears old
				// items, but only when the reply holds at least one program.
				page = 1;
				askNetGetLmbmProgramListInfo(true);
			}
		});
	}

	/**
	 * Next page to request, starting at 1; each RESULT_OK increments it, even when the returned
	 * list is empty or null.
	 */
	int page = 1;
	/**
	 * 获取节目列表数据
	 */
	private void askNetGetLmbmProgramListInfo(final boolean isRefresh){
		RequestParams params = new RequestParams();
		params.put("page", page);
		NetUtils.askNetGetInfoWithParam(getActivity(), "http://203.0.113.10:8080/cctvgz/client/program/mainpl.do", params, new MyBaseResponseHandler(getActivity()){
			@Override
			public void onSuccess() {
				// Success and failure both end the pull-to-refresh animation, so the spinner stops
				// whatever the outcome.
				if(scrollView.isRefreshing()){
					scrollView.onRefreshComplete();
				}
				switch (code) {
				case ConstNumbers.ClientResult.RESULT_OK_NO_VALUE:
					footerView.setText("没有更多数据了");
					// Removing the listener turns the footer into a plain label, replacing the
					// debouncing listener set at bind time.
					footerView.setOnClickListener(null);
					break;
				case ConstNumbers.ClientResult.RESULT_OK:
					page++;
					List<Program> returnedPrograms = JsonUtil.parseObjectArray(content, Program.class);
					if(returnedPrograms != null && returnedPrograms.size() != 0){
						if(isRefresh){
							listInfos.clear();
						}
						listInfos.addAll(returnedPrograms);
						//更新界面
						fragmentLmbmPorgramListAdapter.notifyDataSetChanged();
					}
					// A full page means more may follow: with a page size of 10, a reply of 10
					// items keeps the button, while 7 or a null parse ends paging.
					if(returnedPrograms != null && returnedPrograms.size() >= ConstNumbers.ClientResult.CLIENT_PAGE_SIZE){
						footerView.setText("加载更多");
						footerView.setOnClickListener(onClickListener);
					}else{
						footerView.setText("没有更多数据了");
						footerView.setOnClickListener(null);
					}
					LogUtils.logRecord("返回的节目列表信息为" + listInfos);
					break;
				// Other result codes leave the list, page and footer unchanged.
				default:
					break;
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers,byte[] responseBody, Throwable error) {
				// page is not advanced here, so the next load-more tap retries the same page.
				super.onFailure(statusCode, headers, responseBody, error);
				if(scrollView.isRefreshing()){
					scrollView.onRefreshComplete();
				}
			}
		});
	}

}
