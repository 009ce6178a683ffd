/*
 * First step of creating an order: the user picks a sender place, a receiver contact with address,
 * and send and receive times, and the fragment packs these into MakeOrderParams for
 * PointToOrderSecondActivity. The sender place arrives through onActivityResult and the receiver
 * through getReceiveAddress. Both times come from one shared time picker, whose target is chosen
 * by isChooseSendTime. canNext treats the placeholder label text as "not chosen", so the labels
 * and the stored beans and dates must be set and cleared together.
 */
package com.ds.wuliu.user.activity.ordered;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.ds.wuliu.user.Common.Constants;
import com.ds.wuliu.user.R;
import com.ds.wuliu.user.activity.base.BaseFragment;
import com.ds.wuliu.user.activity.home.PointToOrderSecondActivity;
import com.ds.wuliu.user.activity.mine.ContactActivity;
import com.ds.wuliu.user.activity.mine.PlaceActivity;
import com.ds.wuliu.user.application.MyApplication;
import com.ds.wuliu.user.dataBean.ContactListBean;
import com.ds.wuliu.user.dataBean.PlaceBean;
import com.ds.wuliu.user.event.MakeOrderGetAddressEvent;
import com.ds.wuliu.user.params.MakeOrderParams;
import com.ds.wuliu.user.utils.CommonUtils;
import com.ds.wuliu.user.utils.ToastUtil;
import com.ds.wuliu.user.view.CommonTitlebar;
import com.ds.wuliu.user.view.pickerview.TimePickerView;

import java.util.Calendar;
import java.util.Date;

public class FragmentOrdered extends BaseFragment {


    @InjectView(R.id.titlebar)
    CommonTitlebar titlebar;
    @InjectView(R.id.send_address)
    TextView sendAddress;
    @InjectView(R.id.send_time)
    TextView sendTime;
    @InjectView(R.id.receive_address)
    TextView receiveAddress;
    @InjectView(R.id.receive_time)
    TextView receiveTime;


    /**
     * Sender place comes from the place chooser; the receiver place and contact come from the
     * address event. All three are read when the order is built.
     */
    private PlaceBean sendPB;
    private PlaceBean receivePB;
    private ContactListBean contactLB;

    /**
     * Picked times. canNext compares them with now and with each other, and the order stores them
     * as epoch milliseconds.
     */
    private Date sendDate;
    private Date receiveDate;


    /**
     * Current date fields filled by getCurrentDateTime. months is 1-based, unlike Calendar.MONTH.
     */
    private int curYear;
    private int months;
    private int days;
    private int week;
    private int hours;
    private int mins;

    /**
     * Tells the shared picker callback which date and label to write. It is set by the click that
     * opens the picker.
     */
    private boolean isChooseSendTime = true;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ordered_fragment, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @OnClick({R.id.send_address, R.id.send_time, R.id.receive_address, R.id.receive_time, R.id.next_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.send_address:
                // Type 3 and the request code go to the place chooser. Its answer is handled in
                // onActivityResult, which checks resultCode 3001 rather than the request code.
                startActivityForResult(new Intent(mBaseActivity, PlaceActivity.class).putExtra("type", 3), Constants.REQUEST_CODE_CHOOSE_PLACE);
                break;
            case R.id.send_time:
                isChooseSendTime = true;
                initTimePickerView("请选择发货时间");
                break;
            case R.id.receive_address:
                // The receiver's contact and place are stored by getReceiveAddress from a
                // MakeOrderGetAddressEvent of type 0.
                startActivityForResult(new Intent(mBaseActivity, ContactActivity.class).putExtra("isMakeOrder", true).putExtra("type", 4).putExtra("orderType", 0), Constants.REQUEST_CODE_CHOOSE_CONTACT);
                break;
            case R.id.receive_time:
                isChooseSendTime = false;
                initTimePickerView("请选择收货时间");
                break;
            case R.id.next_tv:
                if (canNext()) {
                    MakeOrderParams params = new MakeOrderParams();
                    // IDs and dates are sent as decimal strings, the dates as epoch milliseconds;
                    // is_specific is fixed at "0".
                    params.setUser_id("" + MyApplication.mUserInfo.getUserid());
                    params.setRecive_user_id("" + contactLB.getContact_id());
                    params.setSend_province_name(sendPB.getProvinve_name());
                    params.setSend_city_name(sendPB.getCity_name());
                    params.setSend_area_name(sendPB.getArea_name());
                    params.setSend_address(sendPB.getDetail());
                    params.setRecive_address(receivePB.getDetail());
                    params.setRecive_province_name(receivePB.getProvinve_name());
                    params.setRecive_city_name(receivePB.getCity_name());
                    params.setRecive_area_name(receivePB.getArea_name());
                    params.setSend_date(sendDate.getTime() + "");
                    params.setRecive_date(receiveDate.getTime() + "");
                    params.setIs_specific("0");
                    params.setSend_name(sendPB.getName());
                    params.setSend_phone(sendPB.getPhone());
                    // The receiver's name and phone fall back to the contact's when the chosen
                    // place has none.
                    params.setRecive_name(receivePB.getName() == null ? contactLB.getName() : receivePB.getName());
                    params.setRecive_phone(receivePB.getPhone() == null ? contactLB.getPhone() : receivePB.getPhone());
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("MakeOrderParam", params);
                    startActivity(new Intent(mBaseActivity, PointToOrderSecondActivity.class).putExtras(bundle));
                }
                break;
        }
    }

