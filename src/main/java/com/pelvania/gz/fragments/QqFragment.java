/*
 * Shows a panel of four image buttons, each opening a chat with a different contact through the
 * mqqwpa URI scheme. onCreateView inflates the layout and keeps it in the view field;
 * onActivityCreated then looks up the buttons in that view and attaches one shared listener to all
 * of them, so it depends on inflation having run first. The listener picks the chat URI by the
 * clicked view id and shows a toast when no installed app can handle it.
 */
package com.pelvania.gz.fragments;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.pelvania.gz.R;

public class QqFragment extends Fragment {

	public static final String TAG = "QqFragment";

	private ImageView qq_ticket, qq_baoming, qq_info, qq_hezuo;
	private Context context;

    // 加载视图
    View view = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent, so root layout attributes from a container are not applied;
        // the result must be stored before onActivityCreated reads it.
        view = inflater.inflate(R.layout.qq_dialog, null);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The activity is cached because the listener uses it both to start the chat activity and
        // to show the toast.
        context = getActivity();
        qq_ticket = (ImageView)view.findViewById(R.id.qq_ticket);
        qq_baoming = (ImageView)view.findViewById(R.id.qq_baoming);
        qq_info = (ImageView)view.findViewById(R.id.lateast_info);
        qq_hezuo = (ImageView)view.findViewById(R.id.qq_hezuo);
        qq_ticket.setOnClickListener(itemOnClickListener);
        qq_baoming.setOnClickListener(itemOnClickListener);
        qq_info.setOnClickListener(itemOnClickListener);
        qq_hezuo.setOnClickListener(itemOnClickListener);
    }

    /**
     * One listener serves all four buttons; an id matching no case falls to default and does
     * nothing.
     */
    private View.OnClickListener itemOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                switch (v.getId()) {
                    case R.id.qq_ticket:
                        // 求票求助
                        String url1 = "mqqwpa://im/chat?chat_type=wpa&uin=100000001";
                        // ACTION_VIEW with the chat URI hands off to whichever app is registered
                        // for the scheme; this fragment does nothing more after the handoff.
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                .parse(url1)));
                        break;

                    case R.id.qq_baoming:
                        // 报名
                        String url2 = "mqqwpa://im/chat?chat_type=wpa&uin=100000002";
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                .parse(url2)));
                        break;

                    case R.id.lateast_info:
                        // 最新消息
                        String url3 = "mqqwpa://im/chat?chat_type=wpa&uin=100000003";
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                .parse(url3)));
                        break;

                    case R.id.qq_hezuo:
                        // 合作
                        String url4 = "mqqwpa://im/chat?chat_type=wpa&uin=100000004";
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                .parse(url4)));
                        break;

                    default:
                        break;
                }
            } catch (ActivityNotFoundException e) {
                Toast.makeText(context, "您的手机未安装QQ", Toast.LENGTH_SHORT).show();
            }
        }
    };
    
}
