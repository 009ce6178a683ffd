/*
 * Lists CashBean records held by the MBaseAdapter base class, one row per item. Each row shows the
 * subject, a formatted time and the price, and hides its fourth text view. Rows are recycled: the
 * holder made when a row is first inflated is stored as the view's tag and fetched again when the
 * row is reused.
 */
package com.ds.wuliu.user.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ds.wuliu.user.R;
import com.ds.wuliu.user.dataBean.CashBean;
import com.ds.wuliu.user.utils.CommonUtils;

import java.util.Date;

public class BalanceAdapter extends MBaseAdapter<CashBean> {

    public BalanceAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflating against parent with attachToRoot false keeps the layout's own size
            // attributes but does not add the row, since the list adds it itself.
            convertView = getInflater().inflate(R.layout.item_balance, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        CashBean item = getItem(position);
        // An empty subject clears the text the recycled row showed before.
        if (!TextUtils.isEmpty(item.getSubject())) {
            viewHolder.numTv.setText(item.getSubject());
        } else {
            viewHolder.numTv.setText("");
        }
        // The item's add time is wrapped in a Date and formatted as year-month-day with 24-hour
        // hours and minutes.
        Date d = new Date(item.getAdd_time());
        String dataStr;
        if (d != null) {
            dataStr = CommonUtils.getTimeFormat(d, "yyyy-MM-dd HH:mm");
            viewHolder.timeTv.setText(dataStr);
        }
        // Concatenating with an empty string turns the price into its plain string form, with no
        // rounding or currency added here.
        viewHolder.countTv.setText(item.getPrice() + "");
        // This list does not use the fourth column, so it is hidden on every bind, including on
        // recycled rows.
        viewHolder.decountTv.setVisibility(View.GONE);
        return convertView;
    }

    static class ViewHolder {
        @InjectView(R.id.num_tv)
        TextView numTv;
        @InjectView(R.id.time_tv)
        TextView timeTv;
        @InjectView(R.id.count_tv)
        TextView countTv;
        @InjectView(R.id.decount_tv)
        TextView decountTv;


        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
