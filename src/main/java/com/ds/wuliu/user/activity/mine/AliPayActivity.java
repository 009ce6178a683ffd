/*
 * Balance screen that shows the cached recharge amount at once, then refreshes the user's details
 * from the server on every resume and rewrites the amount from the saved result. Rows and buttons
 * open the bill, balance detail, recharge explanation, channel and ActivityDeal screens, or show a
 * "not yet open" toast. Withdrawal first posts a check request and opens the rebate screen only
 * when the returned c value is "1". Both requests fill a param object, sign it, and post it as a
 * form map through a Retrofit proxy.
 */
package com.ds.wuliu.user.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.ds.wuliu.user.R;
import com.ds.wuliu.user.activity.base.BaseActivity;
import com.ds.wuliu.user.activity.loginAndRegister.ActivityDeal;
import com.ds.wuliu.user.application.MyApplication;
import com.ds.wuliu.user.params.CheckParam;
import com.ds.wuliu.user.params.UserInfoParam;
import com.ds.wuliu.user.result.BaseResult;
import com.ds.wuliu.user.result.InfoResult;
import com.ds.wuliu.user.utils.CommonUtils;
import com.ds.wuliu.user.utils.ResultHandler;
import com.ds.wuliu.user.utils.ToastUtil;
import com.ds.wuliu.user.view.LoadingDialog;
import com.google.gson.Gson;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 余额页面
 */
public class AliPayActivity extends BaseActivity {

    @InjectView(R.id.recharge_button)
    Button recharge_button;
    @InjectView(R.id.extract_button)
    Button extract_button;
    @InjectView(R.id.back)
    ImageView image_back;
    @InjectView(R.id.text_balance)
    TextView balance;
    @InjectView(R.id.layout_bill)
    RelativeLayout layout_bill;
    @InjectView(R.id.layout_locans)
    RelativeLayout layout_locans;
    @InjectView(R.id.layout_bid)
    RelativeLayout layout_bid;
    @InjectView(R.id.explain_image)
    ImageView explain;

    /**
     * Covers only the withdrawal check; the info refresh in getInfo runs without a dialog.
     */
    private LoadingDialog loadingDialog;

    @Override
    protected void findViews(Bundle savedInstanceState) {
        super.findViews(savedInstanceState);
        setContentView(R.layout.alipay_activity);
    }

    @Override
    protected void initViews() {
        super.initViews();

        // Shows the amount cached in MyApplication.mUserInfo until getInfo returns; appending ""
        // renders the number as text.
        balance.setText(MyApplication.mUserInfo.getRecharge_amount() + "");
        Log.v("打印金额Pay",MyApplication.mUserInfo.getRecharge_amount() + "");
        loadingDialog = new LoadingDialog(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because the refresh sits in onResume, it runs on the first show and again on every
        // return, e.g. after coming back from ChannelActivity, so a changed amount replaces the
        // cached one.
        getInfo();
    }

    @Override
    protected void addListeners() {
        super.addListeners();
        image_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // 充值
        recharge_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The "balance" extra passed to ChannelActivity is always 0 here.
                AliPayActivity.this.startActivity(new Intent(AliPayActivity.this, ChannelActivity.class)
                        .putExtra("balance",0));
            }
        });
        // 提现
        extract_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doCheck();
            }
        });

        // 账单
        layout_bill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AliPayActivity.this, ActivityBill.class));
            }
        });
        // 余额明细, 充值说明
        findViewById(R.id.layout_balance_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AliPayActivity.this, BalanceActivity.class));
            }
        });
        findViewById(R.id.layout_recharge_explain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AliPayActivity.this, ReChargeActivity.class));
            }
        });
        // 借款
        layout_locans.setOnClickListener(new View.OnClickListener() {
            // Loans and bidding both only show a "feature not yet open" toast.
            @Override
            public void onClick(View v) {
                ToastUtil.showToast(AliPayActivity.this, "功能暂未开放");
            }
        });
        // 竞标
        layout_bid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.showToast(AliPayActivity.this, "功能暂未开放");
            }
        });

        // 说明
        explain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // LayoutType 2 is handed to ActivityDeal as is.
                startActivity(new Intent(AliPayActivity.this, ActivityDeal.class)
                        .putExtra("LayoutType", 2));
            }
        });
    }

    /**
     * 提现开始
     */
    private void doCheck() {
        CheckApply checkApply = CommonUtils.buildRetrofit("https://203.0.113.10:8080/wuliu-web/api/", mBaseActivity).create(CheckApply.class);
        CheckParam param = new CheckParam();
        param.setUser_id(MyApplication.mUserInfo.getUserid() + "");
        // Both user_id and id carry the user id, and state and user_type are both "0".
        param.setId(MyApplication.mUserInfo.getUserid() + "");
        param.setState("0");
        param.setUser_type("0");
        // Signed after all four fields are set, since the sign is computed from the filled param.
        param.setSign(CommonUtils.getMapParams(param));

        Call<BaseResult> call = checkApply.toCheck(CommonUtils.getPostMap(param));
        loadingDialog.show();
        call.enqueue(new Callback<BaseResult>() {
            @Override
            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                loadingDialog.dismiss();
                ResultHandler.Handle(mBaseActivity, response.body(), new ResultHandler.OnHandleListener<BaseResult>() {

                    @Override
                    public void onSuccess(BaseResult result) {
                        // Only c equal to "1" opens RebateActivity; any other c on a handled
                        // success does nothing visible.
                        if (result.getC().equals("1")) {
                            startActivity(new Intent(AliPayActivity.this, RebateActivity.class));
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
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * 获取个人信息
     */
    private void getInfo() {

        // Uses the same base URL as doCheck, with a fresh proxy for each call.
        RefreshInfo refreshInfo = CommonUtils.buildRetrofit("https://203.0.113.10:8080/wuliu-web/api/",mBaseActivity).create(RefreshInfo.class);
        UserInfoParam param = new UserInfoParam();
        param.setUser_id(MyApplication.mUserInfo.getUserid()+"");
        param.setSign(CommonUtils.getMapParams(param));

        Call<BaseResult> call = refreshInfo.rfInfo(CommonUtils.getPostMap(param));
        call.enqueue(new Callback<BaseResult>() {
            @Override
            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {

                ResultHandler.Handle(mBaseActivity, response.body(), new ResultHandler.OnHandleListener<BaseResult>(){

                    @Override
                    public void onSuccess(BaseResult result) {
                        // The r field holds JSON text parsed into InfoResult; its userinfo is
                        // saved back into the shared MyApplication.mUserInfo, so other screens
                        // reading that object also see the new values.
                        InfoResult infoResult = new Gson().fromJson(result.getR(),InfoResult.class);
                        MyApplication.mUserInfo.saveUserInfo(infoResult.getUserinfo());
                        // The amount is read back from mUserInfo after saving, so the text matches
                        // the stored state rather than the parsed object directly.
                        AliPayActivity.this.balance.setText(MyApplication.mUserInfo.getRecharge_amount()+"");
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
     * Form-encoded POST to user/mine/detail, returning the user's details in the result's r field.
     */
    private interface RefreshInfo{
        @FormUrlEncoded
        @POST("user/mine/detail")
        Call<BaseResult> rfInfo(@FieldMap Map<String,Object> params);
    }

    /**
     * Form-encoded POST to user/mine/checkApplyMoney; its c value decides whether the rebate
     * screen opens.
     */
    private interface CheckApply {
        @FormUrlEncoded
        @POST("user/mine/checkApplyMoney")
        Call<BaseResult> toCheck(@FieldMap Map<String, Object> param);
    }
}
