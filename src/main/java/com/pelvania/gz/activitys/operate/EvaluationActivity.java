/*
 * Screen where a logged-in user types a review, taps one of five star images to pick a grade, and
 * submits both to the server. initView wires the submit button, the header back arrow and the five
 * stars. A star tap goes through itemOnClickListener to chooseGrade, which stores the grade and
 * repaints all five stars. Submit runs askNetToSubmitEvaluation, which reads that stored grade.
 * The request is sent only when the login preferences and the review text are non-empty, and the
 * screen closes only when the server's response code is RESULT_OK.
 */
package com.pelvania.gz.activitys.operate;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.pelvania.gz.ConstNumbers;
import com.pelvania.gz.R;
import com.pelvania.gz.utils.NetUtils;
import com.pelvania.gz.utils.PreferenceUtils;
import com.pelvania.gz.utils.net.MyBaseResponseHandler;
import com.loopj.android.http.RequestParams;

public class EvaluationActivity extends Activity{

	
	private EditText evaluateContent;
	private Button submit;
	
	 private ImageView commentDegreeFirstIv = null;
	 private ImageView commentDegreeSecondIv = null;
	 private ImageView commentDegreeThridIv = null;
	 private ImageView commentDegreeFourthIv = null;
	 private ImageView commentDegreeFifthIv = null;
	
		/**
		 * Last grade picked, from 1 to 5; it stays 0 until a star is tapped, and 0 is what gets
		 * sent as pdegree if the user submits without choosing.
		 */
		private Integer grade = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.evaluation);
		initView();
	}
	
	/**
	 * Called from onCreate after setContentView, because every findViewById here needs the
	 * evaluation layout already inflated.
	 */
	protected void initView() {
		evaluateContent = (EditText)findViewById(R.id.evaluate_ed);
		submit = (Button)findViewById(R.id.evaluate_submit);
		submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				askNetToSubmitEvaluation();
			}
		});
		findViewById(R.id.submain_header_back_iv).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		 commentDegreeFirstIv = (ImageView) this.findViewById(R.id.comment_degree_first_iv);
		commentDegreeSecondIv = (ImageView) this.findViewById(R.id.comment_degree_second_iv);
		commentDegreeThridIv = (ImageView) this.findViewById(R.id.comment_degree_thrid_iv);
		commentDegreeFourthIv = (ImageView) this.findViewById(R.id.comment_degree_fourth_iv);
		commentDegreeFifthIv = (ImageView) this.findViewById(R.id.comment_degree_fifth_iv);

		commentDegreeFirstIv.setOnClickListener(itemOnClickListener);
		commentDegreeSecondIv.setOnClickListener(itemOnClickListener);
		commentDegreeThridIv.setOnClickListener(itemOnClickListener);
		commentDegreeFourthIv.setOnClickListener(itemOnClickListener);
		commentDegreeFifthIv.setOnClickListener(itemOnClickListener);
	}
	
	/**
	 * Shared by all five stars; the view id picks the grade, so the first to fifth star map to 1
	 * to 5, and an id not listed does nothing.
	 */
	private View.OnClickListener itemOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {

                case R.id.comment_degree_first_iv :
                    chooseGrade(1);
                    break ;
                case R.id.comment_degree_second_iv :
                    chooseGrade(2);
                    break ;
                case R.id.comment_degree_thrid_iv :
                    chooseGrade(3);
                    break ;
                case R.id.comment_degree_fourth_iv :
                    chooseGrade(4);
                    break ;
                case R.id.comment_degree_fifth_iv :
                    chooseGrade(5);
                    break ;
            }
        }
    };
    
    /**
     * Validates in two steps and shows a toast without sending anything on the first check that
     * fails; each click builds a fresh RequestParams, so the userid put before the content check
     * is simply dropped when the text is empty.
     */
    public void askNetToSubmitEvaluation() {
		 RequestParams params = new RequestParams();
		 // Counts as logged in only when user id, phone and id card number are all stored and
		 // non-empty, although only the user id is sent.
		 if (TextUtils.isEmpty(PreferenceUtils.getStringInfo(this, PreferenceUtils.userId))
					|| TextUtils.isEmpty(PreferenceUtils.getStringInfo(this, PreferenceUtils.phone))
					|| TextUtils.isEmpty(PreferenceUtils.getStringInfo(this, PreferenceUtils.idCardNumber))) {
				Toast.makeText(this, "您还没有登录", Toast.LENGTH_SHORT).show();
			}else {
				params.put("userid", PreferenceUtils.getStringInfo(this, PreferenceUtils.userId));
				if (evaluateContent.getText() == null || TextUtils.isEmpty(evaluateContent.getText().toString())) {
					Toast.makeText(this, "你还没输入好评", Toast.LENGTH_SHORT).show();
				}else {
					params.put("content", evaluateContent.getText().toString());
					// Sends the stored grade as is, e.g. after tapping the fourth star pdegree is
					// 4.
					params.put("pdegree", grade);
					NetUtils.askNetGetInfoWithParam(this,  "http://203.0.113.17:8080/cctvgz/client/user/operate/prize/goodprize.do",
							params, new MyBaseResponseHandler(this) {
							@Override
							public void onSuccess() {
								// code is the response status inherited from the
								// MyBaseResponseHandler superclass; any value other than RESULT_OK
								// leaves the screen open so the user can submit again.
								switch(code){
								case ConstNumbers.ClientResult.RESULT_OK:
									Toast.makeText(EvaluationActivity.this, "添加成功", Toast.LENGTH_SHORT).show();
									EvaluationActivity.this.finish();
									break;
								default:
									Toast.makeText(EvaluationActivity.this, "添加失败", Toast.LENGTH_SHORT).show();
									break;
								}
							}
					});
				}
			}
	 }
    
    /**
     * Each call repaints all five stars rather than only the tapped one, so lowering works as well
     * as raising: chooseGrade(3) after chooseGrade(5) shows stars one to three selected and four
     * and five back to normal.
     */
    protected void chooseGrade(int degree) {
        grade = degree;
        if (degree >= 1) {
            commentDegreeFirstIv.setImageResource(R.drawable.groupbuy_comment_selected_iv);
        } else {
            commentDegreeFirstIv.setImageResource(R.drawable.groupbuy_comment_normal_iv);
        }
        if (degree >= 2) {
            commentDegreeSecondIv.setImageResource(R.drawable.groupbuy_comment_selected_iv);
        } else {
            commentDegreeSecondIv.setImageResource(R.drawable.groupbuy_comment_normal_iv);
        }
        if (degree >= 3) {
            commentDegreeThridIv.setImageResource(R.drawable.groupbuy_comment_selected_iv);
        } else {
            commentDegreeThridIv.setImageResource(R.drawable.groupbuy_comment_normal_iv);
        }
        if (degree >= 4) {
            commentDegreeFourthIv.setImageResource(R.drawable.groupbuy_comment_selected_iv);
        } else {
            commentDegreeFourthIv.setImageResource(R.drawable.groupbuy_comment_normal_iv);
        }
        if (degree >= 5) {
            commentDegreeFifthIv.setImageResource(R.drawable.groupbuy_comment_selected_iv);
        } else {
            commentDegreeFifthIv.setImageResource(R.drawable.groupbuy_comment_normal_iv);
        }
    }
	    
}
