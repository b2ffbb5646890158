/*
 * Feeds a list widget with one row per Order, showing its time, state and message, and turns a tap
 * on the message into a logistics view. getView inflates the row layout once, keeps its three text
 * views in a ViewHolder stored as the view's tag, and rebinds them when the row is reused. On
 * click, the order's Ismylogistic flag picks the outcome: null shows a toast, true opens
 * WuLiuActivity on the app's own logistics endpoint keyed by order id, and false opens it on an
 * external tracking page.
 */
package com.pelvania.gz.adapter.bottom;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvania.gz.R;
import com.pelvania.gz.activitys.WuLiuActivity;
import com.pelvania.gz.entity.Order;

import java.util.ArrayList;
import java.util.List;

public class MyOrdersAdapter extends BaseAdapter {

	private Context context;
	private List<Order> list;

	/**
	 * Starts with an empty, non-null list, so the adapter shows no rows.
	 */
	public MyOrdersAdapter(Context context) {
		list = new ArrayList<Order>();
		this.context = context;
	}

	public MyOrdersAdapter(Context context, List<Order> list) {
		this.context = context;
		this.list = list;
	}

	public class ViewHolder {
		private TextView orderTimeTv;
		private TextView orderStateTv;
		private TextView orderInfoTv;
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public Order getItem(int position) {
		return list != null ? list.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder hd;
		// Only a new row pays for inflation and the findViewById lookups; a recycled convertView
		// already carries its holder in its tag.
		if (convertView == null) {
			hd = new ViewHolder();
			convertView = LayoutInflater.from(context)
					.inflate(R.layout.myorders_list_item, null);

			hd.orderTimeTv = (TextView) convertView
					.findViewById(R.id.order_time_tv);
			hd.orderStateTv = (TextView) convertView
					.findViewById(R.id.order_state_tv);
			hd.orderInfoTv = (TextView) convertView
					.findViewById(R.id.order_info_tv);
			convertView.setTag(hd);
		} else {
			hd = (ViewHolder) convertView.getTag();
		}
		final Order order = getItem(position);
		if (order != null) {
			hd.orderTimeTv.setText(order.getTime());
			hd.orderStateTv.setText(order.getState());
			hd.orderInfoTv.setText(order.getMessage());
			// The listener is set again on each bind, so a recycled row's click acts on the order
			// it now shows.
			hd.orderInfoTv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (order.getIsmylogistic() == null) {
						Toast.makeText(context, "暂无物流信息", Toast.LENGTH_SHORT).show();
					} else if (order.getIsmylogistic()) {
						Intent wlIntnet = new Intent(context,
								WuLiuActivity.class);
						wlIntnet.putExtra("path",
								"http://203.0.113.10:8080/cctvgz/client/order/logistic.do"
										+ "?" + "orderraterid=" + order.getOrderid());
						context.startActivity(wlIntnet);
					} else {
						Intent wlIntnet = new Intent(context,
								WuLiuActivity.class);
						// Builds the tracking page from the order's logistic type and number; for
						// type a and number 123 the query becomes type=a&postid=123.
						wlIntnet.putExtra("path",
								"http://m.kuaidi100.com/index_all.html?type="
										+ order.getLogistictype() + "&postid="
										+ order.getLogisticno());
						context.startActivity(wlIntnet);
					}
				}
			});
		}
		return convertView;
	}
}
