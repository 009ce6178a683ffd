/*
 * Drives the first step of placing a shipping order: the user picks sender and receiver addresses,
 * send and receive times and an insured value. The form is checked, then passed as a
 * MakeOrderParams bundle to OrderChildTwo. getAddressList loads the user's saved addresses and
 * pre-fills the sender with the first one, which is also the sender fallback when sendPB was never
 * picked. The sender arrives through onActivityResult, the receiver through getReceiveAddress, and
 * times through a picker whose callback reads isChooseSendTime. onResume and button_next both
 * require user state 2, showing a cached dialog otherwise.
 */
package com.ds.wuliu.user.activity.ordered;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.ds.wuliu.user.Common.Constants;
import com.ds.wuliu.user.R;
import com.ds.wuliu.user.activity.base.BaseFragment;
import com.ds.wuliu.user.activity.mine.ActivityAuth;
import com.ds.wuliu.user.activity.mine.PlaceActivityNew;
import com.ds.wuliu.user.application.MyApplication;
import com.ds.wuliu.user.dataBean.ContactListBean;
import com.ds.wuliu.user.dataBean.PlaceBean;
import com.ds.wuliu.user.event.MakeOrderGetAddressEvent;
import com.ds.wuliu.user.params.GetAddressListParam;
import com.ds.wuliu.user.params.MakeOrderParams;
import com.ds.wuliu.user.result.BaseResult;
import com.ds.wuliu.user.utils.CommonUtils;
import com.ds.wuliu.user.utils.ResultHandler;
import com.ds.wuliu.user.utils.ToastUtil;
import com.ds.wuliu.user.view.pickerview.TimePickerView;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class FragmentOrderedNew extends BaseFragment {

    /**
     * Bound by ButterKnife in createView and nulled by the view injector's reset; only resetViews
     * checks them for null before use.
     */
    @InjectView(R.id.checkbox_all)
    CheckBox check_all;
    @InjectView(R.id.send_addr)
    TextView send_addr;
    @InjectView(R.id.send_time)
    TextView send_time;
    @InjectView(R.id.receive_addr)
    TextView receive_addr;
    @InjectView(R.id.receive_time)
    TextView receive_time;
    @InjectView(R.id.button_next)
    Button button_next;
    @InjectView(R.id.checkbox_bill_cash)
    CheckBox check_cash;
    @InjectView(R.id.checkbox_normal)
    CheckBox check_normal;
    @InjectView(R.id.checkbox_duty)
    CheckBox check_duty;
    @InjectView(R.id.layout_duty)
    RelativeLayout layout_duty;
    @InjectView(R.id.layout_all)
    RelativeLayout layout_all;
    @InjectView(R.id.layout_bail)
    RelativeLayout layout_bail;
    @InjectView(R.id.image_explain)
    ImageView image_explain;
    @InjectView(R.id.input_value)
    EditText input_value;
    @InjectView(R.id.support_value)
    TextView support_value_price;
    @InjectView(R.id.order_image)
    ImageView img;//标题图片
    @InjectView(R.id.rl_title)
    RelativeLayout rlTitle;
    @InjectView(R.id.hini_title)
    RelativeLayout hiniTitle;
    @InjectView(R.id.sl_all)
    ScrollView slAll;
    /**
     * Created lazily by initDialog on first need, then reused by onResume and the next-step
     * branch.
     */
    private Dialog dialog_auth;//认证提示
    /**
     * sendPB stays null until the user picks a sender, and button_next then falls back to the
     * first saved address; receivePB is set only by getReceiveAddress.
     */
    private PlaceBean receivePB, sendPB;//收货地址、发货地址
    /**
     * Supplies receiver name and phone when receivePB has them as null.
     */
    private ContactListBean contactLB;//收货人实体
    //时间信息
    private Date sendDate, receiveDate;
    /**
     * Overwritten by getCurrentDateTime each time a picker opens; months is 1-based, so the
     * Calendar.set calls subtract one.
     */
    private int curYear, months, days, week, hours, mins;//当前日期时间
    /**
     * Tells the shared picker callback whether a chosen time goes to sendDate and send_time (true)
     * or receiveDate and receive_time (false); it is set just before each picker is built.
     */
    private boolean isChooseSendTime = true;
    private TextView to_auth, text_notice, see_something;
    private ImageView image_title;
    private Dialog dialog1_auth;
    private Dialog dialog2_auth;
    /**
     * Parsed saved addresses from getAddressList; null until that request succeeds.
     */
    private ResultBean resultBean;

    /**
     * Binding here is what makes the annotated fields non-null for the other methods.
     */
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ordered_fragment_new, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        // State 2 is the only value that shows the form. Any other state hides the scroll form,
        // title image and title bar, shows hiniTitle and pops the verification dialog. The check
        // repeats on every resume.
        if (MyApplication.mUserInfo.getState() != 2) {
            slAll.setVisibility(View.GONE);
            img.setVisibility(View.GONE);
            rlTitle.setVisibility(View.GONE);
            hiniTitle.setVisibility(View.VISIBLE);
            if (dialog_auth == null) {
                initDialog();
            }
            dialog_auth.show();
        } else {
            slAll.setVisibility(View.VISIBLE);
            img.setVisibility(View.VISIBLE);
            rlTitle.setVisibility(View.VISIBLE);
            hiniTitle.setVisibility(View.GONE);

        }
    }

    @Override
    protected void initViews(View view) {
        // Starts the asynchronous address load; send_addr is filled only when the response
        // arrives.
        getAddressList();
    }

    @Override
    protected void addListeners() {
        super.addListeners();
        input_value.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Recomputes the premium on every edit: the typed amount divided by 1000, rounded half
            // up to two places. An empty field, a lone "." or a lone "-" matches the pattern and
            // counts as 0. Typing 2500 shows 2.50, and clearing the field shows 0.00. Other text
            // parseDouble cannot read raises NumberFormatException.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //保费=保价金额*0.1%
                support_value_price.setText(""
                        + (new BigDecimal(Double.parseDouble(input_value.getText().toString().matches("[.-]?") ? "0" : input_value.getText().toString()) / 1000).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()) + "");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * One handler serves all nine clickable views and chooses its branch by view id.
     */
    @OnClick({R.id.send_time, R.id.layout_bail, R.id.layout_all, R.id.layout_duty, R.id.image_explain, R.id.send_addr, R.id.receive_addr, R.id.receive_time, R.id.button_next})
    public void onViewClicked(View view) {
        Bundle bundle;
        switch (view.getId()) {
            case R.id.send_time://发货时间
                // Set before the picker opens so its callback writes to the send fields.
                isChooseSendTime = true;
                initTimePickerView("\u8bf7\u9009\u62e9\u53d1\u8d27\u65f6\u95f4");
                break;
            case R.id.receive_time://收货时间
                isChooseSendTime = false;
                initTimePickerView("\u8bf7\u9009\u62e9\u6536\u8d27\u65f6\u95f4");
                break;
            case R.id.layout_bail://保证金详情
                // layout_bail and image_explain open the same explanation screen, told apart by
                // explainType 1 or 2.
                startActivity(new Intent(getContext(), ActivityWayBillBail.class).putExtra("explainType", 1));
                break;
            case R.id.layout_all:
                // layout_all and layout_duty both show the same toast and do nothing else.
                ToastUtil.showToast(getContext(), "\u6682\u4e0d\u63d0\u4f9b\u8d2d\u4e70");
                break;
            case R.id.layout_duty:
                ToastUtil.showToast(getContext(), "\u6682\u4e0d\u63d0\u4f9b\u8d2d\u4e70");
                break;
            case R.id.image_explain:
                startActivity(new Intent(getContext(), ActivityWayBillBail.class).putExtra("explainType", 2));
                break;
            //发货地址
            case R.id.send_addr:
                // The pick comes back through onActivityResult, which stores it only when the
                // result code is 3001.
                startActivityForResult(new Intent(mBaseActivity, PlaceActivityNew.class).putExtra("type", 3), Constants.REQUEST_CODE_CHOOSE_PLACE);
                break;
            //收货地址
            case R.id.receive_addr:
                // onActivityResult only stores 3001 results into sendPB; receivePB and contactLB
                // are filled by getReceiveAddress.
                startActivityForResult(new Intent(mBaseActivity, PlaceActivityNew.class)
                        .putExtra("isMakeOrder", true).putExtra("type", 4).putExtra("orderType", 0), Constants.REQUEST_CODE_CHOOSE_CONTACT);
                break;
            //下一步
            case R.id.button_next:
                // Params are built only after canNext passes; each failing check has already shown
                // its own toast.
                if (canNext()) {
                    MakeOrderParams params = new MakeOrderParams();
                    params.setUser_id(MyApplication.mUserInfo.getUserid() + "");
                    // The receiver user id is set to the current user's id, the same value as the
                    // sender's.
                    params.setRecive_user_id(MyApplication.mUserInfo.getUserid() + "");//收货人ID

                    // With no sender picked, sendPB is null and every sender field comes from the
                    // first address loaded by getAddressList.
                    params.setSend_province_name(sendPB == null ? resultBean.getAddresslist().get(0).getProvinve_name() : sendPB.getProvinve_name());
                    params.setSend_city_name(sendPB == null ? resultBean.getAddresslist().get(0).getCity_name() : sendPB.getCity_name());
                    params.setSend_area_name(sendPB == null ? resultBean.getAddresslist().get(0).getArea_name() : sendPB.getArea_name());
                    params.setSend_address(sendPB == null ? resultBean.getAddresslist().get(0).getDetail() : sendPB.getDetail());

                    params.setRecive_address(receivePB.getDetail());
                    params.setRecive_province_name(receivePB.getProvinve_name());
                    params.setRecive_city_name(receivePB.getCity_name());
                    params.setRecive_area_name(receivePB.getArea_name());

                    // Dates travel as epoch milliseconds in string form.
                    params.setSend_date(sendDate.getTime() + "");
                    params.setRecive_date(receiveDate.getTime() + "");

                    params.setIs_specific("0");//是否专线
                    params.setSend_name(sendPB == null ? resultBean.getAddresslist().get(0).getName() : sendPB.getName());//发货人名称
                    params.setSend_phone(sendPB == null ? resultBean.getAddresslist().get(0).getPhone() : sendPB.getPhone());//发货人电话

                    // Name and phone fall back to the contact independently, so a place with a
                    // name but a null phone mixes both sources.
                    params.setRecive_name(receivePB.getName() == null ? contactLB.getName() : receivePB.getName());//收货人名称
                    params.setRecive_phone(receivePB.getPhone() == null ? contactLB.getPhone() : receivePB.getPhone());//收货人电话
                    // Copied from the display text, so this is the two-decimal value computed by
                    // the text watcher, not the raw amount.
                    params.setInsurance_amount(support_value_price.getText().toString());//保价费
                    params.setBail_amount("100");//保证金  固定100
                    params.setSupport_amount(input_value.getText().toString().trim());//保价金额
                    params.setPoundage("1");//手续费

                    bundle = new Bundle();
                    // The whole parameter object travels as one Serializable extra under this key.
                    bundle.putSerializable("MakeOrderParam", params);

                    // Only state 2 opens the next screen; otherwise the same cached dialog appears
                    // and the built params are dropped.
                    if (MyApplication.mUserInfo.getState() != 2) {
                        if (dialog_auth == null) {
                            initDialog();
                        }
                        dialog_auth.show();
                    } else {
                        startActivity(new Intent(mBaseActivity, OrderChildTwo.class).putExtras(bundle));
                    }
                }
                break;
        }
    }

    /**
     * Runs the checks in a fixed order and stops at the first failure, showing one toast and
     * returning false; it returns true only when all pass. The four text checks compare against
     * the placeholder that resetViews writes. They come first, so the date checks run only once
     * both time fields show picked values.
     */
    private boolean canNext() {
        if (send_addr.getText().toString().equals("\u8bf7\u9009\u62e9")) {
            ToastUtil.showToast(mBaseActivity, "\u8bf7\u9009\u62e9\u53d1\u8d27\u5730\u5740");
        } else if (send_time.getText().toString().equals("\u8bf7\u9009\u62e9")) {
            ToastUtil.showToast(mBaseActivity, "\u8bf7\u9009\u62e9\u53d1\u8d27\u65f6\u95f4");
        } else if (receive_addr.getText().toString().equals("\u8bf7\u9009\u62e9")) {
            ToastUtil.showToast(mBaseActivity, "\u8bf7\u9009\u62e9\u6536\u8d27\u4eba\u5730\u5740");
        } else if (receive_time.getText().toString().equals("\u8bf7\u9009\u62e9")) {
            ToastUtil.showToast(mBaseActivity, "\u8bf7\u9009\u62e9\u6536\u8d27\u65f6\u95f4");
        } else if (sendDate.getTime() < new Date().getTime()) {
            ToastUtil.showToast(mBaseActivity, "\u53d1\u8d27\u65f6\u95f4\u65e0\u6548\uff0c\u5e94\u665a\u4e8e\u5f53\u524d\u65f6\u95f4");
        } else if (receiveDate.getTime() < sendDate.getTime()) {
            ToastUtil.showToast(mBaseActivity, "\u6536\u8d27\u65f6\u95f4\u65e0\u6548\uff0c\u5e94\u665a\u4e8e\u53d1\u8d27\u65f6\u95f4");
        } else if (!check_cash.isChecked()) {
            ToastUtil.showToast(mBaseActivity, "\u8bf7\u52fe\u9009\u8fd0\u5355\u4fdd\u8bc1\u91d1");
        } else if (!check_normal.isChecked()) {
            ToastUtil.showToast(mBaseActivity, "\u8bf7\u9009\u53d6\u8d2d\u4e70\u57fa\u672c\u9669");
        } else {
            return true;
        }
        return false;
    }

    /**
     * Returns the form to its unpicked state. The null guard covers calls made while no view is
     * bound, before createView or after the injector's reset.
     */
    public void resetViews() {

        if (send_addr == null || send_time == null || receive_addr == null || receive_time == null) {
            return;
        }

        send_addr.setText("\u8bf7\u9009\u62e9");
        send_time.setText("\u8bf7\u9009\u62e9");
        receive_addr.setText("\u8bf7\u9009\u62e9");
        receive_time.setText("\u8bf7\u9009\u62e9");
        // With sendPB cleared, the next order again falls back to the first saved sender address
        // until a new pick.
        sendDate = null;
        receiveDate = null;
        sendPB = null;
        contactLB = null;
    }

    //地址接收
    public void getReceiveAddress(MakeOrderGetAddressEvent event) {
        // Only events of type 0 are taken; other types leave the receiver fields unchanged.
        if (event.getType() == 0) {
            contactLB = event.getContactLB();
            receivePB = event.getPlaceBean();
            if (receivePB != null) {
                // When city and province names match, the city is left out so it is not shown
                // twice. Province P, city P, area A and detail D give "P A D"; with a different
                // city C the text is "P C A D".
                if (receivePB.getCity_name().equals(receivePB.getProvinve_name())) {
                    receive_addr.setText(receivePB.getProvinve_name() + " " + receivePB.getArea_name() + " " + receivePB.getDetail());
                    receive_addr.setTextColor(getResources().getColor(R.color.black));
                } else {
                    receive_addr.setText(receivePB.getProvinve_name() + " " + receivePB.getCity_name() + " " + receivePB.getArea_name() + " " + receivePB.getDetail());
                    receive_addr.setTextColor(getResources().getColor(R.color.black));
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null Intent leaves the sender untouched.
        if (data == null)
            return;
        // Only result code 3001 is handled, whatever the request code; the same
        // city-equals-province rule as getReceiveAddress shapes the text.
        if (resultCode == 3001) {
            sendPB = (PlaceBean) data.getSerializableExtra("placeBean");
            if (sendPB.getCity_name().equals(sendPB.getProvinve_name())) {
                send_addr.setText(sendPB.getProvinve_name() + " " + sendPB.getArea_name() + " " + sendPB.getDetail());
                send_addr.setTextColor(getResources().getColor(R.color.black));
            } else {
                send_addr.setText(sendPB.getProvinve_name() + " " + sendPB.getCity_name() + " " + sendPB.getArea_name() + " " + sendPB.getDetail());
                send_addr.setTextColor(getResources().getColor(R.color.black));
            }
        }
    }

    /**
     * Builds a fresh picker on each call. The range starts at the current minute and ends on the
     * same day of the month eight months later, and the wheels start on now.
     */
    private void initTimePickerView(String title) {

        getCurrentDateTime();
        Calendar startDate = Calendar.getInstance();
        Calendar chooseDate = Calendar.getInstance();
        // months is 1-based from getCurrentDateTime, hence the minus one for Calendar.
        startDate.set(curYear, months - 1, days, hours, mins);
        chooseDate.set(curYear, months - 1, days, hours, mins);
        //  结束时间  year month dayOfMonth hourOfDay minute
        Calendar endDate = Calendar.getInstance();//获取当前的日期
        // Calendar is lenient by default, so a month index past 11 rolls into the next year. In
        // June (index 5) month_e is 13, and the end becomes February of the following year.
        int month_e = endDate.get(Calendar.MONTH) + 2 + 6;
        int year_e = endDate.get(Calendar.YEAR);
        if (month_e < (months - 1)) {
            year_e += 1;
        }
        endDate.set(year_e, month_e, endDate.get(Calendar.DAY_OF_MONTH));

        TimePickerView pvTme = new TimePickerView.Builder(mBaseActivity, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v, TimePickerView view) {//选中事件回调
                String time = CommonUtils.getTimeFormat(date, "yyyy-MM-dd HH:mm");
                // The range start is fixed when the picker opens, so time passing while it is open
                // can yield a past pick. Such picks are replaced by now plus 30 minutes instead of
                // being rejected.
                if (date.getTime() < new Date().getTime()) {//选择的时间在当前时间前面
                    long currentTime = System.currentTimeMillis() + 1000 * 60 * 30;//设置半个小时后
                    Date date_1 = new Date(currentTime);
                    String time_1 = CommonUtils.getTimeFormat(date_1, "yyyy-MM-dd HH:mm");
                    // isChooseSendTime, set by the tapped field, decides which date and text
                    // receive the value.
                    if (isChooseSendTime) {
                        sendDate = date_1;
                        send_time.setText(time_1);
                        send_time.setTextColor(getResources().getColor(R.color.black));
                    } else {
                        receiveDate = date_1;
                        receive_time.setText(time_1);
                        receive_time.setTextColor(getResources().getColor(R.color.black));
                    }
                    view.dismiss();
                } else {//选择时间可用
                    if (isChooseSendTime) {
                        sendDate = date;
                        send_time.setText(time);
                        send_time.setTextColor(getResources().getColor(R.color.black));
                        view.dismiss();
                    } else {//选择的是收货时间
                        receiveDate = date;
                        receive_time.setText(time);
                        receive_time.setTextColor(getResources().getColor(R.color.black));
                        view.dismiss();
                    }
                }
            }
        })
                .setType(TimePickerView.Type.MONTH_DAY_HOUR_MIN)//显示月日时分
                .setContentSize(20)
                .setTitleText(title)
                .setDate(chooseDate)
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .isCyclic(false)//是否循环滚动
                .build();

        pvTme.show();
    }

    /**
     * Reads the clock once into the shared fields. The array holds year, 1-based month, day, hour,
     * minute, then day of week, an order that differs from the field declarations.
     */
    private int[] getCurrentDateTime() {
        Calendar c = Calendar.getInstance();
        curYear = c.get(Calendar.YEAR);//获取年份
        months = c.get(Calendar.MONTH) + 1;//获取月份
        days = c.get(Calendar.DATE);//获取日
        week = c.get(Calendar.DAY_OF_WEEK);
        hours = c.get(Calendar.HOUR_OF_DAY);
        mins = c.get(Calendar.MINUTE);
        return new int[]{curYear, months, days, hours, mins, week};
    }

    /**
     * 获取地址
     */
    private void getAddressList() {
        GetAddressList getAddressList = CommonUtils.buildRetrofit("https://203.0.113.10:8080/wuliu-web/api/", getContext()).create(GetAddressList.class);
        GetAddressListParam param = new GetAddressListParam();
        param.setUser_id(MyApplication.mUserInfo.getUserid() + "");
        // sign has to be set after user_id, since it is derived from the parameter object.
        param.setSign(CommonUtils.getMapParams(param));
        Call<BaseResult> call = getAddressList.getAddressList(CommonUtils.getPostMap(param));
        // enqueue runs the request off the main thread, and Retrofit delivers its callbacks on the
        // Android main thread, so views are updated directly inside them.
        call.enqueue(new Callback<BaseResult>() {
            @Override
            public void onResponse(Call<BaseResult> call, final Response<BaseResult> response) {
                ResultHandler.Handle(mBaseActivity, response.body(), new ResultHandler.OnHandleListener<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult result) {
                        // result.getR() holds the JSON payload, which Gson maps onto ResultBean
                        // through its addresslist field.
                        resultBean = new Gson().fromJson(result.getR(), ResultBean.class);
                        //发货地址
                        if (resultBean.getAddresslist().size() != 0) {
                            if (resultBean.getAddresslist().get(0).getCity_name().equals(resultBean.getAddresslist().get(0).getProvinve_name())) {
                                send_addr.setText(resultBean.getAddresslist().get(0).getProvinve_name()
                                        + resultBean.getAddresslist().get(0).getArea_name() + resultBean.getAddresslist().get(0).getDetail());
                                send_addr.setTextColor(getResources().getColor(R.color.black));
                            } else {
                                send_addr.setText(resultBean.getAddresslist().get(0).getProvinve_name() + resultBean.getAddresslist().get(0).getCity_name()
                                        + resultBean.getAddresslist().get(0).getArea_name() + resultBean.getAddresslist().get(0).getDetail());
                                send_addr.setTextColor(getResources().getColor(R.color.black));
                            }
                        } else {
                            // An empty list restores the placeholder, which canNext then rejects.
                            send_addr.setText("\u8bf7\u9009\u62e9");
                        }
                    }

                    // Network and server errors leave the form and resultBean as they were.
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
     * Gson target for the address payload; the field name must match the key in the JSON.
     */
    private class ResultBean {
        private List<PlaceBean> addresslist;

        public List<PlaceBean> getAddresslist() {
            return addresslist;
        }

        public void setAddresslist(List<PlaceBean> addresslist) {
            this.addresslist = addresslist;
        }
    }

    private interface GetAddressList {
        @FormUrlEncoded
        @POST("user/mine/addressList")
        Call<BaseResult> getAddressList(@FieldMap Map<String, Object> params);
    }

    /**
     * Builds the dialog once and stores it in dialog_auth, so its image and text reflect the state
     * read here. States 0 and 3 show the go-verify link and state 1 hides it. Any other value
     * keeps the layout's defaults.
     */
    private void initDialog() {
        dialog_auth = new Dialog(mBaseActivity, R.style.MyDialog);
        dialog_auth.setContentView(R.layout.auth_dialog);
        dialog_auth.setCancelable(true);
        to_auth = (TextView) dialog_auth.findViewById(R.id.to_auth);
        image_title = (ImageView) dialog_auth.findViewById(R.id.image_title);
        text_notice = (TextView) dialog_auth.findViewById(R.id.text_notice);
        switch (MyApplication.mUserInfo.getState()) {
            case 0:
                image_title.setImageResource(R.mipmap.auth_2_ic);
                text_notice.setText("\u5f88\u62b1\u6b49\u60a8\u8fd8\u4e0d\u662f\u8ba4\u8bc1\u8d27\u4e3b");
                to_auth.setVisibility(View.VISIBLE);
                break;
            case 1:
                image_title.setImageResource(R.mipmap.auth_1_ic);
                text_notice.setText("\u60a8\u7684\u8d44\u6599\u6b63\u5728\u5ba1\u6838\u4e2d\n\u8bf7\u8010\u5fc3\u7b49\u5f85");
                to_auth.setVisibility(View.GONE);
                break;
            case 3:
                image_title.setImageResource(R.mipmap.auth_3_ic);
                text_notice.setText("\u5f88\u62b1\u6b49\uff0c\u60a8\u7684\u8d44\u6599\u672a\u7b26\u5408\u5ba1\u6838");
                to_auth.setVisibility(View.VISIBLE);
                break;
        }
        // The link closes the dialog before opening ActivityAuth. On return, onResume shows it
        // again if the state is still not 2.
        to_auth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_auth.dismiss();
                startActivity(new Intent(getContext(), ActivityAuth.class));
            }
        });
    }

}
