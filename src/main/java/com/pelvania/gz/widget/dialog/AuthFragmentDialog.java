/*
 * A dialog fragment that collects an ID card number and a phone number, then logs in or registers
 * through the server depending on the "operatetype" argument. onCreateView inflates the layout and
 * binds the two inputs and the submit label. onActivityCreated then reads the argument and gives
 * that label its text and one of three click listeners, so it relies on the views already being
 * bound. Each listener first runs checkData, which copies the inputs into the idCardNumber and
 * phone fields that the request and its success handler read. A successful login stores the user
 * data in preferences, notifies the user center and dismisses the dialog.
 */
package com.pelvania.gz.widget.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.pelvania.gz.ConstNumbers;
import com.pelvania.gz.R;
import com.pelvania.gz.fragments.main.UserCenterFragment;
import com.pelvania.gz.utils.IDCardUtil;
import com.pelvania.gz.utils.NetUtils;
import com.pelvania.gz.utils.PreferenceUtils;
import com.pelvania.gz.utils.WindowUtils;
import com.pelvania.gz.utils.net.MyBaseResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.Map;

/**
 * 登陆注册弹窗
 *
 */
@SuppressLint("ValidFragment")
public class AuthFragmentDialog extends DialogFragment {
  protected EditText idCardNumberEt;
  protected EditText phoneEt;
  protected TextView submitTv;
  /**
   * Set by checkData on every call, valid or not. The listeners and their asynchronous callbacks
   * read these fields, so they hold whatever was in the inputs at the last check.
   */
  protected String  idCardNumber = null;
  protected String phone = null;
  /**
   * Starts as login but is always overwritten in onActivityCreated from the arguments.
   */
  private int operateType  = OPERATE_LOGIN;
  private OperateReturnedHandler operateReturnedHandler;
  /**
   * Values expected under the "operatetype" argument. Any other value, including 0 when the key is
   * absent (Bundle.getInt default), matches no case and leaves submitTv without a listener.
   */
  public static final int  OPERATE_LOGIN = 1;
  public static final int  OPERATE_REGIST = 2;
  public static final int  OPERATE_RELOGIN = 3;
  protected View view;

