/*
 * Shows the user's balance, a grid of top-up amounts fetched from the server and two payment radio
 * buttons, and starts an Alipay payment for the chosen amount. The overrides of findViews,
 * getIntentData, initViews and addListeners set the layout, read the intent extras, build the
 * views and wire the clicks. initViews shows the cached balance and requests the amount list, and
 * onResume refreshes the balance from the server. Tapping a grid cell sets money and isSelect. The
 * OK button then requests an order string from the server, stores it in orderInfo and hands it to
 * PayTask on a worker thread. The result returns through mHandler on the main thread, which
 * reports it, reloads the balance and may close the page.
 */
package com.ds.wuliu.user.activity.mine;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IdRes;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alipay.sdk.app.PayTask;
import com.ds.wuliu.user.R;
import com.ds.wuliu.user.activity.base.BaseActivity;
import com.ds.wuliu.user.adapter.SelectMoneyAdapter;
import com.ds.wuliu.user.alipay.AuthResult;
import com.ds.wuliu.user.alipay.PayResult;
import com.ds.wuliu.user.application.MyApplication;
import com.ds.wuliu.user.dataBean.AliOrderBean;
import com.ds.wuliu.user.params.AliInfoParam;
import com.ds.wuliu.user.params.UserInfoParam;
import com.ds.wuliu.user.result.BaseResult;
import com.ds.wuliu.user.result.InfoResult;
import com.ds.wuliu.user.result.ValueBean;
import com.ds.wuliu.user.utils.CommonUtils;
import com.ds.wuliu.user.utils.ResultHandler;
import com.ds.wuliu.user.utils.ToastUtil;
import com.ds.wuliu.user.view.MyGridView;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class ChannelActivity extends BaseActivity {
    @InjectView(R.id.back)
    ImageView image_back;
    @InjectView(R.id.balance)
    TextView balance_text;
    @InjectView(R.id.title_tv)
    TextView title_tv;
    @InjectView(R.id.layout_balance)
    LinearLayout layout_balance;
    @InjectView(R.id.rg_button)
    RadioGroup rg_button;
    @InjectView(R.id.rb_zfb)
    RadioButton rb_zfb;
    @InjectView(R.id.rb_wx)
    RadioButton rb_wx;
    @InjectView(R.id.money_textview)
    TextView money_edit;
    @InjectView(R.id.ok_button)
    Button ok_button;
    @InjectView(R.id.select_money_grid_view)
    MyGridView select_money;
    @InjectView(R.id.title_recharge)
    TextView recharge;
    /**
     * Taken from the "balance" extra: 0 selects the top-up title and label, and any other value
     * selects the withdrawal ones.
     */
    private int balance_style;
    /**
     * Cached from MyApplication.mUserInfo and read again after each successful detail request.
     */
    private float balance;
    private Drawable drawable_no, drawable_yes, drawable_zfb, drawable_wx;
    private SelectMoneyAdapter selectMoneyAdapter;
    private List<ValueBean> moneyList = new ArrayList<>();
    /**
     * orderInfo is written by the order-request callback and read by the payment thread. money
     * holds the value string of the selected grid cell and is sent as total_amount.
     */
    private String orderInfo, out_trade_no, money;
    private boolean isSelect = false;//是否选择充值金额
    private int userID,rechargeType;//为1时支付成功后关闭页面

    /**
     * Posts the form fields to user/mine/detail relative to the base URL. The reply's R field
     * carries the user-info JSON that getInfo parses.
     */
    private interface RefreshInfo {
        @FormUrlEncoded
        @POST("user/mine/detail")
        Call<BaseResult> rfInfo(@FieldMap Map<String, Object> params);
    }

    /**
     * The reply is parsed straight into AliOrderBean, whose data holds the order string given to
     * PayTask.
     */
    private interface AliPay {
        @FormUrlEncoded
        @POST("gotoPay")
        Call<AliOrderBean> getInfo(@FieldMap Map<String, Object> params);
    }

    /**
     * Returns the selectable amounts; SelectMoney shows how the reply is laid out.
     */
    private interface GetMoney {
        @FormUrlEncoded
        @POST("common/sys/getRecahareMoney")
        Call<BaseResult> selectMoney(@FieldMap Map<String, Object> params);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        super.findViews(savedInstanceState);
        setContentView(R.layout.activity_channel);
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // Both extras default to 0, so a launch without extras shows the top-up title and keeps
        // the page open after paying.
        balance_style = getIntent().getIntExtra("balance", 0);
        rechargeType=getIntent().getIntExtra("recharge",0);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Shows the cached balance at once; getInfo in onResume later overwrites it with the
        // server value.
        balance = MyApplication.mUserInfo.getRecharge_amount();
        // The adapter shares moneyList, so SelectMoney fills this same list and only needs
        // notifyDataSetChanged, not a new adapter.
        selectMoneyAdapter = new SelectMoneyAdapter(mBaseActivity, moneyList);
        select_money.setAdapter(selectMoneyAdapter);
        recharge.setText("充值");
        // The request is asynchronous, so the grid stays empty until its reply arrives.
        SelectMoney();
        if (balance_style == 0) {
            title_tv.setText("充值");
            balance_text.setText(Html.fromHtml("当前余额<font color='blue' size='24'>" + balance + "</font>元"));
        } else {
            title_tv.setText("提现");
            balance_text.setText(Html.fromHtml("可用余额<font color='blue' size='24'>" + balance + "</font>元"));
        }
        // Each drawable needs explicit bounds because setCompoundDrawables draws nothing for a
        // drawable whose bounds are unset. The circles are 50 by 50 pixels and the logos 80 by 80.
        drawable_no = getResources().getDrawable(R.mipmap.circle_no);
        drawable_no.setBounds(0, 0, 50, 50);
        drawable_yes = getResources().getDrawable(R.mipmap.circle_yes);
        drawable_yes.setBounds(0, 0, 50, 50);
        drawable_zfb = getResources().getDrawable(R.mipmap.ali_zhifubao);
        drawable_zfb.setBounds(0, 0, 80, 80);
        // Both buttons start with the empty circle on the right; the group listener swaps in the
        // filled circle for whichever one is checked.
        rb_zfb.setCompoundDrawables(drawable_zfb, null, drawable_no, null);
        drawable_wx = getResources().getDrawable(R.mipmap.tencent_weixin);
        drawable_wx.setBounds(0, 0, 80, 80);
        rb_wx.setCompoundDrawables(drawable_wx, null, drawable_no, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the page, so the balance is fetched again even when nothing was
        // paid.
        getInfo();
    }

    @Override
    protected void addListeners() {
        image_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        rg_button.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int id) {
                // Only the two known ids change the icons; any other checked id leaves both
                // buttons as they are.
                switch (id) {
                    case R.id.rb_zfb:
                        rb_zfb.setCompoundDrawables(drawable_zfb, null, drawable_yes, null);
                        rb_wx.setCompoundDrawables(drawable_wx, null, drawable_no, null);
                        break;
                    case R.id.rb_wx:
                        rb_zfb.setCompoundDrawables(drawable_zfb, null, drawable_no, null);
                        rb_wx.setCompoundDrawables(drawable_wx, null, drawable_yes, null);
                        break;
                }
            }
        });
        ok_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in order: an amount must be chosen, then a payment method. Only
                // the rb_zfb choice reaches the server; rb_wx just shows a notice.
                if (isSelect == false) {
                    ToastUtil.showToast(ChannelActivity.this, "请选择充值金额");
                    return;
                }
                if (rb_zfb.isChecked() == false && rb_wx.isChecked() == false) {
                    ToastUtil.showToast(ChannelActivity.this, "请选择支付方式");
                    return;
                }
                if (rb_zfb.isChecked() == true)
                    getOrderInfo();
                else if (rb_wx.isChecked() == true)
                    ToastUtil.showToast(ChannelActivity.this, "微信支付暂未开通");
            }
        });
        select_money.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Tapping the selected cell deselects it and clears isSelect, but leaves money and
                // the amount text unchanged. Tapping another cell first clears every selection, so
                // at most one cell is selected at a time.
                if (moneyList.get(position).isSelected() == true) {
                    moneyList.get(position).setSelected(false);
                    isSelect = false;
                } else {
                    for (ValueBean valueBean : moneyList) {
                        if (valueBean.isSelected() == true)
                            valueBean.setSelected(false);
                    }
                    moneyList.get(position).setSelected(true);
                    money_edit.setText(moneyList.get(position).getValue() + "元");
                    money = moneyList.get(position).getValue();
                    isSelect = true;
                }
                // Redraws the grid so the cells show their new selected states.
                selectMoneyAdapter.notifyDataSetChanged();
            }
        });

    }

    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    /**
     * Built with the no-argument constructor while the activity is being created, so it is tied to
     * the main thread's looper and handleMessage may touch views.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    Log.v("返回notify_url", resultInfo);
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(ChannelActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        // The balance is fetched again from the server rather than adding money to
                        // it locally.
                        getInfo();
                        // With rechargeType 1 the page closes straight after success; otherwise it
                        // stays open to show the new balance.
                        if(rechargeType==1)
                            finish();
                    } else {
                        Toast.makeText(ChannelActivity.this, "支付失败", Toast.LENGTH_SHORT).show();

                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();
                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        // Both branches include the auth code in the toast, whether or not it was
                        // set.
                        Toast.makeText(ChannelActivity.this, "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();
                    } else {
                        // 其他状态值则为授权失败
                        Toast.makeText(ChannelActivity.this, "授权失败" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();

                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * PayTask.payV2 blocks until the payment flow ends, so it runs on a new thread. The result map
     * goes to mHandler as an SDK_PAY_FLAG message, which handles it on the main thread. orderInfo
     * must already hold the server's order string.
     */
    public void payV2() {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(mBaseActivity);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Builds the order request from the user id, type "0", fixed body and subject texts, a fresh
     * trade number, and the chosen money as total_amount.
     */
    private void getOrderInfo() {
        AliPay aliPayInfo = CommonUtils.buildRetrofit("https://203.0.113.10:8080/wuliu-web/pay/", ChannelActivity.this).create(AliPay.class);
        AliInfoParam param = new AliInfoParam();
        param.setId(MyApplication.mUserInfo.getUserid() + "");
        param.setType("0");
        param.setBody("测试");
        param.setSubject("示例公司用户平台充值");
        param.setOut_trade_no(getOutTradeNo());
        param.setTotal_amount(money);
        Call<AliOrderBean> call = aliPayInfo.getInfo(CommonUtils.getPostMap(param));
        call.enqueue(new Callback<AliOrderBean>() {
            @Override
            public void onResponse(Call<AliOrderBean> call, Response<AliOrderBean> response) {
                // A null body ends here without paying; network failures reach the empty onFailure
                // and are likewise ignored.
                if (response.body() == null)
                    return;
                // The order string is stored before payV2 runs, because the payment thread reads
                // it from orderInfo.
                orderInfo = response.body().getData().getOrderStr();
                payV2();
            }

            @Override
            public void onFailure(Call<AliOrderBean> call, Throwable t) {

            }
        });
    }

    /**
     * Produces a 15-character number: ten digits from the MMddHHmmss pattern of the current time,
     * then five random digits. Each random digit is Math.random() times 10 truncated, so it falls
     * between 0 and 9. With 10 + 5 = 15 characters, substring(0, 15) keeps the whole string.
     */
    private static String getOutTradeNo() {
        SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss",
                Locale.getDefault());
        Date date = new Date();
        String key = format.format(date);

        // 时间后追加5位随机数字
        String strRand = "";
        for (int i = 0; i < 5; i++) {
            strRand = strRand + String.valueOf((int) (Math.random() * 10.0));
        }
        key = key + strRand;
        key = key.substring(0, 15);
        return key;
    }

    private void getInfo() {
        RefreshInfo apiRefreshInfo = CommonUtils.buildRetrofit("https://203.0.113.10:8080/wuliu-web/api/", mBaseActivity).create(RefreshInfo.class);
        UserInfoParam param = new UserInfoParam();
        param.setUser_id(MyApplication.mUserInfo.getUserid() + "");
        // The sign is computed from the param's fields and stored before getPostMap turns the
        // param into form fields, so it is included in the request.
        param.setSign(CommonUtils.getMapParams(param));
        Call<BaseResult> call = apiRefreshInfo.rfInfo(CommonUtils.getPostMap(param));
        call.enqueue(new Callback<BaseResult>() {
            @Override
            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                // ResultHandler chooses between onSuccess, onNetError and onError. Only onSuccess
                // acts; the other two cases and onFailure leave the shown balance as it was.
                ResultHandler.Handle(mBaseActivity, response.body(), new ResultHandler.OnHandleListener<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult result) {
                        // R holds the user info as a JSON string. Saving it into the shared
                        // MyApplication.mUserInfo lets later reads, such as the next initViews,
                        // see the new amount.
                        InfoResult infoResult = new Gson().fromJson(result.getR(), InfoResult.class);
                        MyApplication.mUserInfo.saveUserInfo(infoResult.getUserinfo());
                        balance = MyApplication.mUserInfo.getRecharge_amount();
                        balance_text.setText(Html.fromHtml("当前余额<font color='blue' size='24'>" + balance + "</font>元"));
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
     * Fetches the selectable amounts and replaces the contents of moneyList with them. Nothing
     * changes unless C equals "1" and R is non-empty; in that case the list is cleared first, so
     * repeated calls do not append duplicates. R is a JSON object whose getMoneyList entry is
     * itself a JSON array string, for example ["10","50"]. Each element becomes an unselected
     * ValueBean, in the same order.
     */
    private void SelectMoney() {
        GetMoney getMoney = CommonUtils.buildRetrofit("https://203.0.113.10:8080/wuliu-web/api/", mBaseActivity).create(GetMoney.class);
        UserInfoParam param = new UserInfoParam();
        param.setUser_id(MyApplication.mUserInfo.getUserid() + "");
        param.setSign(CommonUtils.getMapParams(param));
        Call<BaseResult> call = getMoney.selectMoney(CommonUtils.getPostMap(param));
        call.enqueue(new Callback<BaseResult>() {
            @Override
            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                ResultHandler.Handle(mBaseActivity, response.body(), new ResultHandler.OnHandleListener<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult result) {
                        if (result.getC().equals("1") && !TextUtils.isEmpty(result.getR())) {
                            if (moneyList != null && moneyList.size() != 0)
                                moneyList.clear();
                            List<ValueBean> list = new ArrayList<ValueBean>();
                            HashMap<String, String> map = JSON.parseObject(result.getR(), new TypeReference<HashMap<String, String>>() {
                            });
                            // A null map, a missing key or a literal "[]" leaves list empty, so
                            // the grid ends up cleared.
                            if (map == null || !map.containsKey("getMoneyList") || map.get("getMoneyList").toString().equals("[]")) {
                            } else {
                                String memo[] = JSON.parseObject(map.get("getMoneyList").toString(), new TypeReference<String[]>() {
                                });
                                for (int i = 0; i < memo.length; i++) {
                                    ValueBean valueBean = new ValueBean();
                                    valueBean.setSelected(false);
                                    valueBean.setValue(memo[i]);
                                    list.add(valueBean);
                                }
                            }
                            // Filling the list in place keeps the adapter's reference valid, and
                            // every new bean starts unselected.
                            moneyList.addAll(list);
                            selectMoneyAdapter.notifyDataSetChanged();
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
}
