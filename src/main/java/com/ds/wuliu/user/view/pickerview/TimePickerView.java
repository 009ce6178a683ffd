/*
 * Builds a bottom dialog holding four WheelViews. The constructor fills in a missing date, range
 * start or range end, then clamps the date into the range. initWheels lists every month from the
 * start month to the end month, and updateDays fills the day wheel for the chosen month, cut at
 * the range's first and last day. getTime rebuilds the picked time from the months list, firstDay
 * and the indexes of the four wheels. Only month and day follow the range; the hour and minute
 * wheels always offer the whole day.
 */
package com.ds.wuliu.user.view.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.ds.wuliu.user.R;
import com.ds.wuliu.user.view.Wheel.adapters.ArrayWheelAdapter;
import com.ds.wuliu.user.view.Wheel.views.OnWheelChangedListener;
import com.ds.wuliu.user.view.Wheel.views.WheelView;
import com.ds.wuliu.user.view.pickerview.utils.PickerViewAnimateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Date and time picker shown as a panel at the bottom of the screen: a title, 取消 and 确定, and
 * wheels for month, day, hour and minute within the range given to the Builder. 取消 closes it;
 * 确定 hands the picked time to the listener and leaves closing to it.
 */
public class TimePickerView {

    /**
     * Which fields the picker shows.
     */
    public enum Type {
        MONTH_DAY_HOUR_MIN
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v, TimePickerView view);
    }

    private Context context;
    private Dialog dialog;
    private View contentView;
    private WheelView monthWv;
    private WheelView dayWv;
    private WheelView hourWv;
    private WheelView minWv;
    private OnTimeSelectListener listener;
    private Calendar startDate;
    private Calendar endDate;
    /**
     * Text size in sp, applied to every wheel adapter.
     */
    private int contentSize;
    /** {year, month (0-based)} of each month wheel item. */
    private List<int[]> months = new ArrayList<int[]>();
    /** Day of month shown by the first day wheel item. */
    private int firstDay;

    private TimePickerView(Builder builder) {
        context = builder.context;
        listener = builder.listener;
        contentSize = builder.contentSize;
        startDate = builder.startDate;
        endDate = builder.endDate;
        // Without a set date, the picker starts at the current time.
        Calendar date = builder.date != null ? builder.date : Calendar.getInstance();
        if (startDate == null) {
            // A missing start defaults to the starting date itself. A missing end defaults to the
            // start plus 11 months, which gives 12 month items.
            startDate = (Calendar) date.clone();
        }
        if (endDate == null) {
            endDate = (Calendar) startDate.clone();
            endDate.add(Calendar.MONTH, 11);
        }
        // The date is moved onto the nearer end of the range, so the wheels can always select it.
        if (date.before(startDate)) {
            date = startDate;
        } else if (date.after(endDate)) {
            date = endDate;
        }

        contentView = LayoutInflater.from(context).inflate(R.layout.pickerview_time, null);
        TextView titleTv = (TextView) contentView.findViewById(R.id.tvTitle);
        titleTv.setText(builder.titleText == null ? "" : builder.titleText);
        monthWv = (WheelView) contentView.findViewById(R.id.month);
        dayWv = (WheelView) contentView.findViewById(R.id.day);
        hourWv = (WheelView) contentView.findViewById(R.id.hour);
        minWv = (WheelView) contentView.findViewById(R.id.min);
        initWheels(date);

        contentView.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        contentView.findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The listener receives this picker, so it can call dismiss itself once it
                    // accepts the time.
                    listener.onTimeSelect(getTime(), v, TimePickerView.this);
                }
            }
        });

        dialog = new Dialog(context, R.style.MyDialog);
        dialog.setContentView(contentView);
        // The dialog sits at the bottom of the screen at full width, and a tap outside it cancels
        // it.
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void initWheels(Calendar date) {
        Calendar c = Calendar.getInstance();
        c.clear();
        // The walk starts from the 1st of the start month, so the end month's own day cannot stop
        // the loop early. The loop ends after the end month.
        c.set(startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH), 1);
        int monthIndex = 0;
        while (c.get(Calendar.YEAR) < endDate.get(Calendar.YEAR)
                || (c.get(Calendar.YEAR) == endDate.get(Calendar.YEAR)
                && c.get(Calendar.MONTH) <= endDate.get(Calendar.MONTH))) {
            // Remembers which item holds the date's month. If that month is not listed, the wheel
            // starts at item 0.
            if (c.get(Calendar.YEAR) == date.get(Calendar.YEAR) && c.get(Calendar.MONTH) == date.get(Calendar.MONTH)) {
                monthIndex = months.size();
            }
            months.add(new int[]{c.get(Calendar.YEAR), c.get(Calendar.MONTH)});
            c.add(Calendar.MONTH, 1);
        }
        String[] monthLabels = new String[months.size()];
        for (int i = 0; i < monthLabels.length; i++) {
            // Calendar months are 0-based, so a stored month of 0 is labelled 1月.
            monthLabels[i] = (months.get(i)[1] + 1) + "月";
        }
        monthWv.setViewAdapter(textAdapter(monthLabels));
        monthWv.setCurrentItem(monthIndex);
        updateDays(date.get(Calendar.DAY_OF_MONTH));

        hourWv.setViewAdapter(textAdapter(numberLabels(0, 23, "时")));
        // Hour labels start at 00, so the hour equals its item index; the same holds for minutes.
        hourWv.setCurrentItem(date.get(Calendar.HOUR_OF_DAY));
        minWv.setViewAdapter(textAdapter(numberLabels(0, 59, "分")));
        minWv.setCurrentItem(date.get(Calendar.MINUTE));

        monthWv.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // firstDay still belongs to the old month at this point, so this is the day number
                // that was showing. updateDays then keeps that day in the new month where it fits.
                updateDays(firstDay + dayWv.getCurrentItem());
            }
        });
    }

    /**
     * Fills the day wheel for the picked month, cut to the range in its first and last month, and
     * selects the given day or the nearest one the wheel holds.
     */
    private void updateDays(int day) {
        int[] ym = months.get(monthWv.getCurrentItem());
        Calendar c = Calendar.getInstance();
        c.clear();
        // c.clear() drops the current time, so only the year, month and day set here count.
        c.set(ym[0], ym[1], 1);
        int lastDay = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        firstDay = 1;
        if (ym[0] == startDate.get(Calendar.YEAR) && ym[1] == startDate.get(Calendar.MONTH)) {
            // In the range's first month, days start at the range's start day. Starting from the
            // 20th, a 31-day month offers 20日 to 31日, which is 12 items.
            firstDay = startDate.get(Calendar.DAY_OF_MONTH);
        }
        if (ym[0] == endDate.get(Calendar.YEAR) && ym[1] == endDate.get(Calendar.MONTH)) {
            lastDay = Math.min(lastDay, endDate.get(Calendar.DAY_OF_MONTH));
        }
        dayWv.setViewAdapter(textAdapter(numberLabels(firstDay, lastDay, "日")));
        // A day past the month's end drops to its last day, and a day before firstDay drops to
        // item 0. With firstDay 20, day 25 gives item 5 and day 5 gives item 0.
        dayWv.setCurrentItem(Math.max(0, Math.min(day, lastDay) - firstDay));
    }

    private String[] numberLabels(int from, int to, String unit) {
        // The size is held at 0 when to is below from; 0 to 23 gives 24 labels.
        String[] labels = new String[Math.max(0, to - from + 1)];
        for (int i = 0; i < labels.length; i++) {
            // Numbers are padded to two digits, so 5 with 时 reads 05时.
            labels[i] = String.format("%02d", from + i) + unit;
        }
        return labels;
    }

    private ArrayWheelAdapter<String> textAdapter(String[] labels) {
        ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(context, labels);
        adapter.setTextSize(contentSize);
        return adapter;
    }

    /**
     * The picked time, at 0 seconds.
     */
    private Date getTime() {
        int[] ym = months.get(monthWv.getCurrentItem());
        Calendar c = Calendar.getInstance();
        // clear() also drops milliseconds, so the result lies exactly on the minute.
        c.clear();
        // The day number is firstDay plus the day index, the reverse of updateDays. The hour and
        // minute indexes are the values themselves.
        c.set(ym[0], ym[1], firstDay + dayWv.getCurrentItem(), hourWv.getCurrentItem(), minWv.getCurrentItem(), 0);
        return c.getTime();
    }

    public void show() {
        dialog.show();
        // The animation starts on the content right after show; PickerViewAnimateUtil decides
        // which animation resource plays.
        contentView.startAnimation(AnimationUtils.loadAnimation(context,
                PickerViewAnimateUtil.getAnimationResource(Gravity.BOTTOM, true)));
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public static class Builder {
        private Context context;
        private OnTimeSelectListener listener;
        private Type type = Type.MONTH_DAY_HOUR_MIN;
        /**
         * 18 sp unless setContentSize is called.
         */
        private int contentSize = 18;
        private String titleText;
        private Calendar date;
        private Calendar startDate;
        private Calendar endDate;
        private boolean cyclic;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /**
         * MONTH_DAY_HOUR_MIN is the only layout: wheels for month, day, hour and minute.
         */
        public Builder setType(Type type) {
            this.type = type;
            return this;
        }

        /**
         * Text size of the wheel items in sp.
         */
        public Builder setContentSize(int contentSize) {
            this.contentSize = contentSize;
            return this;
        }

        public Builder setTitleText(String titleText) {
            this.titleText = titleText;
            return this;
        }

        /**
         * The time selected when the picker opens.
         */
        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        /**
         * First and last day the wheels offer.
         */
        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            // Either end may be null. The picker then derives it from the date or from the start.
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        /**
         * The wheels never wrap round; every caller asks for false.
         */
        public Builder isCyclic(boolean cyclic) {
            this.cyclic = cyclic;
            return this;
        }

        /**
         * Each call makes a new picker, with its own dialog, from the current settings.
         */
        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