  /**
   * Input passes only when both fields are non-empty, the phone's length equals
   * ConstNumbers.SettingType.PHONE_LENGTH and IDCardUtil.isIDCard accepts the ID number. Only the
   * phone's length is checked, not its characters. On failure this shows a toast, and the calling
   * listener shows a second one.
   */
  public boolean checkData(){
    boolean flag = false;
    idCardNumber = idCardNumberEt.getText().toString();
    phone = phoneEt.getText().toString();
    if(!TextUtils.isEmpty(idCardNumber) && !TextUtils.isEmpty(phone) && phone.length() == ConstNumbers.SettingType.PHONE_LENGTH
            && IDCardUtil.isIDCard(idCardNumber)){
      flag = true;
    }else{
      Toast.makeText(getActivity(),"请输入正确数据",Toast.LENGTH_SHORT).show();
    }
    return  flag;
  }


  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // getArguments() must be non-null here, so the fragment needs an arguments bundle before it is
    // shown.
    operateType = getArguments().getInt("operatetype");
    switch (operateType){
        case OPERATE_LOGIN:
          submitTv.setText("登录");
          submitTv.setOnClickListener(loginClickListener);
          break;
          case OPERATE_REGIST:
            submitTv.setText("注册");
            submitTv.setOnClickListener(registClickListener);
           break;
          case OPERATE_RELOGIN:
            submitTv.setText("更换账号");
            submitTv.setOnClickListener(changeAccountClickListener);
            break;

        }

  }

  /**
   * Registers, then on RESULT_OK either dismisses if a login is already stored, or immediately
   * logs in with the same ID number and phone. The existing session therefore survives registering
   * another identity.
   */
  View.OnClickListener registClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      if(checkData()){
        RequestParams requestParams = new RequestParams();
        requestParams.put("idcardnumber",idCardNumber);
        requestParams.put("phone",phone);
        // onSuccess reads the code and content fields of the MyBaseResponseHandler subclass; any
        // code other than RESULT_OK is treated as failure.
        NetUtils.askNetGetInfoWithParam(getActivity(), "http://203.0.113.17:8080/cctvgz/client/user/operate/regist.do", requestParams, new MyBaseResponseHandler(getActivity()){
          @Override
          public void onSuccess() {
            if( code == ConstNumbers.ClientResult.RESULT_OK){
              Toast.makeText(getActivity(),"注册成功",Toast.LENGTH_SHORT).show();
              if(PreferenceUtils.checkIsLogin(getActivity())) {
                dismiss();
              }else{
                RequestParams requestParams = new RequestParams();
                requestParams.put("idcardnumber",idCardNumber);
                requestParams.put("phone",phone);
                // The push channel id, push user id and devicetype are added only when
                // PreferenceUtils reports that push info is stored.
                if(PreferenceUtils.hasBPushInfo(getActivity())){
                  requestParams.put("bchannelid",PreferenceUtils.getStringInfo(getActivity(),PreferenceUtils.bChannelId));
                  requestParams.put("buserid",PreferenceUtils.getStringInfo(getActivity(),PreferenceUtils.bUserId));
                  requestParams.put("devicetype","android");
                }
                NetUtils.askNetGetInfoWithParam(getActivity(), "http://203.0.113.17:8080/cctvgz/client/user/operate/login.do", requestParams, new MyBaseResponseHandler(getActivity()) {
                  @Override
                  public void onSuccess() {
                    if( code == ConstNumbers.ClientResult.RESULT_OK){
                      Toast.makeText(getActivity(),"登录成功",Toast.LENGTH_SHORT).show();
                      // content is parsed as a JSON object. "id" is cast to Integer and
                      // "isAudienceRater" to Boolean, and both are saved to preferences together
                      // with the entered phone and ID number.
                      Map<String, Object> userInfos = (Map<String ,Object>)JSONObject.parse(content);
                      Integer userId = (Integer)userInfos.get("id");
                      Boolean isAudienceRater = (Boolean)userInfos.get("isAudienceRater");
                      PreferenceUtils.setValue(getActivity(),PreferenceUtils.userId,""+userId);
                      PreferenceUtils.setValue(getActivity(),PreferenceUtils.phone,phone);
                      PreferenceUtils.setBooleanValue(getActivity(),PreferenceUtils.isAudientor, isAudienceRater);
                      PreferenceUtils.setValue(getActivity(),PreferenceUtils.idCardNumber, idCardNumber);
                      // Any exception from the static UserCenterFragment reference is swallowed,
                      // for example when that field is null, so the login is still saved and the
                      // dialog still closes.
                      try{
                        UserCenterFragment.userCenterFragment.setLoginData(true);
                      }catch (Exception e){

                      }
                      dismiss();
                    }
                    else{
                      Toast.makeText(getActivity(),"登录失败",Toast.LENGTH_SHORT).show();
                    }
                  }
                });
              }
            }else{
              Toast.makeText(getActivity(),"注册失败",Toast.LENGTH_SHORT).show();
            }
          }

        });
      }else{
        Toast.makeText(getActivity(),"请正确填写数据",Toast.LENGTH_SHORT).show();
      }
    }
  };
  /**
   * Logs in with the entered credentials, plus the push ids when they are stored. The success path
   * matches the login step after registration, except that no success toast is shown.
   */
  View.OnClickListener loginClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      if(checkData()){
        RequestParams requestParams = new RequestParams();
        requestParams.put("idcardnumber",idCardNumber);
        requestParams.put("phone",phone);
        if(PreferenceUtils.hasBPushInfo(getActivity())){
          requestParams.put("bchannelid",PreferenceUtils.getStringInfo(getActivity(),PreferenceUtils.bChannelId));
          requestParams.put("buserid",PreferenceUtils.getStringInfo(getActivity(),PreferenceUtils.bUserId));
          requestParams.put("devicetype","android");
        }
        NetUtils.askNetGetInfoWithParam(getActivity(), "http://203.0.113.17:8080/cctvgz/client/user/operate/login.do", requestParams, new MyBaseResponseHandler(getActivity()) {
          @Override
          public void onSuccess() {
            if( code == ConstNumbers.ClientResult.RESULT_OK){
              Map<String, Object> userInfos = (Map<String,Object>)JSONObject.parse(content);
              Integer userId = (Integer)userInfos.get("id");
              Boolean isAudienceRater = (Boolean)userInfos.get("isAudienceRater");
              PreferenceUtils.setValue(getActivity(),PreferenceUtils.userId,""+userId);
              PreferenceUtils.setValue(getActivity(),PreferenceUtils.phone,phone);
              PreferenceUtils.setBooleanValue(getActivity(),PreferenceUtils.isAudientor, isAudienceRater);
              PreferenceUtils.setValue(getActivity(),PreferenceUtils.idCardNumber, idCardNumber);
              try{
                UserCenterFragment.userCenterFragment.setLoginData(true);
              }catch (Exception e){

              }
              dismiss();
            }
            else{
              Toast.makeText(getActivity(),"登录失败",Toast.LENGTH_SHORT).show();
            }
          }
        });
      }else{
        Toast.makeText(getActivity(),"请正确填写数据",Toast.LENGTH_SHORT).show();
      }

    }
  };

  /**
   * Sends the same login request and runs the same success handling as loginClickListener,
   * overwriting the stored user values with the new account's. Only the button label differs.
   */
  View.OnClickListener changeAccountClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      if(checkData()){
        RequestParams requestParams = new RequestParams();
        requestParams.put("idcardnumber",idCardNumber);
        requestParams.put("phone",phone);
        if(PreferenceUtils.hasBPushInfo(getActivity())){
          requestParams.put("bchannelid",PreferenceUtils.getStringInfo(getActivity(),PreferenceUtils.bChannelId));
          requestParams.put("buserid",PreferenceUtils.getStringInfo(getActivity(),PreferenceUtils.bUserId));
          requestParams.put("devicetype","android");
        }
        NetUtils.askNetGetInfoWithParam(getActivity(), "http://203.0.113.17:8080/cctvgz/client/user/operate/login.do", requestParams, new MyBaseResponseHandler(getActivity()) {
          @Override
          public void onSuccess() {
            if( code == ConstNumbers.ClientResult.RESULT_OK){
              Map<String, Object> userInfos = (Map<String,Object>)JSONObject.parse(content);
              Integer userId = (Integer)userInfos.get("id");
              Boolean isAudienceRater = (Boolean)userInfos.get("isAudienceRater");
              PreferenceUtils.setValue(getActivity(),PreferenceUtils.userId,""+userId);
              PreferenceUtils.setValue(getActivity(),PreferenceUtils.phone,phone);
              PreferenceUtils.setBooleanValue(getActivity(),PreferenceUtils.isAudientor, isAudienceRater);
              PreferenceUtils.setValue(getActivity(),PreferenceUtils.idCardNumber, idCardNumber);
              try{
                UserCenterFragment.userCenterFragment.setLoginData(true);
              }catch (Exception e){

              }
              dismiss();
            }
            else{
              Toast.makeText(getActivity(),"登录失败",Toast.LENGTH_SHORT).show();
            }
          }
        });
      }else{
        Toast.makeText(getActivity(),"请正确填写数据",Toast.LENGTH_SHORT).show();
      }
    }
  };

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    // getDialog() must be non-null, so this fragment only works when shown as a dialog, not
    // embedded in a layout.
    getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
    int width = WindowUtils.getWindowWidth(getDialog().getWindow().getWindowManager());
    // The compound assignment truncates the scaled value back to int: a 1080 px window gives 810,
    // and 1081 gives 810 as well (810.75 truncated).
    width *= 0.75;
    view = View.inflate(getActivity(), R.layout.fragment_auth_dialog_layout, null);
    idCardNumberEt = (EditText)view.findViewById(R.id.fragment_auth_dialog_idcardnumber_et);
    LinearLayout linearLayout = (LinearLayout)view.findViewById(R.id.auth_frament_ll);
    linearLayout.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
    phoneEt = (EditText)view.findViewById(R.id.fragment_auth_dialog_phone_et);
    submitTv = (TextView)view.findViewById(R.id.fragment_auth_dialog_auth_tv);
    return view;
  }

  public void setOperateReturnedHandler(OperateReturnedHandler operateReturnedHandler){
    this.operateReturnedHandler = operateReturnedHandler;
  }
  /**
   * Callback shape carrying a result flag plus the ID number and phone that were used.
   */
  public  interface  OperateReturnedHandler{
    public void operateReturned(boolean flag,String idCardNumber,String phone);
  }

}
