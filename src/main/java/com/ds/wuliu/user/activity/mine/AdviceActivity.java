/*
 * Feedback screen where the user types advice and taps commit. Blank input only shows a prompt;
 * otherwise the text is posted with the user id and a signature through a Retrofit form call. A
 * loading dialog covers the request and is dismissed in both the response and the failure
 * callback. A successful result shows a thank-you toast and closes the screen.
 */
package com.ds.wuliu.user.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.ds.wuliu.user.R;
import com.ds.wuliu.user.activity.base.BaseActivity;
import com.ds.wuliu.user.application.MyApplication;
import com.ds.wuliu.user.params.FeedBackParam;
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

/**
 * 意见反馈
 */
public class AdviceActivity extends BaseActivity {

    @InjectView(R.id.back)
    ImageView back;
    @InjectView(R.id.commit_tv)
    TextView commitTv;
    @InjectView(R.id.advice_et)
    EditText adviceEt;

    /**
     * Used only by the feedback request: shown once the call is built and dismissed in both
     * callbacks.
     */
    private LoadingDialog loadingDialog;

    @Override
    protected void findViews(Bundle savedInstanceState) {
        super.findViews(savedInstanceState);
        setContentView(R.layout.activity_advice);
    }

    @Override
    protected void initViews() {
        super.initViews();
        loadingDialog = new LoadingDialog(this);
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
        commitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming means whitespace-only input, such as three spaces, counts as empty and
                // only gets the "please enter your advice" toast; the content posted later is the
                // untrimmed text.
                if(adviceEt.getText().toString().trim().length() == 0){
                    ToastUtil.showToast(AdviceActivity.this,"请输入您的意见");
                }else {
                    feedback();
                }
            }
        });
    }

    /**
     * 意见反馈
     */
    private void feedback() {

        // A new Retrofit proxy is built on every submit; the Feedback interface supplies the path
        // relative to this base URL.
        Feedback feedback = CommonUtils.buildRetrofit("https://203.0.113.10:8080/wuliu-web/api/",mBaseActivity).create(Feedback.class);
        FeedBackParam param = new FeedBackParam();
        param.setApptype("1");
        // Concatenating with "" turns the user id into its string form, e.g. 42 becomes "42".
        param.setUser_id(MyApplication.mUserInfo.getUserid()+"");
        param.setContent(adviceEt.getText().toString());
        // The sign is computed by passing the already filled param, so it is set after apptype,
        // user id and content.
        param.setSign(CommonUtils.getMapParams(param));
        Call<BaseResult> call = feedback.feedback(CommonUtils.getPostMap(param));
        // Dismissed first thing in both onResponse and onFailure, so it closes whichever way the
        // call ends.
        loadingDialog.show();
        call.enqueue(new Callback<BaseResult>() {
            @Override
            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                loadingDialog.dismiss();
                // The raw response body goes to ResultHandler, which picks the listener method to
                // run.
                ResultHandler.Handle(mBaseActivity, response.body(), new ResultHandler.OnHandleListener<BaseResult>(){

                    @Override
                    public void onSuccess(BaseResult result) {
                        ToastUtil.showToast(mBaseActivity,"提交意见成功，感谢您的宝贵意见");
                        // The screen closes only on success, so after an error or failure the
                        // typed text stays for another try.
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
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * Form-encoded POST to common/sys/feedback; each map entry becomes one form field.
     */
    private interface Feedback{
        @FormUrlEncoded
        @POST("common/sys/feedback")
        public Call<BaseResult> feedback(@FieldMap Map<String,Object> param);
    }

}
