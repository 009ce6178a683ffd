/*
 * Renders BillBean entries held by MBaseAdapter as rows showing a title, a formatted time, the
 * amount and the amount before the change. Row views are recycled through the holder kept in each
 * view's tag.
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
import com.ds.wuliu.user.dataBean.BillBean;
import com.ds.wuliu.user.utils.CommonUtils;

import java.util.Date;

public class BillAdapter extends MBaseAdapter<BillBean> {

    public BillAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.item_bill, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        BillBean item = getItem(position);
        // The title is set only when it is non-empty. Otherwise the view keeps its current text,
        // which on a recycled row is the earlier item's title.
        if (!TextUtils.isEmpty(item.getTitle())) {
            viewHolder.title_item.setText(item.getTitle());
        }
        Date d = new Date(item.getCurrentTime());
        String dataStr;
        if (d != null) {
            // The format is year-month-day with 24-hour hours and minutes.
            dataStr = CommonUtils.getTimeFormat(d, "yyyy-MM-dd HH:mm");
            viewHolder.time_item.setText(dataStr);
        }
        // Both amounts appear in their plain string form through concatenation with an empty
        // string, with no currency or rounding applied here.
        viewHolder.countTv.setText(item.getAmount() + "");
        viewHolder.decountTv.setText(item.getBefore_amount()+"");
        return convertView;
    }

    static class ViewHolder {
        @InjectView(R.id.title_item)
        TextView title_item;
        @InjectView(R.id.time_item)
        TextView time_item;
        @InjectView(R.id.count_tv)
        TextView countTv;
        @InjectView(R.id.decount_tv)
        TextView decountTv;


        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
