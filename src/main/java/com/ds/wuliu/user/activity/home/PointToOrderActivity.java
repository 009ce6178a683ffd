/*
 * Collects a point-to-point order for a designated driver: sender and receiver places, pickup and
 * delivery times, and an insured value whose premium is shown as that value divided by 1000.
 * Sender places come back through onActivityResult, receiver places through an EventBus event, and
 * times through a picker that writes sendDate or receiveDate depending on isChooseSendTime. When
 * started with a nonzero order_id, it fetches that order over Retrofit and prefills every field
 * through changeUI. The next button validates with canNext, packs everything into MakeOrderParams
 * inside the shared bundle, and opens OrderChildTwo.
 */
package com.ds.wuliu.user.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.ds.wuliu.user.Common.Constants;
import com.ds.wuliu.user.R;
import com.ds.wuliu.user.activity.base.BaseActivity;
import com.ds.wuliu.user.activity.mine.PlaceActivityNew;
import com.ds.wuliu.user.activity.ordered.ActivityWayBillBail;
import com.ds.wuliu.user.activity.ordered.OrderChildTwo;
import com.ds.wuliu.user.application.MyApplication;
import com.ds.wuliu.user.dataBean.ContactListBean;
import com.ds.wuliu.user.dataBean.PlaceBean;
import com.ds.wuliu.user.event.MakeOrderGetAddressEvent;
import com.ds.wuliu.user.params.MakeOrderParams;
import com.ds.wuliu.user.params.OrderDetailParam;
import com.ds.wuliu.user.result.BaseResult;
import com.ds.wuliu.user.result.OrderDetailResult;
import com.ds.wuliu.user.utils.CommonUtils;
import com.ds.wuliu.user.utils.ResultHandler;
import com.ds.wuliu.user.utils.ToastUtil;
import com.ds.wuliu.user.view.ChooseTimeDateDialog;
import com.ds.wuliu.user.view.pickerview.TimePickerView;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Fields bound by the view injector must stay package-visible, because inject assigns them
 * directly from outside the class.
 */
public class PointToOrderActivity extends BaseActivity {
    @InjectView(R.id.back_button)
    ImageView back_button;

    @InjectView(R.id.send_address)
    TextView sendAddress;
    @InjectView(R.id.send_time)
    TextView sendTime;
    @InjectView(R.id.receive_address)
    TextView receiveAddress;
    @InjectView(R.id.receive_time)
    TextView receiveTime;

    @InjectView(R.id.checkbox_bill_cash)
    CheckBox check_cash;
    @InjectView(R.id.checkbox_normal)
    CheckBox check_normal;
    @InjectView(R.id.checkbox_all)
    CheckBox check_all;
    @InjectView(R.id.checkbox_duty)
    CheckBox check_duty;

    @InjectView(R.id.layout_all)
    RelativeLayout layout_all;
    @InjectView(R.id.layout_duty)
    RelativeLayout layout_duty;
    @InjectView(R.id.layout_bail)
    RelativeLayout layout_bail;

    @InjectView(R.id.input_value)
    EditText input_value;//投保值
    @InjectView(R.id.support_value)
    TextView support_value_price;//保费

    @InjectView(R.id.image_explain)
    ImageView image_explain;

    //发送端对象
    private PlaceBean sendPB;
    //接收端对象
    private PlaceBean receivePB;
    //联系人
    private ContactListBean contactLB;
    //发送端时间
    private Date sendDate;
    //接收端时间
    private Date receiveDate;
    //指定司机id
    private String driverId;
    //选择器
    private int curYear;
    /**
     * The current date and time as a snapshot, refreshed by getCurrentDateTime. months holds 1 to
     * 12, not Calendar's 0-based month.
     */
    private int months;
    private int days;
    private int week;
    private int hours;
    private int mins;
    /**
     * Tells the picker callback whether a selection belongs to pickup or delivery. The time
     * field's click sets it just before the picker opens.
     */
    private boolean isChooseSendTime = true;
    private ChooseTimeDateDialog chooseTimeDateDialog;

