/*
 * Feeds a grid with price options from a list of ValueBean, showing each value followed by 元 and
 * marking the selected ones. getView recycles row views through a ChildViewHolder stored as the
 * view's tag, then sets the label's text and selected state from the bean at that position.
 */
package com.ds.wuliu.user.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ds.wuliu.user.R;
import com.ds.wuliu.user.result.ValueBean;

import java.util.List;

public class SelectMoneyAdapter extends BaseAdapter {

    private Context context;

    private List<ValueBean> list;


    public SelectMoneyAdapter(Context context, List<ValueBean> list) {
        this.context = context;
        this.list = list;

    }


    @Override
    public int getCount() {
        // A null list counts as empty, but getItem and getView index the list directly and assume
        // it is set.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ChildViewHolder viewHolder;

        if (view == null) {
            view = View.inflate(context, R.layout.item_car_type_gridview, null);
            viewHolder = new ChildViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ChildViewHolder) view.getTag();
        }
        if(list.get(i)!=null){

            viewHolder.textValue.setText(list.get(i).getValue() + "元");

            // The selected state is written both ways on every bind, so a recycled label never
            // keeps the previous entry's highlight.
            if(list.get(i).isSelected()){
                viewHolder.textValue.setSelected(true);
            }else{
                viewHolder.textValue.setSelected(false);
            }
        }



        return view;
    }

    class ChildViewHolder {

        @InjectView(R.id.text_value)
        TextView textValue;
        ChildViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

}
