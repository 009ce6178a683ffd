/*
 * Lets the signed-in user set a new password after confirming a verification code sent to their
 * stored phone number. The screen shows the masked number. The code button asks the server to send
 * a code, and on success it starts a 30-second countdown that keeps the button disabled. The
 * confirm button first checks that both inputs are filled, then posts phone, code and new
 * password. A successful change also updates the password held in MyApplication.mUserInfo.
 */
package com.ds.wuliu.user.activity.mine;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.ds.wuliu.user.R;
import com.ds.wuliu.user.activity.base.BaseActivity;
import com.ds.wuliu.user.application.MyApplication;
import com.ds.wuliu.user.params.ChangePwdParams;
import com.ds.wuliu.user.params.GetCodeParam;
import com.ds.wuliu.user.result.BaseResult;
import com.ds.wuliu.user.utils.CommonUtils;
import com.ds.wuliu.user.utils.ResultHandler;
import com.ds.wuliu.user.utils.ToastUtil;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 修改密码页面
 */
public class ChangePswActivity extends BaseActivity {
	@InjectView(R.id.back)
	ImageView back;

	@InjectView(R.id.phone_get)
	TextView getPhone;
	@InjectView(R.id.vcode_input)
	EditText vcode_input;
	@InjectView(R.id.password_input)
	EditText pwd_input;
	@InjectView(R.id.vcode)
	Button getCode;
	@InjectView(R.id.ok_tv)
	TextView okTv;

	@Override
	protected void findViews(Bundle savedInstanceState) {
		super.findViews(savedInstanceState);
		setContentView(R.layout.activity_changepsw);
	}

	@Override
	protected void initViews() {
		// The masking keeps the first three and last four of eleven consecutive digits, e.g.
		// 12345678901 becomes 123****8901; text without such a run is shown unchanged.
		super.initViews();
		// 显示时隐藏手机号中间四位
		getPhone.setText(MyApplication.mUserInfo.getPhone().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
		getPhone.setTextColor(Color.parseColor("#828282"));
	}

	@Override
	protected void addListeners() {
		super.addListeners();
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		getCode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				doGetVcode();
			}
		});

		okTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (check()) {
					NewPwd();
				}
			}
		});
	}

	/**
	 * Returns false after a toast naming the first empty input, with the code checked before the
	 * password; it returns true only when both are filled.
	 */
	private boolean check() {
		if (CommonUtils.isEmpty(vcode_input.getText().toString())) {
			ToastUtil.showToast(this,"请输入验证码");
			return false;
		} else if (CommonUtils.isEmpty(pwd_input.getText().toString())) {
			ToastUtil.showToast(this,"请输入新密码");
			return false;
		}

		return true;
	}

//	获取验证码类
	private interface GetVcode {
		/**
		 * Form-encoded POST to common/sys/getVCode, relative to the base URL given to
		 * buildRetrofit.
		 */
		@FormUrlEncoded
		@POST("common/sys/getVCode")
		Call<BaseResult> getVcodeResult(@FieldMap Map<String, Object> params);
	}

	/**
	 * The request uses the full stored phone number, trimmed, not the masked text on screen.
	 */
	private void doGetVcode() {
		GetVcode getVcodeInfo = CommonUtils.buildRetrofit("https://203.0.113.10:8080/wuliu-web/api/", mBaseActivity).create(GetVcode.class);
		GetCodeParam params = new GetCodeParam();
		params.setPhone(MyApplication.mUserInfo.getPhone().trim());
		params.setType("4");
		params.setApptype("1");
		params.setSign(CommonUtils.getMapParams(params));
		Call<BaseResult> call = getVcodeInfo.getVcodeResult(CommonUtils.getPostMap(params));
		call.enqueue(new retrofit2.Callback<BaseResult>() {

			@Override
			public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
				ResultHandler.Handle(mBaseActivity, response.body(), new ResultHandler.OnHandleListener<BaseResult>() {

					@Override
					public void onSuccess(BaseResult result) {
						// 30000 ms with 1000 ms ticks keeps the button locked for about 30 seconds
						// after the server accepts the request.
						new MyCountDownTimer(30000, 1000).start();
					}

					@Override
					public void onNetError() {
					}

					@Override
					public void onError(String code, String desc) {
						// This listener shows a toast only for error code "2"; other error codes
						// and network errors add nothing here.
						if (code.equals("2"))
							ToastUtil.showToast(mBaseActivity, " 该号码请求验证码次数超过上限 ");
					}
				});
			}

			@Override
			public void onFailure(Call<BaseResult> call, Throwable t) {
				ToastUtil.showToast(mBaseActivity, " 当前网络不稳定，请稍后再试 ");
			}
		});
	}

	// 发送验证码倒计时
	private class MyCountDownTimer extends CountDownTimer {

		/**
		 * @param millisInFuture    The number of millis in the future from the call
		 *                          to {@link #start()} until the countdown is done
		 *                          and {@link #onFinish()} is called.
		 * @param countDownInterval The interval along the way to receive
		 *                          {@link #onTick(long)} callbacks.
		 */
		public MyCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Whole seconds left, truncated, e.g. 29500 ms shows "29 秒".
			long i = millisUntilFinished / 1000;
			getCode.setText((i) + " 秒");
			// The button is disabled on every tick and re-enabled in onFinish, so no new code can
			// be requested until the countdown ends.
			getCode.setEnabled(false);
		}

		@Override
		public void onFinish() {
			getCode.setText("获取验证码");
			getCode.setEnabled(true);
		}
	}

	/**
	 * Sends the stored full phone, the entered code and password, and type "0". It runs only after
	 * check() has passed.
	 */
	private void NewPwd() {
		ChangePwd mPwd = CommonUtils.buildRetrofit("https://203.0.113.10:8080/wuliu-web/api/", mBaseActivity).create(ChangePwd.class);
		ChangePwdParams params = new ChangePwdParams();
		params.setPhone(MyApplication.mUserInfo.getPhone());
		params.setCode(vcode_input.getText().toString());
		params.setPassword(pwd_input.getText().toString());
		params.setType("0");
		params.setSign(CommonUtils.getMapParams(params));
		Call<BaseResult> call = mPwd.upload(CommonUtils.getPostMap(params));
		call.enqueue(new retrofit2.Callback<BaseResult>() {
			@Override
			public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
				ResultHandler.Handle(mBaseActivity, response.body(), new ResultHandler.OnHandleListener<BaseResult>() {
					@Override
					public void onSuccess(BaseResult result) {
						// The password is read from the input again when the reply arrives, so the
						// stored value is whatever the field holds at that moment.
						MyApplication.mUserInfo.setPassword(pwd_input.getText().toString());
						ToastUtil.showToast(mBaseActivity, "修改密码成功");
					}

					@Override
					public void onNetError() {

					}

					@Override
					public void onError(String code, String desc) {

					}
				});
			}

			@Override
			public void onFailure(Call<BaseResult> call, Throwable t) {

			}
		});
	}

	/**
	 * Retrofit definition of the form-encoded POST to common/sys/modifyPwd, relative to the base
	 * URL given to buildRetrofit.
	 */
	private interface ChangePwd {
		@FormUrlEncoded
		@POST("common/sys/modifyPwd")
		Call<BaseResult> upload(
				@FieldMap Map<String, Object> params
		);
	}
}
