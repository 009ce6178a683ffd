/*
 * Runs a phone-number registration screen where the user enters a phone, an SMS code and a
 * password twice. The userType extra picks the path. For 0 it registers directly, stores the
 * returned user, opens MainActivity and uploads the push id. For any other value it validates the
 * code and passes phone, code and password on to CompanyInfoValideActivity. On creation it fetches
 * the user agreement text into webDialog, and the agreement row only opens once that text has
 * arrived. Every request builds a Retrofit client, fills a param object, signs it last and posts
 * it as a form.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.ds.wuliu.user.R;
import com.ds.wuliu.user.activity.base.BaseActivity;
import com.ds.wuliu.user.activity.base.MainActivity;
import com.ds.wuliu.user.application.MyApplication;
import com.ds.wuliu.user.dataBean.ConfigBean;
import com.ds.wuliu.user.dataBean.UserInfo;
import com.ds.wuliu.user.params.GetCodeParam;
import com.ds.wuliu.user.params.PushParams;
import com.ds.wuliu.user.params.RegisterParam;
import com.ds.wuliu.user.params.SysConfigParam;
import com.ds.wuliu.user.result.BaseResult;
import com.ds.wuliu.user.result.ConfigListResult;
import com.ds.wuliu.user.utils.CommonUtils;
import com.ds.wuliu.user.utils.ResultHandler;
import com.ds.wuliu.user.utils.ToastUtil;
import com.ds.wuliu.user.view.CommonTitlebar;
import com.ds.wuliu.user.view.LoadingDialog;
import com.ds.wuliu.user.view.RegisterDialog;
import com.ds.wuliu.user.view.WebDialog;
import com.google.gson.Gson;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class RegisterActivity extends BaseActivity{
    @InjectView(R.id.titlebar)
    CommonTitlebar titlebar;
    @InjectView(R.id.et_phone)
    EditText phoneEt;
    @InjectView(R.id.et_code)
    EditText codeEt;
    @InjectView(R.id.et_pwd)
    EditText pwdEt;
    @InjectView(R.id.et_pwd1)
    EditText pwd1Et;
    @InjectView(R.id.title_tv)
    TextView title_tv;
    @InjectView(R.id.xieyi_ll)
    LinearLayout xieyi_ll;
    @InjectView(R.id.ok_btn)
    Button okBtn;
    @InjectView(R.id.get_code_tv)
    TextView codeTv;

    private RegisterDialog registerDialog;

    /**
     * Created lazily by the first request and reused by doGetCode, doCheckCode and doRegister;
     * each of them shows it and dismisses it in both onResponse and onFailure.
     */
    private LoadingDialog mLoadingDialog;
    /**
     * 0 selects the individual path; any other value takes the company path.
     */
    private int userType;
    private WebDialog webDialog;
    /**
     * Built only by initDialog, the first time a get-code request returns error code "3".
     */
    private Dialog mDialog;
    /**
     * Stays null until getSysConfig succeeds; the agreement click checks it before showing
     * webDialog.
     */
    private String content;

    /**
     * Message 0 closes mDialog 1500 ms after it is shown; the isShowing check skips the call if
     * the user already closed it.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                if (mDialog != null && mDialog.isShowing())
                    mDialog.dismiss();
            }
        }
    };

    @Override
    protected void findViews(Bundle savedInstanceState) {
        super.findViews(savedInstanceState);
        setContentView(R.layout.activity_register);
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // Defaults to 0, the individual path, when the extra is missing.
        userType = getIntent().getIntExtra("userType",0);
    }

    @Override
    protected void initViews() {
        super.initViews();
        title_tv.setText(userType==0?"个人用户注册":"企业用户注册");
        okBtn.setText(userType==0?"完成":"下一步");
        codeTv.setClickable(true);
        // Both dialogs are created once here and later shown by the titlebar and agreement
        // listeners.
        registerDialog = new RegisterDialog(this);
        webDialog = new WebDialog(this);
    }

    @Override
    protected void addListeners() {
        super.addListeners();
        xieyi_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the agreement text loads, a tap on this row does nothing.
                if(!CommonUtils.isEmpty(content)){
                    webDialog.show();
                }
            }
        });
        titlebar.setRightTextOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                registerDialog.show();
            }
        });
        titlebar.setLeftTextOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void requestOnCreate() {
        super.requestOnCreate();
        getSysConfig();
    }

    @OnClick(R.id.get_code_tv)
    void getCode() {
        // Checks emptiness first, then the number format. Only a number that passes both is sent.
        if (TextUtils.isEmpty(phoneEt.getText().toString())) {
            ToastUtil.showToast(mBaseActivity, "手机号码不能为空");
        } else if (!CommonUtils.isMobileNum(phoneEt.getText().toString())) {
            ToastUtil.showToast(mBaseActivity, "手机号码格式不正确");
        } else {
            doGetCode(phoneEt.getText().toString());
        }
    }

    @OnClick(R.id.ok_btn)
    void onFinish(){
        // Checks run in order and stop at the first failure with a toast. For example, a
        // 5-character password passes the earlier checks and stops at the minimum-length toast.
        // Accepted passwords are 6 to 20 characters and must match the confirmation exactly.
        if (TextUtils.isEmpty(phoneEt.getText().toString())) {
            ToastUtil.showToast(mBaseActivity, "手机号码不能为空");
        } else if (!CommonUtils.isMobileNum(phoneEt.getText().toString())) {
            ToastUtil.showToast(mBaseActivity, "手机号码格式不正确");
        }  else if (TextUtils.isEmpty(codeEt.getText().toString())) {
            ToastUtil.showToast(mBaseActivity, "验证码不能为空");
        } else if (TextUtils.isEmpty(pwdEt.getText().toString())) {
            ToastUtil.showToast(mBaseActivity, "密码不能为空");
        } else if(pwdEt.getText().toString().length()<6){
            ToastUtil.showToast(mBaseActivity, "密码长度不能低于6位");
        }  else if(pwdEt.getText().toString().length()>20){
            ToastUtil.showToast(mBaseActivity, "密码长度不能多于20位");
        }else if (TextUtils.isEmpty(pwd1Et.getText().toString())) {
            ToastUtil.showToast(mBaseActivity, "请输入确认密码");
        } else if (!pwd1Et.getText().toString().equals(pwdEt.getText().toString())) {
            ToastUtil.showToast(mBaseActivity, "两次输入密码不正确");
        } else {
            // Individuals register in one call. Other types only validate the code here, and
            // registration continues on the next screen.
            if(userType==0){
                doRegister(phoneEt.getText().toString(),codeEt.getText().toString(),pwdEt.getText().toString());
            }else {
                doCheckCode(phoneEt.getText().toString(),codeEt.getText().toString());
            }
        }
    }

    /**
     * Either a back press or a tap outside can close the dialog, in addition to the timed dismiss
     * from mHandler.
     */
    private void initDialog() {
        mDialog = new Dialog(mBaseActivity, R.style.MyDialog);
        mDialog.setContentView(R.layout.dialog_user_exsisted);
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(true);
    }


    //获取验证码
    private void doGetCode(String phone) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(mBaseActivity);
        }
        mLoadingDialog.show();
        GetCode getCode = CommonUtils.buildRetrofit("https://203.0.113.10:8080/wuliu-web/api/", mBaseActivity).create(GetCode.class);
        GetCodeParam getCodeParam = new GetCodeParam();
        getCodeParam.setPhone(phone);
        getCodeParam.setApptype("1");
        getCodeParam.setType("0");
        // setSign runs after every other setter, so getMapParams sees the fully filled param.
        getCodeParam.setSign(CommonUtils.getMapParams(getCodeParam));
        Call<BaseResult> call = getCode.getCode(CommonUtils.getPostMap(getCodeParam));
        call.enqueue(new retrofit2.Callback<BaseResult>() {
            @Override
            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                mLoadingDialog.dismiss();
                // response.body() is null for an unsuccessful HTTP response, and it is passed to
                // ResultHandler as is.
                ResultHandler.Handle(mBaseActivity, response.body(), new ResultHandler.OnHandleListener<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult result) {
                        ToastUtil.showToast(mBaseActivity, "验证码发送成功");
                        // A 60000 ms countdown with 1000 ms ticks. A tick at 59980 ms left shows
                        // "59 秒". The code view stays disabled until onFinish, so no second timer
                        // can start meanwhile.
                        new MyCountDownTimer(60000, 1000).start();
                    }

                    @Override
                    public void onNetError() {

                    }

                    @Override
                    public void onError(String code, String message) {
                        // Only code "3" shows the dialog. It is then dismissed by mHandler after
                        // 1500 ms. Other error codes are ignored.
                        if(code.equals("3")){
                            if (mDialog == null) {
                                initDialog();
                            }
                            mDialog.show();
                            mHandler.sendEmptyMessageDelayed(0, 1500);
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<BaseResult> call, Throwable t) {
                // A network failure only hides the loading dialog and shows no message.
                mLoadingDialog.dismiss();
            }
        });
    }

    //验证验证码
    private void doCheckCode(String phone,String code) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(mBaseActivity);
        }
        mLoadingDialog.show();
        CheckCode checkCode = CommonUtils.buildRetrofit("https://203.0.113.10:8080/wuliu-web/api/", mBaseActivity).create(CheckCode.class);
        GetCodeParam getCodeParam = new GetCodeParam();
        getCodeParam.setPhone(phone);
        getCodeParam.setApptype("1");
        // Same fields as doGetCode plus vcode, which is the code the user typed.
        getCodeParam.setVcode(code);
        getCodeParam.setType("0");
        getCodeParam.setSign(CommonUtils.getMapParams(getCodeParam));
        Call<BaseResult> call = checkCode.checkCode(CommonUtils.getPostMap(getCodeParam));
        call.enqueue(new retrofit2.Callback<BaseResult>() {
            @Override
            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                mLoadingDialog.dismiss();
                ResultHandler.Handle(mBaseActivity, response.body(), new ResultHandler.OnHandleListener<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult result) {
                        // Phone, code and password are read from the fields when the response
                        // arrives, not from the arguments sent.
                        startActivity(new Intent(mBaseActivity, CompanyInfoValideActivity.class).
                                                            putExtra("phone",phoneEt.getText().toString()).
                                                            putExtra("vcode",codeEt.getText().toString()).
                                                            putExtra("pwd",pwdEt.getText().toString()));
                    }

                    @Override
                    public void onNetError() {

                    }

                    @Override
                    public void onError(String code, String message) {

                    }
                });
            }

            @Override
            public void onFailure(Call<BaseResult> call, Throwable t) {
                mLoadingDialog.dismiss();
            }
        });
    }

    //注册
    private void doRegister(String phone,String vcode,String pwd) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(mBaseActivity);
        }
        mLoadingDialog.show();
        Register register = CommonUtils.buildRetrofit("https://203.0.113.10:8080/wuliu-web/api/", mBaseActivity).create(Register.class);
        RegisterParam registerParam = new RegisterParam();
        registerParam.setPhone(phone);
        registerParam.setVcode(vcode);
        registerParam.setPassword(pwd);
        // Carries only phone, vcode and password besides the sign, with no apptype or type.
        registerParam.setSign(CommonUtils.getMapParams(registerParam));
        Call<BaseResult> call = register.toRegister(CommonUtils.getPostMap(registerParam));
        call.enqueue(new retrofit2.Callback<BaseResult>() {
            @Override
            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                mLoadingDialog.dismiss();
                ResultHandler.Handle(mBaseActivity, response.body(), new ResultHandler.OnHandleListener<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult result) {
                        // The payload in getR() is a JSON string. Gson fills resultBean's userinfo
                        // from it.
                        resultBean resultBean = new Gson().fromJson(result.getR(), resultBean.class);
                        myApplication.setAutoLoginTag();
                        // The user info is saved before registerPush runs, because registerPush
                        // reads the user id from MyApplication.mUserInfo.
                        MyApplication.mUserInfo.saveUserInfo(resultBean.getUserinfo());
                        startActivity(new Intent(mBaseActivity, MainActivity.class));
                        registerPush(mBaseActivity);
                    }

                    @Override
                    public void onNetError() {

                    }

                    @Override
                    public void onError(String code, String message) {

                    }
                });
            }

            @Override
            public void onFailure(Call<BaseResult> call, Throwable t) {
                mLoadingDialog.dismiss();
            }
        });
    }

    /**
     * Uploads the device's JPush registration id with user type "1" and platform "android". The
     * outcome is not acted on, since every callback body is empty.
     */
    public void registerPush(final Context context) {
        PushAuntServices pushAuntServices = CommonUtils.buildRetrofit("https://203.0.113.10:8080/wuliu-web/api/", context).create(PushAuntServices.class);
        PushParams params = new PushParams();
        // A user id of 0 is treated as absent, and then no user_id field is set.
        if (MyApplication.mUserInfo.getUserid() != 0)
            params.setUser_id(MyApplication.mUserInfo.getUserid() + "");
        params.setUser_type("1");
        params.setType("android");
        params.setPush_id(JPushInterface.getRegistrationID(MyApplication.getInstance()));
        params.setSign(CommonUtils.getMapParams(params));
        Call<BaseResult> call = pushAuntServices.pushAunt(CommonUtils.getPostMap(params));
        call.enqueue(new retrofit2.Callback<BaseResult>() {
            @Override
            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                ResultHandler.Handle(context, response.body(), new ResultHandler.OnHandleListener<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult result) {
                        if (result.getC().equals("1")) {

                        }
                    }

                    @Override
                    public void onNetError() {

                    }

                    @Override
                    public void onError(String code, String message) {

                    }
                });
            }

            @Override
            public void onFailure(Call<BaseResult> call, Throwable t) {
            }
        });
    }

    /**
     * 获取系统配置
     */
    private void getSysConfig() {
        // Requests the config entry keyed "user_agreement" and keeps the value of the first item
        // in the returned list.
        SysConfig sysConfig = CommonUtils.buildRetrofit("https://203.0.113.10:8080/wuliu-web/api/", mBaseActivity).create(SysConfig.class);
        final SysConfigParam param = new SysConfigParam();
        param.setKey("user_agreement");
        param.setSign(CommonUtils.getMapParams(param));
        Call<BaseResult> call = sysConfig.getSysConfig(CommonUtils.getPostMap(param));
        call.enqueue(new retrofit2.Callback<BaseResult>() {
            @Override
            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                ResultHandler.Handle(mBaseActivity, response.body(), new ResultHandler.OnHandleListener<BaseResult>() {


                    @Override
                    public void onSuccess(BaseResult result) {
                        // A null payload leaves content null, so the agreement row stays inactive.
                        if (result.getR() != null) {
                            ConfigListResult resultBean = new Gson().fromJson(result.getR(), ConfigListResult.class);
                            List<ConfigBean> configList = resultBean.getConfigList();
                            content = configList.get(0).getValue();
                            // The text is stored in content and in webDialog, so a later tap on
                            // the agreement row shows it.
                            webDialog.setContent(content);
                        }
                    }

                    @Override
                    public void onNetError() {

                    }

                    @Override
                    public void onError(String code, String message) {

                    }
                });
            }

            @Override
            public void onFailure(Call<BaseResult> call, Throwable t) {

            }
        });
    }

    /**
     * Each path is resolved against the base URL given to buildRetrofit. With FormUrlEncoded and
     * FieldMap, every map entry is sent as one form field.
     */
    private interface GetCode{
        @POST("common/sys/getVCode")
        @FormUrlEncoded
        Call<BaseResult> getCode(@FieldMap Map<String, Object> params);

    }

    private interface CheckCode{
        @POST("common/sys/validateVCode")
        @FormUrlEncoded
        Call<BaseResult> checkCode(@FieldMap Map<String, Object> params);

    }

    private interface Register{
        @POST("user/security/cRegister")
        @FormUrlEncoded
        Call<BaseResult> toRegister(@FieldMap Map<String, Object> params);

    }

    private interface SysConfig {
        @POST("common/sys/sysConfig")
        @FormUrlEncoded
        Call<BaseResult> getSysConfig(@FieldMap Map<String, Object> params);
    }

    private interface PushAuntServices {
        @POST("common/sys/uploadPushInfo")
        @FormUrlEncoded
        Call<BaseResult> pushAunt(@FieldMap Map<String, Object> params);
    }

    /**
     * Gson fills userinfo from the JSON key of the same name.
     */
    private class resultBean{
        private UserInfo userinfo;

        public UserInfo getUserinfo() {
            return userinfo;
        }

        public void setUserinfo(UserInfo userinfo) {
            this.userinfo = userinfo;
        }
    }

    /**
     * Drives the code button's label during the 60-second wait between code requests.
     */
    private class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 59999 ms shows 59 and the last tick shows 0 or 1
            // before onFinish.
            long seconds = millisUntilFinished / 1000;
            codeTv.setText(seconds + " 秒");
            // Kept disabled on every tick, so the user cannot request another code while the
            // countdown runs.
            codeTv.setEnabled(false);
        }

        @Override
        public void onFinish() {
            // Restores the original label and makes the code view clickable again for a new
            // request.
            codeTv.setText("获取验证码");
            codeTv.setEnabled(true);
        }
    }
}
