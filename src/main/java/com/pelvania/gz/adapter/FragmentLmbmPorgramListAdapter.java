/*
 * Fills list rows for Program items, each showing a full-width picture, a logo, and state, time,
 * address and audience-request text. The constructor computes two sets of layout params once from
 * the window width, and getView reuses them for every row. getView recycles convertView through
 * the ViewHolder kept in its tag, so inflation and view lookup happen only for new rows. Images
 * load through the shared SysInfo loader, and empty fields fall back to the launcher icon or fixed
 * placeholder text.
 */
package com.pelvania.gz.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pelvania.gz.R;
import com.pelvania.gz.SysInfo;
import com.pelvania.gz.entity.Program;
import com.pelvania.gz.utils.DensityUtil;
import com.pelvania.gz.utils.WindowUtils;
import com.pelvania.gz.utils.linstener.AnimateFirstDisplayListener;

import java.util.List;

public class FragmentLmbmPorgramListAdapter extends MyBaseAdapter<Program>{
	
	public FragmentLmbmPorgramListAdapter(Context context,
			List<Program> data) {
		this.itemInfos = data;
		this.context = context;
		// The cast requires context to be an Activity. For a width of 1080 the picture height is
		// (int)(1080 / 2.23) = 484.
		int width = WindowUtils.getWindowWidth(((Activity)context).getWindowManager());
		int height = (int) (width / 2.23);
		layoutParams = new LinearLayout.LayoutParams(width,height);
		// The logo box is 20dp tall and seven times as wide, so if 20dp converts to 60px the box
		// is 420 by 60.
		int logoHeight = DensityUtil.dip2px(context, 20);
		logoLayoutParams = new RelativeLayout.LayoutParams(logoHeight*7,logoHeight);
	}
	LinearLayout.LayoutParams layoutParams = null;
	RelativeLayout.LayoutParams logoLayoutParams = null;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A recycled row already carries the holder stored by setTag below, so the view lookup is
		// not repeated.
		if(convertView!=null){
			viewHolder = (ViewHolder) convertView.getTag();
		}else{	
			convertView = View.inflate(context, R.layout.fragment_lmbm_listitem_layout, null);
			viewHolder  = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		}
		Program program = getItem(position);
		viewHolder.programIv.setLayoutParams(layoutParams);
		if(!TextUtils.isEmpty(program.getProgramPicPath())){
			// The image path is appended to a fixed server base. Both branches set an image, so a
			// recycled row never keeps the previous item's picture.
			SysInfo.imageLoader.displayImage("http://203.0.113.17:8080/cctvgz" + program.getProgramPicPath(),viewHolder.programIv, SysInfo.options,
					new AnimateFirstDisplayListener(context));
		}else{
			viewHolder.programIv.setImageResource(R.drawable.ic_launcher);
		}
		viewHolder.logiIv.setLayoutParams(logoLayoutParams);	
		if(!TextUtils.isEmpty(program.getLogoPicPath())){
			SysInfo.imageLoader.displayImage("http://203.0.113.17:8080/cctvgz" + program.getLogoPicPath(),viewHolder.logiIv, SysInfo.options,
					new AnimateFirstDisplayListener(context));
		}else{
			viewHolder.logiIv.setImageResource(R.drawable.ic_launcher);
		}
		// Each text field is written in both branches for the same recycling reason, with fixed
		// placeholder text when the value is empty.
		if(!TextUtils.isEmpty(program.getState())){
			viewHolder.stateTv.setText(program.getState());
		}else{
			viewHolder.stateTv.setText("报名中");
		}
		
		if(!TextUtils.isEmpty(program.getTime())){
			viewHolder.timeTv.setText(program.getTime());
		}else{
			viewHolder.timeTv.setText("未知时间");
		}
		
		if(!TextUtils.isEmpty(program.getAddress())){
			viewHolder.addressTv.setText(program.getAddress());
		}else{
			viewHolder.addressTv.setText("未知地址");
		}
		
		if(!TextUtils.isEmpty(program.getAudienceRequest())){
			viewHolder.audienceRequestTv.setText(program.getAudienceRequest());
		}else{
			viewHolder.audienceRequestTv.setText("暂无要求");
		}
		
		return convertView;
	}

	/**
	 * Binds its six row views once in the constructor, when a new row is inflated.
	 */
	static class ViewHolder{
		@Bind(R.id.fragment_sqzp_item_statetv)
		TextView stateTv;
		@Bind(R.id.fragment_lmbm_item_addresstv)
		TextView addressTv;
		@Bind(R.id.fragment_lmbm_item_iv)
		ImageView programIv;
		@Bind(R.id.fragment_lmbm_item_timetv)
		TextView timeTv;
		@Bind(R.id.fragment_lmbm_item_requesttv)
		TextView audienceRequestTv;
		@Bind(R.id.fragment_lmbm_item_logoiv)
		ImageView logiIv;
		public ViewHolder(View view){
			ButterKnife.bind(this, view);
		}
	}
}
