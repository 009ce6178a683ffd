/*
 * Lists car property groups, each row showing the group's name above a grid of its values with the
 * group's unit appended. The outer adapter inflates rows, caches their views in a ViewHolder and
 * gives each bound row a fresh GridViewAdapter over that group's set list. In each grid, tapping
 * an unselected value clears the others in that group and selects it, and tapping the selected one
 * clears it. The selection lives in the SetListBean objects, so whoever holds the same beans, for
 * example through getListData, sees it.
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
import com.ds.wuliu.user.result.CarPropertyListResult;
import com.ds.wuliu.user.result.SizeAndWeightResult;
import com.ds.wuliu.user.view.MyGridView;

import java.util.List;

public class CarTypeFilterAdapter extends BaseAdapter {
    /**
     * getCount treats a null list as empty, while getItem and getView expect it to be set.
     */
    public List<CarPropertyListResult.CarpropertyListBean> list;
    public Context mContext;
    public List<SizeAndWeightResult.SizeWeightBean> my_value;

    public CarTypeFilterAdapter(Context context, List<CarPropertyListResult.CarpropertyListBean> data) {
        list = data;
        mContext = context;
    }

    public List<CarPropertyListResult.CarpropertyListBean> getListData() {
        return list;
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
        ViewHolder viewHolder;
        // Recycled rows reuse the holder stored in the tag, so only new rows pay for inflation and
        // view lookups.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_car_type_filter, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (list.get(position) != null) {
            viewHolder.typeTitle.setText(list.get(position).getName());
            // A new grid adapter is built on every bind, so selection survives rebinding only
            // because it is stored in the beans.
            viewHolder.valueList.setAdapter(new GridViewAdapter(mContext, list.get(position).getSetList(),list.get(position).getUnit() ));
        }
        return convertView;
    }

    /**
     * Created once per inflated row; ButterKnife.inject fills typeTitle and valueList from the row
     * view.
     */
    static class ViewHolder {
        @InjectView(R.id.type_title)
        TextView typeTitle;
        @InjectView(R.id.value_list)
        MyGridView valueList;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    class GridViewAdapter extends BaseAdapter {
        public List<CarPropertyListResult.CarpropertyListBean.SetListBean> list;
        public Context mContext;
        public String unit;
        public GridViewAdapter(Context context, List<CarPropertyListResult.CarpropertyListBean.SetListBean> data,String unit) {
            list = data;
            mContext = context;
            this.unit = unit;
        }

        @Override
        public int getCount() {
            return list.size();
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            ChildViewHolder viewHolder;
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.home_item_car_type_gridview, null);
                viewHolder = new ChildViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ChildViewHolder) convertView.getTag();
            }
            if (list.get(position) != null) {
                // Example: value "4.2" with unit "m" shows "4.2m".
                viewHolder.textValue.setText(list.get(position).getValue()+unit);
                // Both branches are needed because a recycled cell may still carry the previous
                // cell's selected state.
                if (list.get(position).isSelected()) {
                    viewHolder.textValue.setSelected(true);
                } else {
                    viewHolder.textValue.setSelected(false);
                }
                // The listener is re-attached on each bind, so it acts on the position this cell
                // currently shows.
                viewHolder.textValue.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the selected value deselects it. Otherwise every value in the
                        // group is cleared first and then this one set, so one tap never leaves
                        // two values selected.
                        if (list.get(position).isSelected()) {
                            list.get(position).setSelected(false);
                        } else {
                            for(CarPropertyListResult.CarpropertyListBean.SetListBean item : list ){
                                if(item.isSelected()) {
                                    item.setSelected(false);
                                }
                            }
                            list.get(position).setSelected(true);
                        }
                        // Redraws the grid so each cell picks up its new selected state.
                        notifyDataSetChanged();
                    }
                });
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
    
}
