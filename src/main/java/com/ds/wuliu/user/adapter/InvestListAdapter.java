/*
 * Fills each item_invest row from one InvestBean, inflating through the BaseActivity's own
 * LayoutInflater and reusing recycled rows through the holder kept in the view's tag.
 */
package com.ds.wuliu.user.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ds.wuliu.user.R;
import com.ds.wuliu.user.activity.base.BaseActivity;
import com.ds.wuliu.user.dataBean.InvestBean;

import java.util.List;

/**
 * Adapter over a caller-owned InvestBean list, showing title, percent and progress per row.
 */
public class InvestListAdapter extends BaseAdapter {
    /**
     * Typed as BaseActivity rather than Context because getView uses the activity's
     * getLayoutInflater.
     */
    private BaseActivity mContext;
    private List<InvestBean> list;

    public InvestListAdapter(BaseActivity context, List<InvestBean> list) {
        this.mContext = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list means no rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflating with the parent and false applies the parent's layout params without
            // attaching the row; the list view attaches it itself.
            convertView = mContext.getLayoutInflater().inflate(R.layout.item_invest, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        InvestBean investBean = list.get(position);
        viewHolder.item_title.setText(investBean.getInvest_title());
        // Set on every bind, since a recycled row still shows the previous item's values.
        viewHolder.percent.setText(investBean.getPercent());
        // ProgressBar clamps the value into its range; for example, 150 with a max of 100 shows a
        // full bar.
        viewHolder.progressBar.setProgress(investBean.getProgress());
        return convertView;
    }

    static class ViewHolder {
        TextView item_title;
        TextView percent;
        ProgressBar progressBar;

        ViewHolder(View view) {
            item_title = (TextView) view.findViewById(R.id.item_title);
            percent = (TextView) view.findViewById(R.id.percent);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        }
    }
}
