/*
 * Shows car length options in a grid. Each cell reads the value followed by the unit and is drawn
 * selected when its bean says so. The selection lives in the beans themselves: changeBtn rewrites
 * the flag across the shared list and asks the grid to redraw, and getView reads the flag back for
 * each cell.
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
import com.ds.wuliu.user.result.CarLengthResult;

import java.util.List;

public class CarLengthAdapter extends BaseAdapter {
    public Context mContext;
    public List<CarLengthResult.LengthBean> list;

    public CarLengthAdapter(Context context, List<CarLengthResult.LengthBean> list) {

        this.list = list;
        this.mContext = context;
    }

    @Override
    public int getCount() {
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
        ChildViewHolder childViewHolder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_car_type_gridview, null);
            childViewHolder = new ChildViewHolder(convertView);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }
        // Selected state is set in both branches so that a recycled cell never carries the
        // previous option's highlight.
        if (list.get(position) != null) {
            childViewHolder.textValue.setText(list.get(position).getValue() + list.get(position).getUnit());
            if (list.get(position).isSelected()) {
                childViewHolder.textValue.setSelected(true);
            } else {
                childViewHolder.textValue.setSelected(false);
            }
        }
        return convertView;

    }

    /**
     * 改变按钮
     */
    public void changeBtn(String type) {
        // Clears every flag first, then marks each entry whose trimmed value equals type. A type
        // of 4.2 selects the 4.2 option, duplicate values would all be selected, and no match
        // leaves nothing selected. type must be non-null.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setSelected(false);
            if (type.equals(list.get(i).getValue().trim())) {
                list.get(i).setSelected(true);
            }
        }
        // Triggers getView for the visible cells so the new flags are drawn.
        notifyDataSetChanged();
    }

    class ChildViewHolder {
        @InjectView(R.id.text_value)
        TextView textValue;

        ChildViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
