/*
 * Adapts a list of ShipTypeBean items into grid rows. Each row shows the item's value, and the
 * item's select flag sets whether its TextView is selected. Taps change the select flags in the
 * shared data list, so taps keep at most one item selected. changeBtn sets the selection from
 * outside by matching a value, and both paths redraw every row through notifyDataSetChanged.
 */
package com.ds.wuliu.user.activity.home;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ds.wuliu.user.R;
import com.ds.wuliu.user.adapter.MBaseAdapter;
import com.ds.wuliu.user.dataBean.ShipTypeBean;

public class ShipTypeAdapter extends MBaseAdapter<ShipTypeBean> {
    public ShipTypeAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when there is no view to reuse; its holder is stored as the
        // view's tag so later reuse skips the lookup.
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.item_car_type_gridview, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ShipTypeBean item = getItem(position);
        // When the value is null or empty, this block is skipped, so neither the text nor the
        // selected state is set for that row.
        if (!TextUtils.isEmpty(item.getValue())) {
            holder.textValue.setText(item.getValue());
            if (item.isSelect()) {
                holder.textValue.setSelected(true);
            } else {
                holder.textValue.setSelected(false);
            }
        }
        // Tapping a selected item clears it and leaves nothing selected. Tapping an unselected
        // item first clears every other item. For example, with A selected, tapping B leaves only
        // B selected, and tapping B again leaves none selected.
        holder.textValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击后更改布局
                if (item.isSelect()) {
                    item.setSelect(false);
                } else {
                    for (ShipTypeBean shipTypeBean : getDatas()) {
                        if (shipTypeBean.isSelect()) {
                            shipTypeBean.setSelect(false);
                        }
                    }
                    item.setSelect(true);
                }
                notifyDataSetChanged();
            }
        });
        return convertView;
    }
    /*刷新进入时的界面*/
    public void changeBtn(String type) {
            // Every item is cleared, and then any item whose trimmed value equals type is
            // selected. A null type, or an item with a null value, throws a NullPointerException
            // here.
            for (int i = 0; i < getCount(); i++) {
                getItem(i).setSelect(false);
                if (type.equals(getItem(i).getValue().trim())) {
                    getItem(i).setSelect(true);
                }
                notifyDataSetChanged();
            }


    }
    /**
     * ButterKnife.inject fills textValue from the row's text_value view.
     */
    static class ViewHolder {
        @InjectView(R.id.text_value)
        TextView textValue;
        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
