/*
 * Lets the user pick month, day, hour and minute on scrolling wheels, with the year and month
 * wheels starting at the current date. setWindowParam fills the wheels and preselects year and
 * month; a month change rebuilds the day wheel through updateDay, which also reads the selected
 * year. The OK button dismisses the dialog and passes month, day, hour and minute to the CallBack;
 * the year only shapes the day list.
 */
package com.ds.wuliu.user.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ds.wuliu.user.R;
import com.ds.wuliu.user.utils.DateObjectUtil;
import com.ds.wuliu.user.view.Wheel.adapters.ArrayWheelAdapter;
import com.ds.wuliu.user.view.Wheel.adapters.NumericWheelAdapter;
import com.ds.wuliu.user.view.Wheel.views.OnWheelChangedListener;
import com.ds.wuliu.user.view.Wheel.views.WheelView;

import java.util.Calendar;

public class ChooseTimeDateDialog extends BaseDialog implements OnWheelChangedListener {

    ImageView closeIv;
    Button okBtn;
    TextView titleName;
    WheelView yearWv;
    WheelView monthWv;
    WheelView dayWv;
    WheelView hourWv;
    WheelView minWv;

    private Context context;
    private CallBack callBack;

    public ChooseTimeDateDialog(Context context, ChooseTimeDateDialog.CallBack callBack) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.callBack = callBack;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_timeselector;
    }

    @Override
    protected void findViews() {
        closeIv = (ImageView) findViewById(R.id.close_iv);
        okBtn = (Button) findViewById(R.id.ok_tv);
        titleName = (TextView) findViewById(R.id.title_name);
        yearWv = (WheelView) findViewById(R.id.year);
        monthWv = (WheelView) findViewById(R.id.month);
        dayWv = (WheelView) findViewById(R.id.day);
        hourWv = (WheelView) findViewById(R.id.hour);
        minWv = (WheelView) findViewById(R.id.min);

    }

    /**
     * yearList and monthList are assigned here before getCurrYearIndex, getCurrMonthIndex and
     * updateDay read them, so this order must stay.
     */
    @Override
    protected void setWindowParam() {
        yearWv.setVisibleItems(5);
        monthWv.setVisibleItems(5);
        dayWv.setVisibleItems(5);
        hourWv.setVisibleItems(5);
        minWv.setVisibleItems(5);

        int year = Calendar.getInstance().get(Calendar.YEAR);
        yearList = DateObjectUtil.getYearList(year);
        monthList = DateObjectUtil.getMonthList();
        yearWv.setViewAdapter(
                new ArrayWheelAdapter<String>(context, yearList));
        // The wheel gets a fresh getMonthList result while indices are later read against
        // monthList, so both calls must return the same order.
        monthWv.setViewAdapter(
                new ArrayWheelAdapter<String>(context, DateObjectUtil.getMonthList()));
        // Range 1 to 24; okBtn sends the label shown, the 0-based index plus one.
        hourWv.setViewAdapter(
                new NumericWheelAdapter(context, 1, 24));
        // Minutes 1 to 59; the callback likewise gets the label, not the 0-based index.
        minWv.setViewAdapter(
                new NumericWheelAdapter(context, 1, 59));
        int[] currDate = getCurrentDateTime();
        yearWv.setCurrentItem(getCurrYearIndex(currDate[0]));
        monthWv.setCurrentItem(getCurrMonthIndex(currDate[1]));
        // Registered after the preselection, so that setCurrentItem does not reach onChanged; the
        // day wheel is filled by the direct call below.
        monthWv.addChangingListener(this);
        // fill the day wheel for the initially selected month
        updateDay();
        addListener();
    }

    private void addListener() {
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the callback. Each month label is a number plus one
                // trailing character, cut off before parsing; the day is parsed from days at the
                // day wheel's index.
                dismiss();
                callBack.callBack(Integer.parseInt(monthList[monthWv.getCurrentItem()].substring(0,
                        monthList[monthWv.getCurrentItem()].length() - 1)),
                        Integer.parseInt(days[dayWv.getCurrentItem()]),
                        hourWv.getCurrentItem() + 1,
                        minWv.getCurrentItem() + 1);
            }
        });
    }

    public void setTitleName(String name) {
        titleName.setText(name);
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Only the month wheel is listened to, so the day list is rebuilt here and in
        // setWindowParam, not on a year change.
        if (wheel == monthWv) {
            updateDay();
        }
    }

    /**
     * 根据当前的月,更新月内天数
     */
    private void updateDay() {
        // Both the month and the year wheel indices are read, since getDayList is given both
        // values.
        String monthstr = monthList[monthWv.getCurrentItem()];
        currMonth = Integer.parseInt(monthstr.substring(0, monthstr.length() - 1));
        currYear = Integer.parseInt(yearList[yearWv.getCurrentItem()]);
        days = DateObjectUtil.getDayList(currYear, currMonth);
        if (null == days) {
            days = new String[]{""};
        }
        dayWv.setViewAdapter(
                new ArrayWheelAdapter<String>(context, days));
        // Resetting to the first day keeps an index from a longer month from pointing past the end
        // of a shorter one.
        dayWv.setCurrentItem(0);
        currDay = Integer.parseInt(days[dayWv.getCurrentItem()]);
    }

    /**
     * currYear, currMonth and currDay are written by updateDay; days backs the day wheel and is
     * read by the OK button.
     */
    int currYear;
    int currMonth;
    int currDay;
    String[] days;
    String[] monthList;
    String[] yearList;
    /**
     * Written by getCurrentDateTime.
     */
    private int year;// 年
    private int month;// 月
    private int day;// 日
    private int hour;// 小时
    private int minute;// 分钟
    private int week;// 星期几

    /**
     * 获得当前日期与时间
     */
    private int[] getCurrentDateTime() {
        Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR); // 获取当前年份
        // Calendar.MONTH counts from 0, so adding 1 gives 1 to 12 to match the parsed month
        // labels.
        month = c.get(Calendar.MONTH) + 1;// 获取当前月份
        day = c.get(Calendar.DAY_OF_MONTH);// 获取当日期
        week = c.get(Calendar.DAY_OF_WEEK);// 获取当前星期
        hour = c.get(Calendar.HOUR_OF_DAY);// 小时
        minute = c.get(Calendar.MINUTE);// 分钟
        return new int[]{year, month, day, hour, minute, week};
    }

    /**
     * 获取年指针
     */
    private int getCurrYearIndex(int year) {
        // Linear search that falls back to index 0 when the year is not in the list.
        for (int i = 0; i < yearList.length; i++) {
            if (Integer.parseInt(yearList[i]) == year) {
                return i;
            }
        }
        return 0;
    }


    /**
     * 获取月指针
     */
    private int getCurrMonthIndex(int month) {
        for (int i = 0; i < monthList.length; i++) {
            // Strips the label's last character before comparing, so month 3 matches the label
            // whose number part is 3.
            if (Integer.parseInt(monthList[i].substring(0, monthList[i].length() - 1)) == month) {
                return i;
            }
        }
        return 0;
    }

    public interface CallBack {
        void callBack(int month, int day, int hour, int minute);
    }
}
