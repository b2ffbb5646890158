/*
 * Feedback screen where a logged-in user types a message and submits it to the server. initView
 * wires the submit button to askNetToSubmit and the header back arrow to finish. askNetToSubmit
 * checks the stored login details and the text, then posts the user id and content, and it closes
 * the screen only when the response code is RESULT_OK.
 */
package com.pelvania.gz.activitys.operate;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.pelvania.gz.ConstNumbers;
import com.pelvania.gz.R;
import com.pelvania.gz.utils.NetUtils;
import com.pelvania.gz.utils.PreferenceUtils;
import com.pelvania.gz.utils.net.MyBaseResponseHandler;
import com.loopj.android.http.RequestParams;

public class OpinionActivity extends Activity{
	private EditText content;
	private Button submit;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.opinion_feedback);
		initView();
	}
	
	protected void initView() {
		content = (EditText)findViewById(R.id.opinion_ed);
		submit = (Button)findViewById(R.id.opinion_submit);
		submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				askNetToSubmit();
			}
		});
		findViewById(R.id.submain_header_back_iv).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	/**
	 * Two checks run in order: all three login preferences must be non-empty, then the text must
	 * be non-empty; a failing check shows a toast and sends nothing.
	 */
	private void askNetToSubmit() {
		 RequestParams params = new RequestParams();
		 if (TextUtils.isEmpty(PreferenceUtils.getStringInfo(this, PreferenceUtils.userId))
					|| TextUtils.isEmpty(PreferenceUtils.getStringInfo(this, PreferenceUtils.phone))
					|| TextUtils.isEmpty(PreferenceUtils.getStringInfo(this, PreferenceUtils.idCardNumber))) {
				Toast.makeText(this, "您还没有登录", Toast.LENGTH_SHORT).show();
			}else {
				params.put("userid", PreferenceUtils.getStringInfo(this, PreferenceUtils.userId));
				// getText is checked for null before toString, so an absent Editable is treated
				// the same as empty input.
				if (content.getText() == null || TextUtils.isEmpty(content.getText().toString())) {
					Toast.makeText(this, "请输入您要提交的内容", Toast.LENGTH_SHORT).show();
				}else {
					params.put("content", content.getText().toString());
					NetUtils.askNetGetInfoWithParam(this,  "http://203.0.113.17:8080/cctvgz/client/user/operate/prize/feedback.do",
							params, new MyBaseResponseHandler(this) {
							@Override
							public void onSuccess() {
								// code comes from the handler superclass; on any other value the
								// screen stays open with the entered text, so the user can retry.
								switch(code){
								case ConstNumbers.ClientResult.RESULT_OK:
									Toast.makeText(OpinionActivity.this, "添加成功", Toast.LENGTH_SHORT).show();
									OpinionActivity.this.finish();
									break;
								default:
									Toast.makeText(OpinionActivity.this, "添加失败", Toast.LENGTH_SHORT).show();
									break;
								}
							}
					});
				}
			}
	}
}
