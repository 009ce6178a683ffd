/*
 * Screen where the user asks for a refund of their deposit balance to a payment account they type
 * in. It reuses the activity_channel layout, hiding the channel-selection controls and showing the
 * amount and account inputs. The balance shown is read from the shared MyApplication.mUserInfo
 * when the views are set up. getInfo refreshes it from the server on every resume and also
 * rewrites the stored user info. Pressing OK checks both inputs with checknext and posts them with
 * uploadAcount; on success the screen opens RebateOk, asks for one more refresh and closes.
 */
package com.ds.wuliu.user.activity.mine;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.ds.wuliu.user.R;
import com.ds.wuliu.user.activity.base.BaseActivity;
import com.ds.wuliu.user.application.MyApplication;
import com.ds.wuliu.user.params.UpLoadParam;
import com.ds.wuliu.user.params.UserInfoParam;
import com.ds.wuliu.user.result.BaseResult;
import com.ds.wuliu.user.result.InfoResult;
import com.ds.wuliu.user.utils.CommonUtils;
import com.ds.wuliu.user.utils.ResultHandler;
import com.ds.wuliu.user.utils.ToastUtil;
import com.ds.wuliu.user.view.LoadingDialog;
import com.ds.wuliu.user.view.MyGridView;
import com.google.gson.Gson;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class  RebateActivity extends BaseActivity {
    @InjectView(R.id.back)
    ImageView back;
    @InjectView(R.id.money_edit)
    EditText money_edit;
    @InjectView(R.id.money_textview)
    TextView money_textview;
    @InjectView(R.id.account_edit)
    EditText account_edit;
    @InjectView(R.id.ok_button)
    Button ok_button;
    @InjectView(R.id.rg_button)
    RadioGroup rg_button;
    @InjectView(R.id.account_rl)
    RelativeLayout account_rl;
    @InjectView(R.id.title_tv)
    TextView title_tv;
    @InjectView(R.id.image_zfb)
    ImageView image_zfb;
    @InjectView(R.id.balance)
    TextView balance_tv;
    @InjectView(R.id.select_money_grid_view)
    MyGridView select_money;
    private Drawable drawable;
    /**
     * Created in initViews. It is shown and dismissed around the refund request only; getInfo runs
     * without it.
     */
    private LoadingDialog loadingDialog;

    /**
     * Sets the shared activity_channel layout, whose extra controls initViews then hides.
     */
    @Override
    protected void findViews(Bundle savedInstanceState) {
        super.findViews(savedInstanceState);
        setContentView(R.layout.activity_channel);
    }

    /**
     * The balance is refreshed on every resume, both on first show and on return from other
     * screens, so the figure follows changes on the server.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getInfo();
    }

    /**
     * Switches the shared layout to refund mode: the radio group, fixed amount text and amount
     * grid are hidden, and the free amount field and account row are shown. The first balance
     * shown comes from cached user info until the reply to getInfo replaces it.
     */
    @Override
    protected void initViews() {
        super.initViews();
        loadingDialog = new LoadingDialog(this);
        rg_button.setVisibility(View.GONE);
        account_rl.setVisibility(View.VISIBLE);
        money_edit.setVisibility(View.VISIBLE);
        money_textview.setVisibility(View.GONE);
        select_money.setVisibility(View.GONE);
        title_tv.setText("退款");
        balance = MyApplication.mUserInfo.getRecharge_amount();
        Log.v("打印金额",balance+"//");
        // The font tag makes Html.fromHtml colour only the number. For example, a balance of 150.0
        // renders as the label, then a blue 150.0, then the unit.
        balance_tv.setText(Html.fromHtml("保证金余额<font color='blue' size='24'>"+balance+"</font>元"));

    }

    /**
     * Returns true only when both fields are non-empty and not the exact text "0". Otherwise it
     * shows a toast for the first field that fails, checking the amount first, and returns false.
     * The amount is not parsed here.
     */
    private boolean checknext(){
        if (TextUtils.isEmpty(money_edit.getText().toString())||money_edit.getText().toString().equals("0")){
            ToastUtil.showToast(this,"请输入退款金额");
        } else if (TextUtils.isEmpty(account_edit.getText().toString())||account_edit.getText().toString().equals("0")){
            ToastUtil.showToast(this,"请输入支付宝账户");
        }else {
            return true;
        }

        return false;
    }

    /**
     * Last known deposit balance, set from mUserInfo in initViews and after each successful
     * getInfo; it is used only for display.
     */
    private float balance;
    @Override
    protected void addListeners() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        ok_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The request is sent only when checknext passes, so an empty field is never
                // posted.
                if (checknext()) {
                    uploadAcount();
                }
            }
        });

    }
    /**
     * Builds and sends the refund form. The user id is sent as both id and user_id, type is fixed
     * to "0", and the account and amount are sent as trimmed text.
     */
    private void  uploadAcount(){
        UpLoadAcount uA= CommonUtils.buildRetrofit("https://203.0.113.10:8080/wuliu-web/api/",this).create(UpLoadAcount.class);
        UpLoadParam param = new UpLoadParam();
        param.setId(MyApplication.mUserInfo.getUserid() + "");
        param.setUser_id(MyApplication.mUserInfo.getUserid() + "");
        param.setType("0");
        param.setPay_baby_no(account_edit.getText().toString().trim());
        param.setAmount(money_edit.getText().toString().trim());
        // The sign is set after every other field because getMapParams receives the param as it
        // stands at this point; getPostMap then sends all fields, sign included.
        param.setSign(CommonUtils.getMapParams(param));
        Call<BaseResult> call = uA.getAcount(CommonUtils.getPostMap(param));
        // The dialog is shown before enqueue and dismissed in both callbacks, so it closes whether
        // the call gets a response or fails at transport level.
        loadingDialog.show();
        //开始执行请求
        call.enqueue(new Callback<BaseResult>() {
            @Override
            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                loadingDialog.dismiss();
                // response.body() is passed on as is. Retrofit gives null here for a non-2xx
                // reply, and ResultHandler decides what happens then.
                ResultHandler.Handle(mBaseActivity, response.body(), new ResultHandler.OnHandleListener<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult result) {
                        // Opens the confirmation screen, asks for one more balance refresh, then
                        // finishes. The reply to getInfo can therefore arrive after this activity
                        // has finished, and it still updates mUserInfo and the detached balance
                        // view.
                        startActivity(new Intent(RebateActivity.this,RebateOk.class));
                        getInfo();
                        finish();
                    }

                    @Override
                    public void onNetError() {
                    }

                    @Override
                    public void onError(String errCode, String errReason) {

                    }
                });
            }

            @Override
            public void onFailure(Call<BaseResult> call, Throwable t) {
                loadingDialog.dismiss();
            }
        });

    }


    private interface UpLoadAcount{
        @FormUrlEncoded
        @POST("user/mine/buildPayBaby")
        Call<BaseResult> getAcount(@FieldMap Map<String, Object> map);
    }

    /**
     * Fetches the user's details with only user_id and sign, saves them into the shared
     * MyApplication.mUserInfo, and redraws the balance from the updated record. It shows no
     * loading dialog, so the refresh on resume runs silently.
     */
    private void getInfo() {
        //网络请求
        RefreshInfo refreshInfo = CommonUtils.buildRetrofit("https://203.0.113.10:8080/wuliu-web/api/", mBaseActivity).create(RefreshInfo.class);
        UserInfoParam param = new UserInfoParam();
        param.setUser_id(MyApplication.mUserInfo.getUserid() + "");
        param.setSign(CommonUtils.getMapParams(param));
        Call<BaseResult> call = refreshInfo.rfInfo(CommonUtils.getPostMap(param));
        //开始执行请求
        call.enqueue(new Callback<BaseResult>() {
            @Override
            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                ResultHandler.Handle(mBaseActivity, response.body(), new ResultHandler.OnHandleListener<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult result) {
                        // The payload in result.getR() is parsed into InfoResult. The balance is
                        // then re-read from mUserInfo after saving, not taken from the parsed
                        // object.
                        InfoResult infoResult = new Gson().fromJson(result.getR(), InfoResult.class);
                        MyApplication.mUserInfo.saveUserInfo(infoResult.getUserinfo());
                        balance=MyApplication.mUserInfo.getRecharge_amount();
                        balance_tv.setText(Html.fromHtml("保证金余额<font color='blue' size='24'>"+balance+"</font>元"));
                    }

                    @Override
                    public void onNetError() {
                    }

                    @Override
                    public void onError(String errCode, String errReason) {

                    }
                });
            }

            @Override
            public void onFailure(Call<BaseResult> call, Throwable t) {

            }
        });

    }

    /**
     * Retrofit endpoint for the user-detail request used by getInfo.
     */
    private interface RefreshInfo {
        @FormUrlEncoded
        @POST("user/mine/detail")
        Call<BaseResult> rfInfo(@FieldMap Map<String, Object> map);
    }
}
