/*
 * Binds TicketApply records to list rows that show apply time, state and a detail message, and
 * makes the detail text open logistics tracking. It uses the same scheme as MyOrdersAdapter: a
 * ViewHolder kept in the row's tag, fields rebound on each getView, and a per-row listener that
 * checks getIsmylogistic. That check leads to a toast, to the app's own logistic endpoint keyed by
 * ticketapplyid, or to an external tracking page.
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
import com.pelvania.gz.entity.TicketApply;

import java.util.List;

public class MyTicketAdapter extends BaseAdapter {
    private Context context;
    private List<TicketApply> list;

    public class ViewHolder {
        private TextView applytime;
        private TextView state;
        private TextView detail;
    }

    /**
     * Leaves list null, so getCount reports zero rows and getItem returns null.
     */
    public MyTicketAdapter(Context context) {
        this.context = context;
    }

    public MyTicketAdapter(Context context, List<TicketApply> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public TicketApply getItem(int position) {
        return list == null ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder hd;
        if (convertView == null) {
            hd = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.myticket_list_item, null);
            hd.applytime = (TextView) convertView.findViewById(R.id.myticket_applytime);
            hd.state = (TextView) convertView.findViewById(R.id.myticket_state);
            hd.detail = (TextView) convertView.findViewById(R.id.myticket_detail);
            // Forces the detail view visible once, when the row is inflated; nothing here hides it
            // later, so recycled rows keep it visible.
            hd.detail.setVisibility(View.VISIBLE);
            convertView.setTag(hd);
        } else {
            hd = (ViewHolder) convertView.getTag();
        }
        final TicketApply ticketApply = getItem(position);
        // getItem yields null only when list is null, and getCount already reports that case as
        // zero rows.
        if (ticketApply != null) {
            hd.applytime.setText(ticketApply.getTime());
            hd.state.setText(ticketApply.getState());
            hd.detail.setText(ticketApply.getMessage());

            hd.detail.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // getIsmylogistic returns a Boolean. Null means there is no logistics data, so
                    // only a toast is shown, and the unboxing in the next test is reached only
                    // when the value is non-null.
                    if (ticketApply.getIsmylogistic() == null) {
                        Toast.makeText(context, "暂无物流信息", Toast.LENGTH_SHORT).show();
                    } else if (ticketApply.getIsmylogistic()) {
                        Intent wlIntnet = new Intent(context, WuLiuActivity.class);
                        wlIntnet.putExtra("path",
                                "http://203.0.113.10:8080/cctvgz/client/order/logistic.do"
                                        + "?" + "ticketapplyid=" + ticketApply.getOrderid());
                        context.startActivity(wlIntnet);
                    } else {
                        Intent wlIntnet = new Intent(context, WuLiuActivity.class);
                        wlIntnet.putExtra("path",
                                "http://m.kuaidi100.com/index_all.html?type="
                                        + ticketApply.getLogistictype() + "&postid="
                                        + ticketApply.getLogisticno());
                        context.startActivity(wlIntnet);
                    }
                }
            });
        }
        return convertView;
    }
}