    private boolean canNext() {
        // Checks run in a fixed order and only the first failure is toasted. The label checks come
        // first, so the date comparisons run only after both times have been picked and sendDate
        // and receiveDate are set.
        if (sendAddress.getText().toString().equals("请选择")) {
            ToastUtil.showToast(mBaseActivity, "请选择发货地址");
        } else if (sendTime.getText().toString().equals("请选择")) {
            ToastUtil.showToast(mBaseActivity, "请选择发货时间");
        } else if (receiveAddress.getText().toString().equals("请选择")) {
            ToastUtil.showToast(mBaseActivity, "请选择收货人地址");
        } else if (receiveTime.getText().toString().equals("请选择")) {
            ToastUtil.showToast(mBaseActivity, "请选择收货时间");
        } else if (sendDate.getTime() < new Date().getTime()) {
            ToastUtil.showToast(mBaseActivity, "发货时间无效，应晚于当前时间");
        } else if (receiveDate.getTime() < sendDate.getTime()) {
            ToastUtil.showToast(mBaseActivity, "收货时间无效，应晚于发货时间");
        } else {
            return true;
        }
        return false;
    }

    public void resetViews() {
        // Returns quietly while the views are not bound, for example before createView has run.
        if (sendAddress == null || sendTime == null || receiveAddress == null || receiveTime == null) {
            return;
        } else {
            sendAddress.setText("请选择");
            sendTime.setText("请选择");
            receiveAddress.setText("请选择");
            receiveTime.setText("请选择");
            sendDate = null;
            receiveDate = null;
            sendPB = null;
            contactLB = null;
        }
    }

    public void getReceiveAddress(MakeOrderGetAddressEvent event) {
        if (event.getType() == 0) {
            contactLB = event.getContactLB();
            receivePB = event.getPlaceBean();
            if (receivePB != null) {
                // When city and province have the same name, only province and area are shown:
                // province A, city A, area B gives "A B". Otherwise all three parts are joined
                // with spaces.
                if (receivePB.getCity_name().equals(receivePB.getProvinve_name())) {
                    receiveAddress.setText(receivePB.getProvinve_name() + " " + receivePB.getArea_name());
                } else {
                    receiveAddress.setText(receivePB.getProvinve_name() + " " + receivePB.getCity_name() + " " + receivePB.getArea_name());
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result that carries data with resultCode 3001 is read as the sender place from the
        // extra placeBean, whichever request produced it.
        if (data != null && resultCode == 3001) {
            sendPB = (PlaceBean) data.getSerializableExtra("placeBean");
            if (sendPB.getCity_name().equals(sendPB.getProvinve_name())) {
                sendAddress.setText(sendPB.getProvinve_name() + " " + sendPB.getArea_name());
            } else {
                sendAddress.setText(sendPB.getProvinve_name() + " " + sendPB.getCity_name() + " " + sendPB.getArea_name());
            }
        }
    }

    /**
     * 初始化选择时间
     */
    private void initTimePickerView(String title) {
        // Refreshes the current-time fields, so the picker's lower bound and initial selection are
        // the current minute.
        getCurrentDateTime();
        Calendar startDate = Calendar.getInstance();
        Calendar chooseDate = Calendar.getInstance();
        // months is 1-based, so one is subtracted for Calendar.set; seconds keep the value from
        // getInstance.
        startDate.set(curYear, months-1, days, hours, mins);
        chooseDate.set(curYear,months-1,days,hours,mins);
        Calendar endDate = Calendar.getInstance();
        // The upper bound is about eight months ahead. Calendar accepts a month index past 11 and
        // rolls it into the next year: MONTH 6 (July) plus 8 gives 14, which becomes March of the
        // following year.
        int month_e = endDate.get(Calendar.MONTH) + 8;
        int year_e = endDate.get(Calendar.YEAR);
        if (month_e < months-1) {
            year_e += 1;
        }
        endDate.set(year_e, month_e, endDate.get(Calendar.DAY_OF_MONTH));
        TimePickerView pvTme = new TimePickerView.Builder(mBaseActivity, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v, TimePickerView view) {
                String time = CommonUtils.getTimeFormat(date, "yyyy-MM-dd HH:mm");
                // The picker range starts at the minute it opened, so a slow choice can fall
                // behind now. Such a time is refused with a toast and the picker stays open.
                if (date.getTime() < new Date().getTime()) {
                    ToastUtil.showToast(mBaseActivity, "无法选择之前的时间，请适当顺延");
                } else {
                    if (isChooseSendTime) {
                        sendDate = date;
                        sendTime.setText(time);
                        view.dismiss();
                    } else {
                        receiveDate = date;
                        receiveTime.setText(time);
                        view.dismiss();
                    }
                }
            }
        })
                .setType(TimePickerView.Type.MONTH_DAY_HOUR_MIN)
                .setContentSize(20)
                .setTitleText(title)
                .setDate(chooseDate)
                .setRangDate(startDate, endDate)
                .isCyclic(false)//不循环滚动
                .build();
        pvTme.show();
    }


    /**
     * Also returns the values as an array in the order year, month, day, hour, minute, weekday;
     * the caller here uses only the fields.
     */
    private int[] getCurrentDateTime() {
        Calendar c = Calendar.getInstance();
        curYear = c.get(Calendar.YEAR);
        months = c.get(Calendar.MONTH) + 1;
        days = c.get(Calendar.DAY_OF_MONTH);
        week = c.get(Calendar.DAY_OF_WEEK);
        hours = c.get(Calendar.HOUR_OF_DAY);
        mins = c.get(Calendar.MINUTE);
        return new int[]{curYear, months, days, hours, mins, week};
    }


}
