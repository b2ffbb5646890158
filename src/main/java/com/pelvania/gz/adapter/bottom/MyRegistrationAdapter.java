/*
 * Lists ProgramEnroll records, one row each, showing names, program, time, contact, address and
 * audience request as text. getView reuses rows through a ViewHolder that ButterKnife fills from
 * the row layout. It then stores the phone number and the latitude and longitude as keyed view
 * tags. Two shared listeners read those tags back on click: one places a call after an emptiness
 * check and a MatchUtils.isPhone check, and the other opens MapGridActivity with both coordinates.
 * Either listener shows a toast instead when its data is missing.
 */
package com.pelvania.gz.adapter.bottom;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pelvania.gz.R;
import com.pelvania.gz.activitys.MapGridActivity;
import com.pelvania.gz.entity.ProgramEnroll;
import com.pelvania.gz.utils.MatchUtils;

import java.util.List;

public class MyRegistrationAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Left null by the one-argument constructor, in which case getCount reports no rows.
	 */
	private List<ProgramEnroll> list = null;

	public MyRegistrationAdapter(Context context) {
		super();
		this.context = context;
	}

	public MyRegistrationAdapter(Context context, List<ProgramEnroll> list) {
		super();
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public ProgramEnroll getItem(int position) {
		return list != null ? list.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder hd;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.myregistration_list_item, null);
			hd = new ViewHolder(convertView);
			convertView.setTag(hd);
		} else {
			hd = (ViewHolder) convertView.getTag();
		}
		ProgramEnroll programEnroll = getItem(position);
		hd.nameTv.setText(programEnroll.getNames());
		hd.programNameTv.setText(programEnroll.getProgramname());
		hd.programTimeTv.setText(programEnroll.getTime());
		hd.contactNameTv.setText(programEnroll.getContactname());
		hd.contactPhoneTv.setText(programEnroll.getContactphone());
		// The number travels in a tag under the R.id.action_settings key, so a single listener
		// instance can serve every row and still dial that row's number.
		hd.contactPhoneTv.setTag(R.id.action_settings, programEnroll.getContactphone());
		hd.contactPhoneTv.setOnClickListener(phoneOnClickListener);
		hd.addressTv.setText(programEnroll.getRecordaddress());
		// Latitude and longitude use two distinct tag keys on the same view, and
		// locateOnClickListener reads them back under the same keys, so both places must change
		// together.
		hd.addressLocateIv.setTag(R.id.action_settings, programEnroll.getLat());
		hd.addressLocateIv.setTag(R.id.adv_webview, programEnroll.getLng());
		hd.addressLocateIv.setOnClickListener(locateOnClickListener);
		hd.audienceRequestTv.setText(programEnroll.getAudiencerequest());
		return convertView;
	}

	public class ViewHolder {
		@Bind(R.id.item_contactphone)
		TextView contactPhoneTv;
		@Bind(R.id.item_contactname)
		TextView contactNameTv;
		@Bind(R.id.item_program_name)
		TextView programNameTv;
		@Bind(R.id.item_name)
		TextView nameTv;
		@Bind(R.id.item_changeci)
		TextView programTimeTv;
		@Bind(R.id.item_address)
		TextView addressTv;
		@Bind(R.id.item_audience_request)
		TextView audienceRequestTv;
		@Bind(R.id.item_address_locate)
		ImageView addressLocateIv;

		/**
		 * ButterKnife.bind fills the annotated fields from the given row view.
		 */
		public ViewHolder(View view) {
			super();
			ButterKnife.bind(this, view);
		}
	}

	private View.OnClickListener phoneOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			String phone = (String) v.getTag(R.id.action_settings);
			if (!TextUtils.isEmpty(phone) && MatchUtils.isPhone(phone)) {
				// ACTION_CALL dials at once instead of opening the dialer, and Android requires
				// the CALL_PHONE permission for it.
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
				context.startActivity(intent);
			} else {
				Toast.makeText(context, "获取电话号码失败", Toast.LENGTH_SHORT).show();
			}
		}
	};

	private View.OnClickListener locateOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The casts expect Double tags as set in getView; a null tag under either key leads to
			// the toast branch.
			Double lat = (Double) v.getTag(R.id.action_settings);
			Double lng = (Double) v.getTag(R.id.adv_webview);
			if (lat != null && lng != null) {
				Intent intent = new Intent(context, MapGridActivity.class);
				intent.putExtra(MapGridActivity.GOTO_PASS_LAT, lat);
				intent.putExtra(MapGridActivity.GOTO_PASS_LNG, lng);
				context.startActivity(intent);
			} else {
				Toast.makeText(context, "获取地址信息失败", Toast.LENGTH_SHORT).show();
			}
		}
	};

}
