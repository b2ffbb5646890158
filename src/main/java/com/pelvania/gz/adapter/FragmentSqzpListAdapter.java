/*
 * Fills list rows for SqzpListItemResult items with a picture scaled to the window width, a price
 * label and two tip texts. The constructor fixes the picture's layout params once. getView
 * recycles rows through a tagged ViewHolder and then writes every field from the item.
 */
package com.pelvania.gz.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pelvania.gz.R;
import com.pelvania.gz.SysInfo;
import com.pelvania.gz.entity.SqzpListItemResult;
import com.pelvania.gz.utils.WindowUtils;
import com.pelvania.gz.utils.linstener.AnimateFirstDisplayListener;

import java.util.List;

public class FragmentSqzpListAdapter extends MyBaseAdapter<SqzpListItemResult>{
	
	public FragmentSqzpListAdapter(Context context,
			List<SqzpListItemResult> data) {
		this.itemInfos = data;
		this.context = context;
		int width = WindowUtils.getWindowWidth(((Activity)context).getWindowManager());
		// For a width of 1080 the picture is (int)(1080 / 2.36) = 457 tall.
		int height = (int) (width / 2.36);
		layoutParams = new LinearLayout.LayoutParams(width,height);
	}
	LinearLayout.LayoutParams layoutParams = null;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if(convertView!=null){
			viewHolder = (ViewHolder) convertView.getTag();
		}else{	
			convertView = View.inflate(context, R.layout.fragment_sqzp_listitem_layout, null);
			viewHolder  = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		}
		SqzpListItemResult sqzpListItemResult = getItem(position);
		viewHolder.imageView.setLayoutParams(layoutParams);
		if(!TextUtils.isEmpty(sqzpListItemResult.getPicpath())){
			SysInfo.imageLoader.displayImage("http://203.0.113.17:8080/cctvgz" + sqzpListItemResult.getPicpath(),viewHolder.imageView, SysInfo.options,
					new AnimateFirstDisplayListener(context));
		}else{
			viewHolder.imageView.setImageResource(R.drawable.no_img_tip);
		}
		
		if(!TextUtils.isEmpty(sqzpListItemResult.getTippriceinfo())){
			// The first row is always labelled 免 费 whatever its price. Other rows append 元 to the
			// price, or show 365元 when the price is empty.
			if(position == 0){
				viewHolder.tipPriceTv.setText("免  费");
			}else{
				viewHolder.tipPriceTv.setText(sqzpListItemResult.getTippriceinfo()+"元");
			}
		}else{
			if(position == 0){
				viewHolder.tipPriceTv.setText("免  费");
			}else{
				viewHolder.tipPriceTv.setText("365元");
			}
		}
		// The tip joins tipinfo with kuohaotip in parentheses, so A and B give A(B). When both are
		// empty it sets an empty string, which still clears a recycled row.
		StringBuilder sb = new StringBuilder();
		if(!TextUtils.isEmpty(sqzpListItemResult.getTipinfo())){
			sb.append(sqzpListItemResult.getTipinfo());
		}
		if(!TextUtils.isEmpty(sqzpListItemResult.getKuohaotip())){
			sb.append("("+sqzpListItemResult.getKuohaotip()+")");
		}
		String tipStr = sb.toString();
		viewHolder.tipTv.setText(tipStr);
		// This field is set with no emptiness check and no placeholder.
		viewHolder.tipTipTv.setText(sqzpListItemResult.getTiptip());
		return convertView;
	}

	static    class ViewHolder{
		@Bind(R.id.fragment_sqzp_item_tiptiptv)
		TextView tipTipTv;
		@Bind(R.id.fragment_sqzp_item_pricetv)
		TextView tipPriceTv;
		@Bind(R.id.fragment_sqzp_item_iv)
		ImageView imageView;
		@Bind(R.id.fragment_sqzp_item_tiptv)
		TextView tipTv;
		public ViewHolder(View view){
			ButterKnife.bind(this, view);
		}
	}
}
