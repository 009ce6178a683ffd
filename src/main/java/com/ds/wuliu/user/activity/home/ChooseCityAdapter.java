/*
 * Shows city names as selectable cells, with each cell's selected state mirroring the isChoose
 * flag of its ChooseCityBean. Views are recycled through a ChildViewHolder kept in the tag.
 * changeColor marks as chosen each city whose trimmed name equals the given string, unmarks the
 * rest, then redraws.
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
import com.ds.wuliu.user.dataBean.ChooseCityBean;

import java.util.List;

public class ChooseCityAdapter extends BaseAdapter {
    public List<ChooseCityBean> list;
    public Context mContext;
    public ChooseCityAdapter(Context context, List<ChooseCityBean> data) {
        list = data;
        mContext = context;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ChildViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_city_choose, null);
            viewHolder = new ChildViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ChildViewHolder) convertView.getTag();
        }
        if (list.get(position) != null) {
            viewHolder.textValue.setText(list.get(position).getName());
            // Both branches are set because a recycled cell would otherwise keep the previous
            // city's state.
            if (list.get(position).isChoose()) {
                viewHolder.textValue.setSelected(true);
            } else {
                viewHolder.textValue.setSelected(false);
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
    /**
     * city must not be null. Example: "Wuhan" matches a bean named " Wuhan " because the name is
     * trimmed, but the argument itself is not trimmed. If no name matches, every bean ends up
     * unchosen.
     */
    public void changeColor(String city){
        for(int i = 0; i<list.size();i++){
            list.get(i).setChoose(false);
            if (city.equals(list.get(i).getName().trim())) {
                list.get(i).setChoose(true);
            }
            notifyDataSetChanged();
        }
    }

}
