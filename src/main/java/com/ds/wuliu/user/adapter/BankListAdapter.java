/*
 * Shows up to four LoansBean entries from a list the caller supplies. Each row has a project
 * title, a start and an end amount, a project description and a progress bar. The list is held by
 * reference and exposed through a public field and getListData, so changes made elsewhere appear
 * after notifyDataSetChanged. Recycled rows reuse the holder stored in the view's tag.
 */
package com.ds.wuliu.user.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ds.wuliu.user.R;
import com.ds.wuliu.user.dataBean.LoansBean;

import java.util.List;

public class BankListAdapter extends BaseAdapter {
    public Context mContext;
    public List<LoansBean> list;

    public List<LoansBean> getListData() {
        return list;
    }

    public BankListAdapter(Context context, List<LoansBean> list) {
        this.list = list;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        // shows at most four entries
        return list == null ? 0 : Math.min(list.size(), 4);
    }

    @Override
    public Object getItem(int position) {
        // The list view only asks for positions below getCount, so with a long list index three is
        // the highest requested.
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
            // Inflated with no parent, so layout parameters on the root of item_bank are not
            // applied to the row.
            convertView = View.inflate(mContext, R.layout.item_bank, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A null entry skips all binding, so a recycled row keeps whatever the item it last showed
        // had set.
        if (list.get(position) != null) {
            LoansBean loansBean = list.get(position);
            viewHolder.item_title.setText(loansBean.getProject());
            // Both amounts are shown in their plain string form through concatenation with an
            // empty string.
            viewHolder.money_start.setText(loansBean.getStart_money() + "");
            viewHolder.money_end.setText(loansBean.getEnd_money() + "");
            viewHolder.item_text.setText(loansBean.getProject_item());
            // ProgressBar clamps the value to the range from zero to its max.
            viewHolder.progressBar.setProgress(loansBean.getProgress());

        }
        return convertView;

    }
    static class ViewHolder {
        @InjectView(R.id.item_title)
        TextView item_title;
        @InjectView(R.id.money_start)
        TextView money_start;
        @InjectView(R.id.money_end)
        TextView money_end;
        @InjectView(R.id.item_text)
        TextView item_text;
        @InjectView(R.id.progressBar)
        ProgressBar progressBar;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
