/*
 * Registration screen where a user signs up with a phone number, an SMS verification code and a
 * password. The userType intent extra picks individual (0) or company registration. It sets the
 * title, the button text, the type sent to the server and the branch taken after success. On
 * creation the user agreement HTML is fetched into webDialog. getCode asks for a code and starts a
 * 60-second countdown, or offers login if the number is already registered. onFinish validates the
 * fields and then posts the registration. Requests share one lazily created LoadingDialog, and
 * each sends a signed form map built from a param object.
 */
package com.ds.wuliu.user.activity.loginAndRegister;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.ds.wuliu.user.result.LoginResult;
import com.ds.wuliu.user.utils.CommonUtils;
import com.ds.wuliu.user.utils.ResultHandler;
import com.ds.wuliu.user.utils.ToastUtil;
import com.ds.wuliu.user.view.LoadingDialog;
import com.ds.wuliu.user.view.RegisterDialog;
import com.ds.wuliu.user.view.WebDialog;
import com.google.gson.Gson;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class RegisterNoPswActivity extends BaseActivity{

    @InjectView(R.id.back)
    ImageView back;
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

    private UserInfo userInfo;

    /**
     * 0 means individual registration; any other value takes the company paths in initViews and
     * toRegistLogin. The post-registration binding branch only matches exactly 1.
     */
    private int userType;

    private RegisterDialog registerDialog;
    /**
     * Built by initDialog and dismissed by mHandler on message 0.
     */
    private Dialog mDialog;
    /**
     * Created on the first "already registered" error from getCode and reused on later ones.
     */
    private Dialog goToDialog;
    // 网络加载
    private LoadingDialog mLoadingDialog;
    /**
     * Receives the agreement HTML once getSysConfig succeeds; it holds no content until then.
     */
    private WebDialog webDialog;
    private String userData;
    /**
     * Set from the first entry of the sysConfig response.
     */
    private String content;//html协议
    @Override
    protected void findViews(Bundle savedInstanceState) {
        super.findViews(savedInstanceState);
        setContentView(R.layout.activity_registernopsw);
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // Falls back to 0 when the extra is missing, so the screen then behaves as individual
        // registration.
        userType=getIntent().getIntExtra("userType",0);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Reads userType, so getIntentData must already have run; otherwise the default 0 labels
        // would show.
        title_tv.setText(userType==0? "个人用户注册" :"企业用户注册");
        okBtn.setText(userType==0? "完成":"下一步");
        codeTv.setClickable(true);
        registerDialog=new RegisterDialog(RegisterNoPswActivity.this);
        webDialog=new WebDialog(RegisterNoPswActivity.this);
        Drawable phone_drawable = getResources().getDrawable(R.mipmap.phone_num_input);
        // setCompoundDrawables uses the drawable's own bounds, unlike the WithIntrinsicBounds
        // variant. Without setBounds the icon would have zero size; here it is drawn in a
        // 24-pixel-wide box.
        phone_drawable.setBounds(0, 0, 24, 41);
        phoneEt.setCompoundDrawables(phone_drawable, null, null, null);
        Drawable code_drawable = getResources().getDrawable(R.mipmap.vcode_ic);
        code_drawable.setBounds(0, 0, 24, 17);
        codeEt.setCompoundDrawables(code_drawable, null, null, null);
        Drawable pwd_drawable = getResources().getDrawable(R.mipmap.password_input);
        pwd_drawable.setBounds(0, 0, 24, 30);
        pwdEt.setCompoundDrawables(pwd_drawable, null, null, null);
    }

    @Override
    protected void addListeners() {
        super.addListeners();
        xieyi_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the agreement screen with LayoutType 1 and the current userType, then
                // finishes this activity. Text already typed here is not kept.
                startActivity(new Intent(RegisterNoPswActivity.this,ActivityDeal.class).putExtra("LayoutType",1).putExtra("userType",userType));
                finish();
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               onBackPressed();
            }
        });

    }

    @Override
    protected void requestOnCreate() {
        super.requestOnCreate();
        // Starts the agreement fetch as soon as the screen is created, without a loading dialog.
        getSysConfig();
    }

    @OnClick(R.id.get_code_tv)
    void getCode(){
        // Checks run in order, and only the first failing one shows a toast. The phone text is
        // sent untrimmed here, while onFinish trims it.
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
        // Validation stops at the first failure: empty phone, bad phone format, empty code, empty
        // password, then a password shorter than 6 characters. The length check counts the
        // untrimmed text, while the three values passed on are trimmed.
        if (TextUtils.isEmpty(phoneEt.getText().toString())) {
            ToastUtil.showToast(mBaseActivity, "手机号码不能为空");
        } else if (!CommonUtils.isMobileNum(phoneEt.getText().toString())) {
            ToastUtil.showToast(mBaseActivity, "手机号码格式不正确");
        } else if (TextUtils.isEmpty(codeEt.getText().toString())) {
            ToastUtil.showToast(mBaseActivity, "验证码不能为空");
        }
        else if (TextUtils.isEmpty(pwdEt.getText().toString())) {
            ToastUtil.showToast(mBaseActivity, "密码不能为空");
        }
        else if (pwdEt.getText().toString().length()<6) {
            ToastUtil.showToast(mBaseActivity, "密码长度不能低于6位");
        } else {
            toRegistLogin(phoneEt.getText().toString().trim(),codeEt.getText().toString().trim(),pwdEt.getText().toString().trim());
        }

    }


    /**
     * Builds the "user exists" dialog; it can be closed with back or by touching outside it.
     */
    private void initDialog(){
        mDialog = new Dialog(mBaseActivity, R.style.MyDialog);
        mDialog.setContentView(R.layout.dialog_user_exsisted);
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(true);
    }
    //获取验证码跳登陆的dialog
    private void gotoDialog(){
        goToDialog=new Dialog(mBaseActivity,R.style.MyDialog);
        goToDialog.setContentView(R.layout.goto_layout);
        goToDialog.setCancelable(true);
        goToDialog.setCanceledOnTouchOutside(true);
        TextView content_tv=(TextView) goToDialog.findViewById(R.id.text_content);
        TextView cancel=(TextView) goToDialog.findViewById(R.id.cancel_dialog);
        TextView goto_next=(TextView) goToDialog.findViewById(R.id.goto_next_layout);
        content_tv.setText("该手机号已注册");
        goto_next.setText("登录货主");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToDialog.dismiss();
            }
        });
        goto_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(RegisterNoPswActivity.this,LoginActivity.class));
                finish();
                goToDialog.dismiss();
            }
        });
    }


    /**
     * 获取验证码
     *
     * @param phone
     */
    private void doGetCode(String phone) {
        // One LoadingDialog is created on first use and shared by every request. It is shown
        // before the call and dismissed in both onResponse and onFailure, so it does not stay up
        // after a network failure.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(mBaseActivity);
        }
        mLoadingDialog.show();
        // A Retrofit instance is built for every request; GetCode's relative path is resolved
        // against this base URL.
        GetCode getCode = CommonUtils.buildRetrofit("https://203.0.113.10:8080/wuliu-web/api/",mBaseActivity).create(GetCode.class);
        GetCodeParam getCodeParam = new GetCodeParam();
        getCodeParam.setPhone(phone);
        getCodeParam.setApptype("1");
        getCodeParam.setType("0");
        // setSign is called after every other setter, so the value passed in is computed from the
        // fully filled object. Any field set afterwards would not be reflected in it.
        getCodeParam.setSign(CommonUtils.getMapParams(getCodeParam));
        // getPostMap turns the param object into the map that the @FieldMap parameter sends as
        // form fields.
        Call<BaseResult> call = getCode.getCode(CommonUtils.getPostMap(getCodeParam));
        // enqueue runs the request off the main thread; Retrofit on Android delivers these
        // callbacks on the main thread, so the UI can be updated directly.
        call.enqueue(new Callback<BaseResult>() {
            @Override
            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                mLoadingDialog.dismiss();
                ResultHandler.Handle(mBaseActivity, response.body(), new ResultHandler.OnHandleListener<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult result) {
                        ToastUtil.showToast(mBaseActivity, "验证码发送成功");
                        // 60 000 ms total with 1 000 ms ticks gives about sixty label updates,
                        // from 59 down to 0 seconds.
                        MyCountDownTimer myCountDownTimer = new MyCountDownTimer(60 * 1000, 1000);
                        myCountDownTimer.start();

                    }

                    @Override
                    public void onNetError() {

                    }

                    @Override
                    public void onError(String code, String message) {
                        // Only error code "3" gets a response here: the dialog offering to log in.
                        // Other errors are left to ResultHandler.
                        if(code.equals("3")){
                            if(goToDialog==null){
                                gotoDialog();
                            }
                            goToDialog.show();
                        }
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
     * 验证验证码
     *
     * @param phone
     */
    private void doCheckCode(String phone, String code) {

        // Same loading-dialog and signing pattern as doGetCode, but vcode is also set so the
        // server can validate the code.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(mBaseActivity);
        }
        mLoadingDialog.show();
        CheckCode checkCode = CommonUtils.buildRetrofit("https://203.0.113.10:8080/wuliu-web/api/",mBaseActivity).create(CheckCode.class);
        GetCodeParam getCodeParam = new GetCodeParam();
        getCodeParam.setPhone(phone);
        getCodeParam.setApptype("1");
        getCodeParam.setVcode(code);
        getCodeParam.setType("0");
        getCodeParam.setSign(CommonUtils.getMapParams(getCodeParam));
        Call<BaseResult> call = checkCode.checkCode(CommonUtils.getPostMap(getCodeParam));
        call.enqueue(new Callback<BaseResult>() {
            @Override
            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                mLoadingDialog.dismiss();
                ResultHandler.Handle(mBaseActivity, response.body(), new ResultHandler.OnHandleListener<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult result) {

                        // The extras are read from the EditTexts when the response arrives, not
                        // from the method's arguments, so edits made during the request are what
                        // get passed on.
                        startActivity(new Intent(mBaseActivity, CompanyInfoValideActivity.class)
                                .putExtra("phone", phoneEt.getText().toString())
                                .putExtra("vcode", codeEt.getText().toString())
                                .putExtra("pwd", pwdEt.getText().toString())
                        );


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
     * 用户注册完成登录
     */
    private void toRegistLogin(String phone,String code,String psw){
        // Registration request. On success the server's r payload is treated as a login result, so
        // the user ends up logged in as well.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(mBaseActivity);
        }
        mLoadingDialog.show();
        UserLogin userLogin = CommonUtils.buildRetrofit("https://203.0.113.10:8080/wuliu-web/api/",mBaseActivity).create(UserLogin.class);
        RegisterParam registerParam = new RegisterParam();
        registerParam.setPhone(phone);
        registerParam.setVcode(code);//验证码
        registerParam.setPassword(psw);
        // Any non-zero userType is sent as "2".
        registerParam.setType(userType == 0?"1":"2");//1个人2企业
        registerParam.setSign(CommonUtils.getMapParams(registerParam));
        Call<BaseResult> call = userLogin.toRegist(CommonUtils.getPostMap(registerParam));
        call.enqueue(new Callback<BaseResult>() {
            @Override
            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                mLoadingDialog.dismiss();
                ResultHandler.Handle(mBaseActivity, response.body(), new ResultHandler.OnHandleListener<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult result) {

                        // getR() holds a JSON string, which Gson parses into LoginResult.
                        LoginResult resultBean=new Gson().fromJson(result.getR(),LoginResult.class);

                        //存储用户数据
                        MyApplication.mUserInfo.saveUserInfo(resultBean.getUserinfo());

                        // A company user whose response has need_bindcompany 1 goes to the company
                        // info screen with type 1. That path skips the auto-login tag, the success
                        // toast and push registration.
                        if(userType==1&&(resultBean.getNeed_bindcompany()==1)){

                            startActivity(new Intent(mBaseActivity, CompanyInfoValideActivity.class)
                              .putExtra("type",1)
                            );

                        }else{
                            myApplication.setAutoLoginTag();
                            Toast.makeText(mBaseActivity, "  注册成功  ", Toast.LENGTH_SHORT).show();
                            registerPush(mBaseActivity);
                            startActivity(new Intent(mBaseActivity,MainActivity.class));
                        }
                        // Runs after either branch, so pressing back does not return to the
                        // registration form.
                        finish();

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
     * 快速登录
     * @param phone
     * @param pwd
     */
    private void doMessageLogin(String phone, String pwd) {
        // Same flow as toRegistLogin, but posts to the message-login endpoint. The second argument
        // is sent as vcode and no password is sent; success handling is identical.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(mBaseActivity);
        }
        mLoadingDialog.show();
        MeaasgeLogin userLogin = CommonUtils.buildRetrofit("https://203.0.113.10:8080/wuliu-web/api/",mBaseActivity).create(MeaasgeLogin.class);
        RegisterParam registerParam = new RegisterParam();
        registerParam.setPhone(phone);
        registerParam.setVcode(pwd);
        registerParam.setType(userType == 0?"1":"2");//1个人2企业
        registerParam.setSign(CommonUtils.getMapParams(registerParam));
        Call<BaseResult> call = userLogin.toLogin(CommonUtils.getPostMap(registerParam));
        call.enqueue(new Callback<BaseResult>() {
            @Override
            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                mLoadingDialog.dismiss();
                ResultHandler.Handle(mBaseActivity, response.body(), new ResultHandler.OnHandleListener<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult result) {

                        LoginResult resultBean=new Gson().fromJson(result.getR(),LoginResult.class);

                        //存储用户数据
                        MyApplication.mUserInfo.saveUserInfo(resultBean.getUserinfo());

                        if(userType==1&&(resultBean.getNeed_bindcompany()==1)){

                            startActivity(new Intent(mBaseActivity, CompanyInfoValideActivity.class)
                              .putExtra("type",1)
                              );

                        }else{
                            myApplication.setAutoLoginTag();
                            Toast.makeText(mBaseActivity, "  注册成功  ", Toast.LENGTH_SHORT).show();
                            registerPush(mBaseActivity);
                            startActivity(new Intent(mBaseActivity,MainActivity.class));
                        }
                        finish();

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
     * 上传推送id信息
     *
     */
    public void registerPush(final Context context){
        // Runs without a loading dialog, and its callbacks take no action on the result, so
        // failures here do not interrupt the move to MainActivity.
        PushAuntServices pushAuntServices= CommonUtils.buildRetrofit("https://203.0.113.10:8080/wuliu-web/api/",context).create(PushAuntServices.class);
        PushParams params=new PushParams();
        // A userid of 0 is treated as no user, and user_id is then left unset.
        if(MyApplication.mUserInfo.getUserid()!=0){
            params.setUser_id(MyApplication.mUserInfo.getUserid()+"");//用户id
        }
        // user_type is always "1" here, whatever userType the screen was opened with.
        params.setUser_type("1");
        params.setType("android");//手机类型
        // The push registration id is read through the application instance, not the passed
        // context.
        params.setPush_id(JPushInterface.getRegistrationID(MyApplication.getInstance()));
        params.setSign(CommonUtils.getMapParams(params));
        Call<BaseResult> call=pushAuntServices.pushAunt(CommonUtils.getPostMap(params));
        call.enqueue(new Callback<BaseResult>() {
            @Override
            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                ResultHandler.Handle(context, response.body(), new ResultHandler.OnHandleListener<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult result) {
                        if(result.getC().equals("1")){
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
     * Asks for the config entry keyed user_agreement. A null r leaves content and webDialog
     * unchanged. configList.get(0) expects at least one entry; an empty list throws
     * IndexOutOfBoundsException.
     */
    private void getSysConfig(){
        SysConfig sysConfig=CommonUtils.buildRetrofit("https://203.0.113.10:8080/wuliu-web/api/",mBaseActivity).create(SysConfig.class);
        SysConfigParam param=new SysConfigParam();
        param.setKey("user_agreement");//获取用户注册协议
        param.setSign(CommonUtils.getMapParams(param));
        Call<BaseResult> call=sysConfig.getSysConfig(CommonUtils.getPostMap(param));
        call.enqueue(new Callback<BaseResult>() {
            @Override
            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                ResultHandler.Handle(mBaseActivity, response.body(), new ResultHandler.OnHandleListener<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult result) {
                        if(result.getR()!=null){
                            ConfigListResult resultBean=new Gson().fromJson(result.getR(),ConfigListResult.class);
                            List<ConfigBean> configList=resultBean.getConfigList();
                            content=configList.get(0).getValue();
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
     * Holder with a single UserInfo field and its accessor pair.
     */
    private class resultBean {
        private UserInfo userinfo;

        public UserInfo getUserinfo() {
            return userinfo;
        }

        public void setUserinfo(UserInfo userinfo) {
            this.userinfo = userinfo;
        }
    }

    private interface PushAuntServices {
        @FormUrlEncoded
        @POST("common/sys/uploadPushInfo")
        Call<BaseResult> pushAunt(@FieldMap Map<String, Object> params);
    }

    private interface UserLogin {
        @FormUrlEncoded
        @POST("user/security/userRegister")
        Call<BaseResult> toRegist(@FieldMap Map<String, Object> params);

    }

    private interface MeaasgeLogin {
        @FormUrlEncoded
        @POST("user/security/messagelogin")
        Call<BaseResult> toLogin(@FieldMap Map<String, Object> params);

    }

    private interface CheckCode {
        @FormUrlEncoded
        @POST("common/sys/validateVCode")
        Call<BaseResult> checkCode(@FieldMap Map<String, Object> params);

    }


    private interface SysConfig {
        @FormUrlEncoded
        @POST("common/sys/sysConfig")
        Call<BaseResult> getSysConfig(@FieldMap Map<String, Object> params);

    }

    private interface GetCode {
        @FormUrlEncoded
        @POST("common/sys/getCode")
        Call<BaseResult> getCode(@FieldMap Map<String, Object> params);

    }

    /**
     * A Handler built without a Looper binds to the thread creating the activity. Message what 0
     * dismisses mDialog only if it exists and is showing; other codes are ignored.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Drives the resend label on codeTv. A new instance is created for each successful code
     * request. codeTv stays disabled throughout, so no second request can start from it until
     * onFinish.
     */
    private class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the remainder; for example, 59 400 ms left shows as "59 秒".
            long time = millisUntilFinished / 1000;
            codeTv.setText(time + " 秒");
            codeTv.setEnabled(false);
        }

        @Override
        public void onFinish() {
            codeTv.setText("获取验证码");
            // Restores the original label and makes codeTv clickable again so another code can be
            // requested.
            codeTv.setEnabled(true);
        }
    }


}
