/*
 * Payment screen for one order: the caller passes the order number, a display name and a price as
 * intent extras, and gets RESULT_OK or RESULT_CANCELED back. The user picks Alipay, the default,
 * or WeChat pay, and WeChat pay can be picked only when WeiPayManager reports it usable. The pay
 * button then asks the server for payment info for that order and pay type, and it hands the
 * response content to the matching manager. Alipay reports its outcome later as a message to
 * aliPayHandler, which sets the result and closes the screen unless the result is still being
 * confirmed.
 */
package com.pelvania.gz.activitys.pay;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvania.gz.ConstNumbers;
import com.pelvania.gz.R;
import com.pelvania.gz.utils.NetUtils;
import com.pelvania.gz.utils.net.MyBaseResponseHandler;
import com.pelvania.gz.utils.pay.alipay.AliPayServiceManager;
import com.pelvania.gz.utils.pay.weipay.WeiPayManager;
import com.loopj.android.http.RequestParams;

public class PayActivity extends Activity{
	
	/**
	 * Intent extra keys a caller must use when starting this screen.
	 */
	public static final String PAY_ORDERNUMBER = "ordernumber";
	public static final String PAY_NAME = "name";
	public static final String PAY_PRICE = "payprice";
	private String orderNumber = null;
	/**
	 * Alipay is preselected; this changes only through the row click listener.
	 */
	private boolean isAliPay = true;
	/**
	 * Set once in initView; while false, the WeChat row cannot be selected.
	 */
	private boolean weiCanUse = false;
	private RelativeLayout pay_zhifubao;
	private RelativeLayout pay_weixin;
	private ImageView zhifubao_flg;
	private ImageView weixin_flg;
	private TextView infoNameTv,infoPriceTv;
	private String name;
	private Double price;
	private Button pay;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.pay_select);
		
		orderNumber = getIntent().getStringExtra(PAY_ORDERNUMBER);
		name = getIntent().getStringExtra(PAY_NAME);
		// A missing price extra falls back to 0.0, which is displayed as ￥0.0.
		price = getIntent().getDoubleExtra(PAY_PRICE,0.0);
		findViewById(R.id.submain_header_back_iv).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setResult(RESULT_CANCELED);
				finish();
			}
		});

		initView();
		
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// The back key reports cancellation the same way as the header arrow, then still passes
		// the event on to the default handling.
		if(keyCode== KeyEvent.KEYCODE_BACK){
			this.setResult(RESULT_CANCELED);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	
	protected void initView() {
		pay_zhifubao = (RelativeLayout)findViewById(R.id.pay_zhifubao_ll);
		pay_weixin = (RelativeLayout)findViewById(R.id.pay_weixin_ll);
		zhifubao_flg = (ImageView)findViewById(R.id.zhifubao_flg);
		weixin_flg = (ImageView)findViewById(R.id.weixin_flg);
		infoNameTv = (TextView)findViewById(R.id.pay_info_name_tv);
		infoPriceTv = (TextView)findViewById(R.id.pay_info_price_tv);
		infoNameTv.setText(name);
		// Concatenation uses the Double's text form, so a price of 12 shows as ￥12.0.
		infoPriceTv.setText("￥"+price);
		pay = (Button)findViewById(R.id.pay_btn);
		// Checked once when the screen is built, not on each tap.
		weiCanUse = WeiPayManager.getInstance(PayActivity.this, null).checkCanUse();
		pay_zhifubao.setOnClickListener(itemOnClick);
		pay_weixin.setOnClickListener(itemOnClick);
		pay.setOnClickListener(itemOnClick);
	}


	/**
	 * The two rows act as a radio pair: choosing one sets isAliPay and swaps which check image
	 * shows as selected.
	 */
	public View.OnClickListener itemOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.pay_zhifubao_ll:
                	isAliPay = true;
                	weixin_flg.setImageResource(R.drawable.pay_default);
                	zhifubao_flg.setImageResource(R.drawable.pay_flg);
                    break;
                case R.id.pay_weixin_ll:
                	if(weiCanUse){
                    	isAliPay = false;
                    	zhifubao_flg.setImageResource(R.drawable.pay_default);
                    	weixin_flg.setImageResource(R.drawable.pay_flg);
                	}else{
                		Toast.makeText(PayActivity.this, "您的手机不支持微信支付", Toast.LENGTH_SHORT).show();
                	}
                    break;
                case R.id.pay_btn:
                	payGzpw();
                	break;
            }
        }
    };
    

	
	/**
	 * paytype is 1 for Alipay and 2 for WeChat pay; isAliPay is read again in onSuccess, so
	 * switching rows while the request is in flight changes which manager receives the content.
	 */
	private void payGzpw() {
		RequestParams params = new RequestParams();
		params.put("ordernumber", orderNumber);
		if(isAliPay){
			params.put("paytype", "1");
		}else{
			params.put("paytype", "2");
		}
		NetUtils.askNetGetInfoWithParam(this, "http://203.0.113.17:8080/cctvgz/client/order/userrater/payinfo.do", params, new MyBaseResponseHandler(this){
					@Override
					public void onSuccess() {
						if(code == ConstNumbers.ClientResult.RESULT_OK){
							if(PayActivity.this.isAliPay){
								// content is the server's payment info, inherited from the handler
								// superclass; the Alipay outcome arrives later through
								// aliPayHandler, so the screen is not finished here.
								AliPayServiceManager.getInstance(PayActivity.this, aliPayHandler).pay(content);
							}else{
								// For WeChat pay the screen closes as soon as pay returns true,
								// and no result is set here; if pay returns false the screen stays
								// open.
								if(WeiPayManager.getInstance(PayActivity.this, null).pay(content)){
									PayActivity.this.finish();
								}
							}
						}else{
							Toast.makeText(PayActivity.this, "获取支付信息失败", Toast.LENGTH_SHORT).show();
						}
					}
				});
	}
	

    // Alipay result codes: 1 success, 2 failure, 3 result still being confirmed
    protected Handler aliPayHandler = new Handler() {
        // Any other message code is ignored.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case AliPayServiceManager.PAY_SUCCESS :
                    aliPaySuccess();
                    break;
                case AliPayServiceManager.PAY_FAILED :
                    aliPayFailed();
                    break;
                case AliPayServiceManager.PAY_CONFIRMING :
                    aliPayConfirming();
                    break;
                default:
            }
        }
    };
    
    /**
     * Only this path reports RESULT_OK to the caller.
     */
    protected void aliPaySuccess() {
        Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
        setResult(RESULT_OK);
        finish();
    }

    protected void aliPayFailed() {
        Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
        this.setResult(RESULT_CANCELED);
        finish();
    }
    
    /**
     * Leaves the screen open and the result unset, because the payment outcome is not known yet.
     */
    protected void aliPayConfirming() {
        Toast.makeText(this, "支付结果确认中...", Toast.LENGTH_SHORT).show();
    }
}
