/*
 * Password-reset screen: the user enters a phone number, requests a verification code, then
 * submits that code with a new password. Input is checked locally first, and only valid input
 * reaches doGetCode or doResetPwd. Each of those shows a shared loading dialog, builds a signed
 * form map and posts it asynchronously through Retrofit. A successful code request starts a
 * 60-second countdown that disables the code button, and a successful reset opens the login
 * screen.
 */
package com.ds.wuliu.user.activity.loginAndRegister;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.ds.wuliu.user.R;
import com.ds.wuliu.user.activity.base.BaseActivity;
import com.ds.wuliu.user.params.GetCodeParam;
import com.ds.wuliu.user.params.RegisterParam;
import com.ds.wuliu.user.result.BaseResult;
import com.ds.wuliu.user.utils.CommonUtils;
import com.ds.wuliu.user.utils.ResultHandler;
import com.ds.wuliu.user.utils.ToastUtil;
import com.ds.wuliu.user.view.LoadingDialog;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class ForgetPwdActivity extends BaseActivity {

    /**
     * These fields stay non-private because the injector assigns them directly; after reset they
     * are null.
     */
    @InjectView(R.id.et_phone)
    EditText phoneEt;
    @InjectView(R.id.et_code)
    EditText codeEt;
    @InjectView(R.id.et_pwd)
    EditText pwdEt;
    @InjectView(R.id.get_code_tv)
    TextView codeTv;
    @InjectView(R.id.back)
    ImageView back;
    /**
     * Created lazily on the first request and reused by both request methods, then dismissed in
     * each callback.
     */
    private LoadingDialog mLoadingDialog;

    @Override
    protected void findViews(Bundle savedInstanceState) {
        super.findViews(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // setCompoundDrawables draws using the bounds already set on the drawable, so each icon
        // gets explicit bounds here; only the heights differ (41, 35, 17).
        Drawable drawable = getResources().getDrawable(R.mipmap.phone_num_input);
        drawable.setBounds(0, 0, 24, 41);
        phoneEt.setCompoundDrawables(drawable, null, null, null);

        drawable = getResources().getDrawable(R.mipmap.password_input);
        drawable.setBounds(0, 0, 24, 35);
        pwdEt.setCompoundDrawables(drawable, null, null, null);

        drawable = getResources().getDrawable(R.mipmap.vcode_ic);
        drawable.setBounds(0, 0, 24, 17);
        codeEt.setCompoundDrawables(drawable, null, null, null);

    }

    @Override
    protected void addListeners() {
        super.addListeners();
        // The back arrow is wired here rather than through the injector, which binds it only as a
        // field.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @OnClick(R.id.get_code_tv)
    void getCode() {
        // Validation stops at the first failing check: an empty number is reported before a
        // malformed one, and no request is sent unless both checks pass.
        if (TextUtils.isEmpty(phoneEt.getText().toString())) {
            ToastUtil.showToast(mBaseActivity, "手机号码不能为空");
            return;
        } else if (!CommonUtils.isMobileNum(phoneEt.getText().toString())) {
            ToastUtil.showToast(mBaseActivity, "手机号码格式不正确");
        } else {
            doGetCode(phoneEt.getText().toString());
        }
    }

    @OnClick(R.id.ok_btn)
    void onFinish() {
        if (TextUtils.isEmpty(phoneEt.getText().toString())) {
            ToastUtil.showToast(mBaseActivity, "手机号码不能为空");
            return;
        } else if (!CommonUtils.isMobileNum(phoneEt.getText().toString())) {
            ToastUtil.showToast(mBaseActivity, "手机号码格式不正确");
            return;
        } else if (TextUtils.isEmpty(codeEt.getText().toString())) {
            ToastUtil.showToast(mBaseActivity, "验证码不能为空");
            return;
        } else if (TextUtils.isEmpty(pwdEt.getText().toString())) {
            ToastUtil.showToast(mBaseActivity, "密码不能为空");
            return;
        } else if (pwdEt.getText().toString().length() < 6) {
            ToastUtil.showToast(mBaseActivity, "密码长度不能低于6位");
            return;
        } else {
            doResetPwd(phoneEt.getText().toString(), codeEt.getText().toString(), pwdEt.getText().toString());
        }
    }

    private void doGetCode(String phone) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(mBaseActivity);
        }
        mLoadingDialog.show();

        // A new Retrofit client is built for every request from the same base path; the endpoint
        // path itself comes from the GetCode interface.
        GetCode getCode = CommonUtils.buildRetrofit("https://203.0.113.10:8080/wuliu-web/api/", mBaseActivity).create(GetCode.class);
        GetCodeParam getCodeParam = new GetCodeParam();
        getCodeParam.setPhone(phone);
        getCodeParam.setApptype("1");
        getCodeParam.setType("1");
        // The sign is computed from the already-filled param, so it is set last, just before the
        // object is turned into the posted field map.
        getCodeParam.setSign(CommonUtils.getMapParams(getCodeParam));
        Call<BaseResult> call = getCode.getCode(CommonUtils.getPostMap(getCodeParam));
        call.enqueue(new Callback<BaseResult>() {
            @Override
            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                // The dialog is dismissed before the body is inspected; Retrofit gives a null body
                // for non-success HTTP responses, and that null is passed to ResultHandler as is.
                mLoadingDialog.dismiss();
                ResultHandler.Handle(mBaseActivity, response.body(), new ResultHandler.OnHandleListener<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult baseResult) {
                        ToastUtil.showToast(mBaseActivity, "验证码发送成功");
                        // A fresh timer starts on each success, counting 60,000 ms in 1,000 ms
                        // steps.
                        MyCountDownTimer timer = new MyCountDownTimer(60000, 1000);
                        timer.start();
                    }

                    @Override
                    public void onNetError() {

                    }

                    @Override
                    public void onError(String error_code, String reason) {

                    }
                });
            }

            @Override
            public void onFailure(Call<BaseResult> call, Throwable t) {
                mLoadingDialog.dismiss();
            }
        });
    }

    private void doResetPwd(String phone, String vcode, String pwd) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(mBaseActivity);
        }
        mLoadingDialog.show();

        ResetPwd resetPwd = CommonUtils.buildRetrofit("https://203.0.113.10:8080/wuliu-web/api/", mBaseActivity).create(ResetPwd.class);

        RegisterParam registerParam = new RegisterParam();
        registerParam.setPhone(phone);
        registerParam.setVcode(vcode);
        registerParam.setPassword(pwd);
        // RegisterParam is reused for the reset call; only phone, vcode and password are set
        // before signing.
        registerParam.setSign(CommonUtils.getMapParams(registerParam));
        Call<BaseResult> call = resetPwd.toReset(CommonUtils.getPostMap(registerParam));
        call.enqueue(new Callback<BaseResult>() {
            @Override
            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                mLoadingDialog.dismiss();
                ResultHandler.Handle(mBaseActivity, response.body(), new ResultHandler.OnHandleListener<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult baseResult) {
                        ToastUtil.showToast(mBaseActivity,"  修改成功  ");
                        // FLAG_ACTIVITY_CLEAR_TOP finishes every activity above an existing
                        // LoginActivity in the task, this screen included, instead of stacking a
                        // second copy.
                        startActivity(new Intent(mBaseActivity, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    }

                    @Override
                    public void onNetError() {

                    }

                    @Override
                    public void onError(String error_code, String reason) {

                    }
                });
            }

            @Override
            public void onFailure(Call<BaseResult> call, Throwable t) {
                mLoadingDialog.dismiss();
            }
        });
    }


    private class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates: 59,800 ms left shows 59, and the first tick near 60,000
            // ms shows 60. The button stays disabled while ticks arrive.
            long seconds = millisUntilFinished / 1000;
            codeTv.setText(seconds + " 秒");
            codeTv.setEnabled(false);
        }

        @Override
        public void onFinish() {
            // Restores the label and re-enables the button so another code can be requested.
            codeTv.setText("获取验证码");
            codeTv.setEnabled(true);
        }
    }

    private interface GetCode {
        @FormUrlEncoded
        @POST("common/sys/getVCode")
        Call<BaseResult> getCode(@FieldMap() Map<String, Object> map);
    }

    private interface ResetPwd {
        @FormUrlEncoded
        @POST("user/security/resetPassword")
        Call<BaseResult> toReset(@FieldMap Map<String, Object> map);
    }
}
