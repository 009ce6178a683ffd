/*
 * Binds a phone number to the user passed in the user_data extra. The flow is to check the entered
 * number, request an SMS code, then post the number and code together with the user id and session
 * id. On success it saves the updated user, uploads the push registration id and returns to
 * MainActivity. After a code is sent, a 60-second countdown locks the code button. Server error
 * type 3 on the code request shows a dialog for 1.5 seconds. Each request fills a parameter bean,
 * signs it and posts it as form fields.
 */
package com.ds.wuliu.user.activity.loginAndRegister;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.ds.wuliu.user.R;
import com.ds.wuliu.user.activity.base.BaseActivity;
import com.ds.wuliu.user.activity.base.MainActivity;
import com.ds.wuliu.user.application.MyApplication;
import com.ds.wuliu.user.dataBean.UserInfo;
import com.ds.wuliu.user.params.GetCodeParam;
import com.ds.wuliu.user.params.PushParams;
import com.ds.wuliu.user.params.RegisterParam;
import com.ds.wuliu.user.result.BaseResult;
import com.ds.wuliu.user.result.LoginResult;
import com.ds.wuliu.user.utils.CommonUtils;
import com.ds.wuliu.user.utils.GsonTools;
import com.ds.wuliu.user.utils.ResultHandler;
import com.ds.wuliu.user.utils.ToastUtil;
import com.ds.wuliu.user.view.CommonTitlebar;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class BindPhoneActivity extends BaseActivity {
    @InjectView(R.id.titlebar)
    CommonTitlebar titlebar;
    @InjectView(R.id.et_phone)
    EditText phoneEt;
    @InjectView(R.id.et_code)
    EditText codeEt;
    @InjectView(R.id.get_code_tv)
    TextView codeTv;

    private String userData;
    private UserInfo userInfo;
    /**
     * The dialog is created the first time error type 3 arrives and is reused after that.
     */
    private Dialog mDialog;

    @Override
    protected void findViews(Bundle savedInstanceState) {
        super.findViews(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        userData = getIntent().getStringExtra("user_data");
        // The user is parsed once here. doBindPhone later reads the user id and session id from
        // this object and writes the new phone number into it.
        userInfo = GsonTools.changeGsonToBean(userData, LoginResult.class).getUserinfo();
    }

    @Override
    protected void addListeners() {
        super.addListeners();
        titlebar.setLeftTextOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @OnClick(R.id.get_code_tv)
    void getCode() {
        // The number is checked for emptiness first and then for format with isMobileNum. Only a
        // number that passes both is sent.
        if (TextUtils.isEmpty(phoneEt.getText().toString())) {
            ToastUtil.showToast(mBaseActivity, "手机号码不能为空");
        } else if (!CommonUtils.isMobileNum(phoneEt.getText().toString())) {
            ToastUtil.showToast(mBaseActivity, "手机号码格式不正确");
        } else {
            doGetCode(phoneEt.getText().toString());
        }
    }

    @OnClick(R.id.ok_btn)
    void onFinish() {
        // Only the code field is checked. The phone number is read from its field again at this
        // moment.
        if (TextUtils.isEmpty(codeEt.getText().toString())) {
            ToastUtil.showToast(mBaseActivity, "请输入验证码");
        } else {
            doBindPhone(phoneEt.getText().toString(), codeEt.getText().toString());
        }
    }
    /**
     * The handler is created with the no-argument constructor during construction, so it runs on
     * the main thread. Message 1 closes the dialog only if it is still open, because the user may
     * already have cancelled it.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what ==1){
                if (mDialog!=null && mDialog.isShowing()){
                    mDialog.dismiss();
                }
            }
        }
    };
    private void initDialog() {
        mDialog = new Dialog(mBaseActivity, R.style.MyDialog);
        mDialog.setContentView(R.layout.dialog_user_exsisted);
        // A cancelable dialog can be closed early with back; the delayed message then finds it
        // closed and does nothing.
        mDialog.setCancelable(true);
    }


    private class MyCountDownTimer extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates the remaining time. For example, 42,700 ms left shows "42
            // 秒".
            long leftTime = millisUntilFinished / 1000;
            codeTv.setText(leftTime + " 秒");
            // The button stays disabled on every tick, so no second code request can start until
            // onFinish enables it again.
            codeTv.setEnabled(false);
        }

        @Override
        public void onFinish() {
            codeTv.setText("获取验证码");
            codeTv.setEnabled(true);
        }
    }

    private void doGetCode(String phone) {
        GetCode mServices = CommonUtils.buildRetrofit("https://203.0.113.10:8080/wuliu-web/api/",mBaseActivity).create(GetCode.class);
        GetCodeParam params = new GetCodeParam();
        params.setPhone(phone);
        // These fixed values are sent to the server as given.
        params.setApptype("1");
        params.setType("2");
        // The sign is computed only after every other field is set, and the bean becomes the
        // posted map only after it is signed.
        params.setSign(CommonUtils.getMapParams(params));
        Call<BaseResult> call = mServices.getCode(CommonUtils.getPostMap(params));
        // Retrofit on Android calls these callbacks on the main thread, which lets them update
        // views and show toasts directly.
        call.enqueue(new Callback<BaseResult>() {
            @Override
            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                ResultHandler.Handle(mBaseActivity, response.body(), new ResultHandler.OnHandleListener<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult result) {
                        ToastUtil.showToast(mBaseActivity, "验证码发送成功");
                        // A new 60-second timer ticking once per second is started for each
                        // successful send.
                        new MyCountDownTimer(60 * 1000, 1000).start();
                    }

                    @Override
                    public void onNetError() {
                    }

                    @Override
                    public void onError(String errorType, String msg) {
                        // Only error type "3" gets a reaction here; every other type is ignored by
                        // this listener.
                        if (errorType.equals("3")) {
                            if (mDialog == null) {
                                initDialog();
                            }
                            mDialog.show();
                            // A delayed message 1 makes mHandler close the dialog 1500 ms later.
                            mHandler.sendEmptyMessageDelayed(1, 1500);
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<BaseResult> call, Throwable t) {

            }
        });
    }
    private void doBindPhone(final String phone, String code) {
        BindPhone mServices = CommonUtils.buildRetrofit("https://203.0.113.10:8080/wuliu-web/api/",mBaseActivity).create(BindPhone.class);
        RegisterParam params = new RegisterParam();
        params.setPhone(phone);
        params.setVcode(code);
        // The numeric user id is concatenated into a string so it can be sent as a form field.
        params.setUser_id(""+userInfo.getUserid());
        params.setSession_id(userInfo.getSession_id());
        params.setSign(CommonUtils.getMapParams(params));
        Call<BaseResult> call = mServices.bindPhone(CommonUtils.getPostMap(params));
        call.enqueue(new Callback<BaseResult>() {
            @Override
            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                ResultHandler.Handle(mBaseActivity, response.body(), new ResultHandler.OnHandleListener<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult result) {
                        ToastUtil.showToast(mBaseActivity, "绑定成功");
                        // The new phone is set before saving, so the stored user includes it.
                        // registerPush then reads the user id from MyApplication.mUserInfo, which
                        // this save has just updated.
                        userInfo.setPhone(phone);
                        MyApplication.mUserInfo.saveUserInfo(userInfo);
                        registerPush(mBaseActivity);
                        // With FLAG_ACTIVITY_CLEAR_TOP, an existing MainActivity in the task has
                        // the activities above it finished and is brought to the front, and then
                        // this screen finishes.
                        startActivity(new Intent(mBaseActivity, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        finish();
                    }

                    @Override
                    public void onNetError() {
                    }

                    @Override
                    public void onError(String errorType, String msg) {
                    }
                });
            }

            @Override
            public void onFailure(Call<BaseResult> call, Throwable t) {
            }
        });
    }
    /**
     * This is a form-encoded POST to common/sys/getVCode, relative to the base URL. Each map entry
     * is sent as one form field.
     */
    private interface GetCode {
        @FormUrlEncoded
        @POST("common/sys/getVCode")
        Call<BaseResult> getCode(@FieldMap Map<String, Object> params);
    }

    /**
     * Uses the same form-encoded POST pattern, sent to user/security/bindPhone.
     */
    private interface BindPhone {
        @FormUrlEncoded
        @POST("user/security/bindPhone")
        Call<BaseResult> bindPhone(@FieldMap Map<String, Object> params);
    }

    public void registerPush(final Context context) {
        PushAuntServices mServices = CommonUtils.buildRetrofit("https://203.0.113.10:8080/wuliu-web/api/", context).create(PushAuntServices.class);
        PushParams params = new PushParams();
        // A user id of 0 leaves user_id unset, so that field is absent from the signed map.
        if (MyApplication.mUserInfo.getUserid()==0){
        }else {
            params.setUser_id(MyApplication.mUserInfo.getUserid()+"");
        }
        params.setUser_type("1");
        params.setType("1");
        // The push id is the registration id that JPush reports for the application.
        params.setPush_id(JPushInterface.getRegistrationID(MyApplication.getInstance()));
        params.setSign(CommonUtils.getMapParams(params));
        Call<BaseResult> call = mServices.pushAunt(CommonUtils.getPostMap(params));
        call.enqueue(new Callback<BaseResult>() {
            @Override
            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                ResultHandler.Handle(context, response.body(), new ResultHandler.OnHandleListener<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult result) {
                        if (result.getC().equals("1")){
                        }
                    }

                    @Override
                    public void onNetError() {
                    }
                    @Override
                    public void onError(String errorType, String msg) {
                    }
                });
            }

            @Override
            public void onFailure(Call<BaseResult> call, Throwable t) {
            }
        });
    }

    /**
     * Form-encoded POST of the push parameters to common/sys/uploadPushInfo.
     */
    private interface PushAuntServices {
        @FormUrlEncoded
        @POST("common/sys/uploadPushInfo")
        Call<BaseResult> pushAunt(@FieldMap Map<String, Object> params);
    }
}
