package com.pelvania.gz.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.pelvania.gz.R;

public class QqMenuDialog {

	private Context context;
	private Dialog dialog;
	private ImageView qq_ticket;
	private ImageView qq_baoming;
	private ImageView qq_info;
	private ImageView qq_hezuo;

	/**
	 * The context inflates the layout, builds the Dialog and starts activities. An Activity
	 * context is therefore expected, because a Dialog needs a window token and an activity start
	 * needs a task.
	 */
	public QqMenuDialog(Context context) {
		this.context = context;
	}

	@SuppressLint("NewApi") public void qqDialog(){
		View view = LayoutInflater.from(context).inflate(
				R.layout.qq_dialog, null);
		qq_ticket = (ImageView) view
				.findViewById(R.id.qq_ticket);
		qq_baoming = (ImageView) view
				.findViewById(R.id.qq_baoming);
		qq_info = (ImageView) view
				.findViewById(R.id.lateast_info);
		qq_hezuo = (ImageView) view
				.findViewById(R.id.qq_hezuo);
		
		dialog = new Dialog(context, R.style.dialog);
		dialog.setContentView(view);
		Window win = dialog.getWindow();
		// Clearing the decor padding and using WRAP_CONTENT for both dimensions makes the window
		// fit the inflated layout exactly.
		win.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams lp = win.getAttributes();
		lp.width = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
		lp.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
		win.setAttributes(lp);
		// Prints the four view references; a null means that id is missing from qq_dialog, and the
		// setOnClickListener below would throw.
		System.out.println("qqticket:"+qq_ticket+"   "+qq_baoming
				+"   "+qq_info+"  "+qq_hezuo);
		qq_ticket.setOnClickListener(itemOnClickListener);
		qq_baoming.setOnClickListener(itemOnClickListener);
		qq_info.setOnClickListener(itemOnClickListener);
		qq_hezuo.setOnClickListener(itemOnClickListener);
		
		dialog.show();
	}
	
	/**
	 * The four URIs differ only in the uin value. If no installed app handles the scheme,
	 * startActivity throws ActivityNotFoundException, which is caught to show a toast instead.
	 */
	private View.OnClickListener itemOnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			try {
				switch (v.getId()) {
				case R.id.qq_ticket:
					String url = "mqqwpa://im/chat?chat_type=wpa&uin="+"10000001";
					context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					break;
				case R.id.qq_baoming:
					String url2 = "mqqwpa://im/chat?chat_type=wpa&uin="+"10000002";
					context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url2)));
					break;
				case R.id.lateast_info:
					String url3 = "mqqwpa://im/chat?chat_type=wpa&uin="+"10000003";
					context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url3)));
					break;
				case R.id.qq_hezuo:
					String url4 = "mqqwpa://im/chat?chat_type=wpa&uin="+"10000004";
					context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url4)));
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
