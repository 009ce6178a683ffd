/*
 * Splash screen that waits one second after its views are set up, then tries to log the saved user
 * back in. On success it opens the main screen; on any failure it opens the login screen. The
 * Handler reads MyApplication.mUserInfo to choose between a phone-and-password login and a
 * third-party login keyed by the stored wx, qq or ali id. Both paths post signed form requests
 * through Retrofit interfaces declared here, save the returned user info and call registerPush to
 * upload the push registration id. Each path finishes this activity when it ends.
 */
package com.ds.wuliu.user.activity.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.ds.wuliu.user.activity.loginAndRegister.BindPhoneActivity;
import com.ds.wuliu.user.activity.loginAndRegister.LoginActivity;
import com.ds.wuliu.user.application.MyApplication;
import com.ds.wuliu.user.params.PushParams;
import com.ds.wuliu.user.params.RegisterParam;
import com.ds.wuliu.user.params.ThirdLoginParams;
import com.ds.wuliu.user.result.BaseResult;
import com.ds.wuliu.user.result.LoginResult;
import com.ds.wuliu.user.utils.CommonUtils;
import com.ds.wuliu.user.utils.ResultHandler;
import com.google.gson.Gson;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class LoadingActivity extends BaseActivity {

    /**
     * Only what == 1 triggers the login check. Every branch ends either in a network login or in
     * LoginActivity followed by finish.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // A userid of 0 is treated as no saved user, the same as a null mUserInfo.
                if (MyApplication.mUserInfo != null && MyApplication.mUserInfo.getUserid() != 0) {
                    // An empty password routes to third-party login. The ids are tried in the
                    // order wx, qq, ali with type codes "1", "2", "3", so a user holding both a wx
                    // and a qq id logs in with wx.
                    if (TextUtils.isEmpty(MyApplication.mUserInfo.getPassword())) {
                        if (!TextUtils.isEmpty(MyApplication.mUserInfo.getWx_id())) {
                            doThirdLogin(MyApplication.mUserInfo.getWx_id(), "1", "1", MyApplication.mUserInfo.getAvatar_url(), MyApplication.mUserInfo.getName());
                        } else if (!TextUtils.isEmpty(MyApplication.mUserInfo.getQq_id())) {
                            doThirdLogin(MyApplication.mUserInfo.getQq_id(), "2", "1", MyApplication.mUserInfo.getAvatar_url(), MyApplication.mUserInfo.getName());
                        } else if (!TextUtils.isEmpty(MyApplication.mUserInfo.getAli_id())) {
                            doThirdLogin(MyApplication.mUserInfo.getAli_id(), "3", "1", MyApplication.mUserInfo.getAvatar_url(), MyApplication.mUserInfo.getName());
                        } else {
                            startActivity(new Intent(mBaseActivity, LoginActivity.class));
                            finish();
                        }
                    } else {
                        doLogin(MyApplication.mUserInfo.getPhone(), MyApplication.mUserInfo.getPassword());
                    }
                } else {
                    startActivity(new Intent(mBaseActivity, LoginActivity.class));
                    finish();
                }
            }
        }
    };

    @Override
    protected void findViews(Bundle savedInstanceState) {
        super.findViews(savedInstanceState);
        setContentView(com.ds.wuliu.user.R.layout.activity_loading);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The 1000 ms delay keeps the splash visible for one second before the login check in
        // mHandler runs.
        mHandler.sendEmptyMessageDelayed(1, 1000);
    }

    @Override
    protected void requestOnCreate() {
        super.requestOnCreate();
    }

    private void doLogin(String phone, String pwd) {
        Login login = CommonUtils.buildRetrofit("https://203.0.113.10:8080/wuliu-web/api/", mBaseActivity).create(Login.class);
        RegisterParam registerParam = new RegisterParam();
        registerParam.setPhone(phone);
        registerParam.setPassword(pwd);
        // The type is sent as text, so a stored type of 2 becomes "2". All fields are set before
        // the sign line below builds the sign from this same object. getPostMap is called only
        // after the sign is in place.
        registerParam.setType("" + MyApplication.mUserInfo.getType());
        //生成签名
        registerParam.setSign(CommonUtils.getMapParams(registerParam));
        //发起网络请求
        Call<BaseResult> call = login.toLogin(CommonUtils.getPostMap(registerParam));
        call.enqueue(new Callback<BaseResult>() {
            @Override
            public void onResponse(Call<BaseResult> call, final Response<BaseResult> response) {
                // In Retrofit, response.body() is null for unsuccessful HTTP responses.
                // ResultHandler decides which of the three callbacks runs.
                ResultHandler.Handle(mBaseActivity, response.body(), new ResultHandler.OnHandleListener<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult result) {
                        // The payload in getR is a JSON string, parsed here into LoginResult. Its
                        // user info replaces the stored one before the push upload reads the user
                        // id.
                        LoginResult resultBean = new Gson().fromJson(result.getR(), LoginResult.class);
                        //存储登录状态
                        myApplication.setAutoLoginTag();
                        //存储用户信息
                        MyApplication.mUserInfo.saveUserInfo(resultBean.getUserinfo());
                        //上传推送信息
                        registerPush(mBaseActivity);
                        // finish removes the splash, so Back from MainActivity does not return
                        // here.
                        startActivity(new Intent(mBaseActivity, MainActivity.class));
                        finish();
                    }

                    @Override
                    public void onNetError() {
                        // Every failure, whether a server error or a lost network, falls back to
                        // the manual login screen.
                        loadLogin();
                    }

                    @Override
                    public void onError(String code, String message) {
                        loadLogin();

                    }
                });
            }

            @Override
            public void onFailure(Call<BaseResult> call, Throwable t) {
                loadLogin();
            }
        });
    }

    /**
     * Retrofit interface that posts the form map to user/security/login, relative to the base URL
     * given to buildRetrofit.
     */
    private interface Login {
        @FormUrlEncoded
        @POST("user/security/login")
        Call<BaseResult> toLogin(@FieldMap Map<String, Object> params);
    }

    private interface LoginOther {
        @FormUrlEncoded
        @POST("user/security/thirdLogin")
        Call<BaseResult> getlogin(@FieldMap Map<String, Object> params);
    }

    /**
     * thirdType is the provider code chosen in the Handler. The Handler passes "1" as type on
     * every call, and imgUrl and nickName come from the stored profile.
     */
    private void doThirdLogin(String openId, String thirdType, String type, String imgUrl, String nickName) {
        LoginOther login = CommonUtils.buildRetrofit("https://203.0.113.10:8080/wuliu-web/api/", mBaseActivity).create(LoginOther.class);
        ThirdLoginParams params = new ThirdLoginParams();
        params.setThird_id(openId);
        params.setThird_type(thirdType);
        params.setAvatar(imgUrl);
        params.setName(nickName);
        params.setType(type);
        //生成签名
        params.setSign(CommonUtils.getMapParams(params));
        //发起网络请求
        Call<BaseResult> call = login.getlogin(CommonUtils.getPostMap(params));
        call.enqueue(new Callback<BaseResult>() {
            @Override
            public void onResponse(Call<BaseResult> call, final Response<BaseResult> response) {
                ResultHandler.Handle(mBaseActivity, response.body(), new ResultHandler.OnHandleListener<BaseResult>() {

                    @Override
                    public void onSuccess(BaseResult result) {
                        LoginResult resultBean = new Gson().fromJson(result.getR(), LoginResult.class);
                        // A returned user with no phone is sent to BindPhoneActivity, with the raw
                        // JSON string in the extra user_data. Nothing is saved or uploaded for
                        // push on that path.
                        if (TextUtils.isEmpty(resultBean.getUserinfo().getPhone())) {
                            startActivity(new Intent(getApplicationContext(), BindPhoneActivity.class).putExtra("user_data", result.getR()));
                        } else {
                            Toast.makeText(mBaseActivity, "  登录成功  ", Toast.LENGTH_SHORT).show();
                            //存储用户信息
                            MyApplication.mUserInfo.saveUserInfo(resultBean.getUserinfo());
                            //上传推送信息
                            registerPush(mBaseActivity);
                            // FLAG_ACTIVITY_CLEAR_TOP clears the activities above an existing
                            // MainActivity in the task instead of stacking another copy.
                            startActivity(new Intent(mBaseActivity, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        }
                        // finish runs on both branches, so the splash never stays behind
                        // BindPhoneActivity or MainActivity.
                        finish();
                    }

                    @Override
                    public void onNetError() {
                        loadLogin();
                    }

                    @Override
                    public void onError(String code, String message) {
                        loadLogin();
                    }
                });
            }

            @Override
            public void onFailure(Call<BaseResult> call, Throwable t) {
                // Only this transport-failure path shows a toast before falling back. onNetError
                // and onError go straight to the login screen.
                Toast.makeText(mBaseActivity, "  网络连接失败，请稍后再试  ", Toast.LENGTH_SHORT).show();
                loadLogin();
            }
        });
    }

    private interface PushAuntServices {
        @FormUrlEncoded
        @POST("common/sys/uploadPushInfo")
        Call<BaseResult> pushAunt(@FieldMap Map<String, Object> params);
    }

    /**
     * Uploads the JPush registration id for the current user. Both login paths call it after
     * saving user info, so getUserid returns the user that just logged in.
     */
    public void registerPush(final Context context) {
        PushAuntServices pushAuntServices = CommonUtils.buildRetrofit("https://203.0.113.10:8080/wuliu-web/api/", context).create(PushAuntServices.class);
        PushParams params = new PushParams();
        // A userid of 0 leaves user_id unset, so the upload then carries only the push id and the
        // fixed types.
        if (MyApplication.mUserInfo.getUserid() != 0) {
            params.setUser_id("" + MyApplication.mUserInfo.getUserid());
        }

        params.setUser_type("1");
        params.setType("1");
        // The registration id is read through the application instance rather than the context
        // passed in.
        params.setPush_id(JPushInterface.getRegistrationID(MyApplication.getInstance()));
        params.setSign(CommonUtils.getMapParams(params));
        Call<BaseResult> call = pushAuntServices.pushAunt(CommonUtils.getPostMap(params));
        // The reply only passes through ResultHandler. Success, errors and transport failures
        // trigger no further action, so a failed upload is not retried.
        call.enqueue(new Callback<BaseResult>() {
            @Override
            public void onResponse(Call<BaseResult> call, final Response<BaseResult> response) {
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
     * Shared fallback for every failed login: it opens LoginActivity and finishes the splash.
     */
    private void loadLogin() {
        startActivity(new Intent(mBaseActivity, LoginActivity.class));
        finish();
    }
}
