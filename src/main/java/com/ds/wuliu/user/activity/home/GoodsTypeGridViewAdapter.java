/*
 * Grid adapter that shows one text cell per GoodsTypeVo name and marks cells as selected from each
 * item's select flag. changeColor rewrites those flags from a chosen name and refreshes the grid,
 * and getView reflects them through setSelected.
 */
package com.ds.wuliu.user.activity.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ds.wuliu.user.R;
import com.ds.wuliu.user.dataBean.GoodsTypeVo;

import java.util.List;

public class GoodsTypeGridViewAdapter extends BaseAdapter {

    public List<GoodsTypeVo> list;
    public Context mContext;

    public GoodsTypeGridViewAdapter(Context mContext, List<GoodsTypeVo> list) {
        this.list = list;
        this.mContext = mContext;
    }


    /**
     * Clears every item's flag, then sets it on each item whose trimmed name equals str, so
     * duplicate names all end up selected. A null str throws. notifyDataSetChanged runs once per
     * item, and an empty list never triggers a refresh.
     */
    public void changeColor(String str) {

        for (int i = 0; i < list.size(); i++) {
            list.get(i).setSelect(false);

            if (str.equals(list.get(i).getName().trim())) {
                list.get(i).setSelect(true);
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // A null list shows zero cells instead of throwing.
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
        // Recycled cells carry their ChildViewHolder in the view tag, so the inflate and lookup
        // run only for new cells.
        ChildViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_car_type_gridview, null);
            holder = new ChildViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        // A null entry skips the binding, so the cell keeps whatever the recycled view last
        // showed.
        if (list.get(position) != null) {
            holder.textValue.setText(list.get(position).getName());
            if(list.get(position).isSelect()){
                holder.textValue.setSelected(true);
            }else{
                holder.textValue.setSelected(false);
            }
        }

        return convertView;
    }


    class ChildViewHolder {

        @InjectView(R.id.text_value)
        TextView textValue;

        ChildViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

}