    /**
     * Zero is the default when the intent carries no order_id, and it means a new order with
     * nothing to prefill.
     */
    private int orderid;
    /**
     * Created once in findViews and reused: changeUI may store the fetched order in it, and the
     * next button adds the order parameters before passing it on.
     */
    Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets onEventMainThread receive the receiver place and contact chosen on the
        // place screen.
        EventBus.getDefault().register(mBaseActivity);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        super.findViews(savedInstanceState);
        setContentView(R.layout.activity_point_to_order);
        //防止键盘遮挡下边布局
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        orderid = getIntent().getIntExtra("order_id", 0);
        bundle = new Bundle();
    }

    @Override
    protected void initViews() {
        super.initViews();
        getCurrentDateTime();

        // Prefills only for an existing order; a new order starts from the layout's empty fields.
        if (orderid != 0) {
            getOrderDetail();
        }
    }

    @Override
    protected void addListeners() {
        super.addListeners();
        back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        input_value.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The premium is the insured value divided by 1000, rounded half up to two places.
                // For example, 2500 gives 2.50 and 800 gives 0.80. Empty text, a lone dot or a
                // lone minus matches the pattern and counts as 0, so the premium reads 0.00 while
                // the user is still starting to type.
                support_value_price.setText("" + new BigDecimal(Double.parseDouble(
                    input_value.getText().toString().matches("[.-]?") ? "0" :
                        input_value.getText().toString()) / 1000).setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick({R.id.send_address, R.id.send_time, R.id.receive_address, R.id.receive_time, R.id.layout_bail, R.id.layout_all,
        R.id.layout_duty, R.id.image_explain, R.id.next_tv})
    public void onViewClicked(View view) {
        // Every bound click arrives here and is told apart by view id.
        switch (view.getId()) {
            case R.id.send_address:
                // A place chosen here is picked up in onActivityResult. There, only result code
                // 3001 is applied, and it is applied as the sender place.
                startActivityForResult(new Intent(mBaseActivity, PlaceActivityNew.class)
                    .putExtra("type", 3), Constants.REQUEST_CODE_CHOOSE_PLACE);
                break;
            case R.id.send_time:
                isChooseSendTime = true;
                initTimePickerView("请选择发货时间");
                break;
            case R.id.receive_address:
                // Of the results handled in this screen, the receiver place and contact arrive
                // only as a MakeOrderGetAddressEvent of type 1, not through onActivityResult.
                startActivityForResult(new Intent(mBaseActivity, PlaceActivityNew.class).putExtra("isMakeOrder", true)
                    .putExtra("type", 4).putExtra("orderType", 1), Constants.REQUEST_CODE_CHOOSE_CONTACT);
                break;
            case R.id.receive_time:
                isChooseSendTime = false;
                initTimePickerView("请选择收货时间");
                break;
            case R.id.layout_bail:
                startActivity(new Intent(mBaseActivity, ActivityWayBillBail.class)
                    .putExtra("explainType", 1));
                break;
            // These two rows only show a toast saying purchase is not offered for now. Their check
            // boxes are not changed here.
            case R.id.layout_all:
                ToastUtil.showToast(mBaseActivity, "暂不提供购买");
                break;
            case R.id.layout_duty:
                ToastUtil.showToast(mBaseActivity, "暂不提供购买");
                break;
            case R.id.image_explain:
                startActivity(new Intent(mBaseActivity, ActivityWayBillBail.class)
                    .putExtra("explainType", 2));
                break;
            case R.id.next_tv:
                // The order is built only after canNext passes. Each placeholder it checks is
                // replaced in the same step that sets sendPB, receivePB, sendDate or receiveDate.
                if (canNext()) {
                    MakeOrderParams params = new MakeOrderParams();
                    params.setUser_id("" + MyApplication.mUserInfo.getUserid());
                    params.setDriver_id(driverId);
                    params.setRecive_user_id("0");

                    params.setSend_province_name(sendPB.getProvinve_name());
                    params.setSend_city_name(sendPB.getCity_name());
                    params.setSend_area_name(sendPB.getArea_name());
                    params.setSend_address(sendPB.getDetail());

                    params.setRecive_address(receivePB.getDetail());
                    params.setRecive_province_name(receivePB.getProvinve_name());
                    params.setRecive_city_name(receivePB.getCity_name());
                    params.setRecive_area_name(receivePB.getArea_name());

                    // Dates are sent as epoch milliseconds written as decimal text.
                    params.setSend_date(sendDate.getTime() + "");
                    params.setRecive_date(receiveDate.getTime() + "");

                    params.setIs_specific("1");//指定司机

                    params.setSend_name(sendPB.getName());
                    params.setSend_phone(sendPB.getPhone());

                    // A place without a name or phone falls back to the contact that arrived with
                    // it, in the same event or fetched order.
                    params.setRecive_name(receivePB.getName() == null ? contactLB.getName()
                        : receivePB.getName());
                    params.setRecive_phone(receivePB.getPhone() == null ? contactLB.getPhone()
                        : receivePB.getPhone());

                    // The insurance amount is the displayed premium text, and the support amount
                    // is the insured value the user typed. The bail amount is fixed at 100.
                    params.setInsurance_amount(support_value_price.getText().toString());
                    params.setBail_amount("100");
                    params.setSupport_amount(input_value.getText().toString().trim());

                    // The bundle may already hold OrderDetailResult from a prefilled order, so
                    // OrderChildTwo receives both.
                    bundle.putSerializable("MakeOrderParam", params);
                    startActivity(new Intent(mBaseActivity, OrderChildTwo.class).putExtras(bundle).putExtra("isPoint", true));
                }
                break;
        }
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // This is null when the intent has no driverId, and it is passed to the order parameters
        // as it is.
        driverId = getIntent().getStringExtra("driverId");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // When the city name equals the province name, the city is left out of the shown text,
            // so a place with province A, city A and area B reads "A B".
            if (resultCode == 3001) {
                sendPB = (PlaceBean) data.getSerializableExtra("placeBean");
                if (sendPB.getCity_name().equals(sendPB.getProvinve_name())) {
                    sendAddress.setText(sendPB.getProvinve_name() + " " + sendPB.getArea_name());
                } else {
                    sendAddress.setText(sendPB.getProvinve_name() + " " + sendPB.getCity_name() + " " + sendPB.getArea_name());
                }
            }
        }
    }

    @Subscribe
    public void onEventMainThread(MakeOrderGetAddressEvent event) {
        // Events of other types are ignored. contactLB is replaced even when the event carries no
        // place; in that case the receive text stays as it was.
        if (event.getType() == 1) {
            contactLB = event.getContactLB();
            receivePB = event.getPlaceBean();
            if (receivePB != null) {
                if (receivePB.getCity_name().equals(receivePB.getProvinve_name())) {
                    receiveAddress.setText(receivePB.getProvinve_name()
                        + " " + receivePB.getArea_name());
                } else {
                    receiveAddress.setText(receivePB.getProvinve_name()
                        + " " + receivePB.getCity_name() + " " + receivePB.getArea_name());
                }
            }
        }
    }
    //校验非空判断
    private boolean canNext() {
        // The checks run in order and only the first failure is shown. Each required field still
        // reads the placeholder "请选择" until something is chosen. Both the bail and basic insurance
        // boxes must be ticked.
        if (sendAddress.getText().toString().equals("请选择")) {
            ToastUtil.showToast(mBaseActivity, "请选择发货地址");
        } else if (sendTime.getText().toString().equals("请选择")) {
            ToastUtil.showToast(mBaseActivity, "请选择发货时间");
        } else if (receiveAddress.getText().toString().equals("请选择")) {
            ToastUtil.showToast(mBaseActivity, "请选择收货人地址");
        } else if (receiveTime.getText().toString().equals("请选择")) {
            ToastUtil.showToast(mBaseActivity, "请选择收货时间");
        } else if (sendDate.getTime() < new Date().getTime()) {
            ToastUtil.showToast(mBaseActivity, "发货时间无效,应晚于当前时间");
        } else if (receiveDate.getTime() < sendDate.getTime()) {
            ToastUtil.showToast(mBaseActivity, "收货时间无效，应晚于发货时间");
        } else if (!check_cash.isChecked()) {
            ToastUtil.showToast(mBaseActivity, "请选择运单保证金");
        } else if (!check_normal.isChecked()) {
            ToastUtil.showToast(mBaseActivity, "请选择购买基本险");
        } else {
            return true;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initTimePickerView(String string) {
        // Refreshes the snapshot so the picker starts at the current minute, not at the time the
        // screen opened.
        getCurrentDateTime();

        Calendar startDate = Calendar.getInstance();
        Calendar chooseDate = Calendar.getInstance();
        // The earliest selectable moment and the first one shown are both now. months is 1-based,
        // hence the minus one.
        startDate.set(curYear, months - 1, days, hours, mins);
        chooseDate.set(curYear, months - 1, days, hours, mins);

        //注：按照Calendar的设计，MONTH是从0开始的，所以需要减去1才是对应月份
        Calendar endDate = Calendar.getInstance();
        // The range ends eight months ahead, on today's day of the month. For example, when opened
        // in March (index 2) it ends in November (index 10). A month index past 11 rolls into the
        // next year under Calendar's default leniency.
        int month_e = endDate.get(Calendar.MONTH) + 8;
        int year_e = endDate.get(Calendar.YEAR);

        if (month_e < months - 1) {
            year_e = year_e + 1;
        }
        endDate.set(year_e, month_e, endDate.get(Calendar.DATE));

        TimePickerView pvTme = new TimePickerView.Builder(mBaseActivity, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v, TimePickerView view) {
                String time = CommonUtils.getTimeFormat(date, "yyyy-MM-dd HH:mm");

                // A moment that passed while the picker was open is refused and the picker stays
                // open. Otherwise the flag decides which date and which text field receive the
                // choice.
                if (date.getTime() < new Date().getTime()) {
                    ToastUtil.showToast(mBaseActivity, "无法选择之前的时间，请适当顺延");
                } else if (isChooseSendTime) {
                    sendDate = date;
                    sendTime.setText(time);
                    view.dismiss();
                } else {
                    receiveDate = date;
                    receiveTime.setText(time);
                    view.dismiss();
                }

            }
        }).setType(TimePickerView.Type.MONTH_DAY_HOUR_MIN)
            .setContentSize(20).setTitleText(string)
            .setDate(chooseDate)
            .setRangDate(startDate, endDate).isCyclic(false)
            .build();
        pvTme.show();
    }

    /**
     * Returns the same values it stores, in the order year, month, day, hour, minute, weekday.
     */
    private int[] getCurrentDateTime() {
        Calendar c = Calendar.getInstance();
        curYear = c.get(Calendar.YEAR);

        //注：按照Calendar的设计，MONTH是从0开始的，所以需要加上1才是对应月份
        months = c.get(Calendar.MONTH) + 1;
        days = c.get(Calendar.DATE);
        week = c.get(Calendar.DAY_OF_WEEK);
        hours = c.get(Calendar.HOUR_OF_DAY);
        mins = c.get(Calendar.MINUTE);
        return new int[]{curYear, months, days, hours, mins, week};
    }

    /**
     * A Retrofit interface that posts the form-encoded map to the order detail path under the base
     * URL given in getOrderDetail.
     */
    private interface OrderDetail {
        @FormUrlEncoded
        @POST("user/order/orderDetail")
        Call<BaseResult> getOrderDetail(@FieldMap Map<String, Object> params);
    }

    private void getOrderDetail() {
        OrderDetail orderDetail = CommonUtils.buildRetrofit("https://203.0.113.10:8080/wuliu-web/api/", mBaseActivity)
            .create(OrderDetail.class);
        OrderDetailParam param = new OrderDetailParam();

        param.setUser_id("" + MyApplication.mUserInfo.getUserid());//当前用户id
        param.setOrder_id("" + orderid);
        // The sign is computed from the other fields, so it must be set after the user and order
        // ids and before the post map is built.
        param.setSign(CommonUtils.getMapParams(param));

        Call<BaseResult> call = orderDetail.getOrderDetail(CommonUtils.getPostMap(param));
        call.enqueue(new Callback<BaseResult>() {
            @Override
            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                // ResultHandler decides between success and error from the response body. Only
                // success changes the screen; errors, network failures and call failures leave the
                // fields as they were.
                ResultHandler.Handle(mBaseActivity, response.body(), new ResultHandler.OnHandleListener<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult result) {
                        // The payload in result.getR() is JSON text, parsed into
                        // OrderDetailResult.
                        OrderDetailResult resultBean = new Gson().fromJson(result.getR(),
                            OrderDetailResult.class);
                        resultBean.getOrder();
                        changeUI(resultBean);
                    }
                    @Override
                    public void onError(String code, String message) {

                    }
                    @Override
                    public void onNetError() {

                    }

                });
            }
            @Override
            public void onFailure(Call<BaseResult> call, Throwable t) {

            }
        });
    }

    /**
     * Rebuilds the sender and receiver places and the contact from the fetched order, so the next
     * button can use them as if the user had picked them. The contact's id is the order's
     * receiving user id.
     */
    private void changeUI(OrderDetailResult resultBean) {
        sendPB = new PlaceBean();
        receivePB = new PlaceBean();
        contactLB = new ContactListBean(resultBean.getOrder().getRecive_name(), resultBean.getOrder().getRecive_phone());

        sendPB.setArea_name(resultBean.getOrder().getSend_area_name());
        sendPB.setCity_name(resultBean.getOrder().getSend_city_name());
        sendPB.setProvinve_name(resultBean.getOrder().getSend_province_name());
        sendPB.setPhone(resultBean.getOrder().getSend_phone());
        sendPB.setDetail(resultBean.getOrder().getSend_address());
        sendPB.setName(resultBean.getOrder().getSend_name());

        receivePB.setArea_name(resultBean.getOrder().getRecive_area_name());
        receivePB.setCity_name(resultBean.getOrder().getRecive_city_name());
        receivePB.setProvinve_name(resultBean.getOrder().getRecive_province_name());
        receivePB.setPhone(resultBean.getOrder().getRecive_phone());
        receivePB.setDetail(resultBean.getOrder().getRecive_address());
        receivePB.setName(resultBean.getOrder().getRecive_name());

        contactLB.setContact_id(resultBean.getOrder().getRecive_user_id());
        input_value.setText(resultBean.getOrder().getSupport_amount());
        // The premium is recomputed with the same divide-by-1000 rule as the text watcher, so 1000
        // gives 1.00. Here only empty text counts as 0.
        support_value_price.setText("" + new BigDecimal(Double.parseDouble(
            input_value.getText().toString().equals("") ? "0" :
                input_value.getText().toString()) / 1000).setScale(2, BigDecimal.ROUND_HALF_UP)
            .toPlainString() + "");

        // The same display rule applies as for picked places: the city is dropped when it equals
        // the province.
        if (receivePB != null) {
            if (receivePB.getCity_name().equals(receivePB.getProvinve_name())) {
                receiveAddress.setText(receivePB.getProvinve_name()
                    + " " + receivePB.getArea_name());
            } else {
                receiveAddress.setText(receivePB.getProvinve_name()
                    + " " + receivePB.getCity_name() + " " + receivePB.getArea_name());
            }
        }
        if (sendPB != null) {
            if (sendPB.getCity_name().equals(sendPB.getProvinve_name())) {
                sendAddress.setText(sendPB.getProvinve_name() + " " + sendPB.getArea_name());
            } else {
                sendAddress.setText(sendPB.getProvinve_name() + " " + sendPB.getCity_name() + " " + sendPB.getArea_name());
            }
        }
        sendTime.setText(dotime(Long.valueOf(resultBean.getOrder().getSend_time()), 1));
        receiveTime.setText(dotime(Long.valueOf(resultBean.getOrder().getRecive_time()), 2));

        // The dates are kept in step with the shown text, so canNext and the order parameters see
        // the prefilled times.
        sendDate = new Date(resultBean.getOrder().getSend_time());
        receiveDate = new Date(resultBean.getOrder().getRecive_time());

        // Stored in the shared bundle so it travels with the order parameters to the next screen.
        bundle.putSerializable("OrderDetailResult", resultBean);
    }

    /**
     * Formats an epoch-millisecond time with the same pattern the picker uses for the time fields.
     */
    public String dotime(Long time, int flag) {
        return CommonUtils.getTimeFormat(new Date(time), "yyyy-MM-dd HH:mm");
    }
}
