/*
 * Grid adapter that shows car type names and marks each cell selected from its bean's selected
 * flag. Each row view keeps a holder in its tag. changeBtn rewrites the flags and redraws. The
 * list is held by reference, so the selection lives in the caller's beans.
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
import com.ds.wuliu.user.result.CarTypeResult;

import java.util.List;

/**
 * 筛选车辆类型列表
 */

public class FilterTopGridViewAdapter extends BaseAdapter {

    public List<CarTypeResult.CartypeListBean> list;
    public Context mContext;
    /**
     * Read only when a new row view is inflated.
     */
    private int type;

    public FilterTopGridViewAdapter(Context mContext, List<CarTypeResult.CartypeListBean> list ) {
        this.list = list;
        this.mContext = mContext;
    }
    public void setType(int type){
        this.type = type ;
    }
    @Override
    public int getCount() {
            // A null list counts as empty.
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
        ChildViewHolder viewHolder ;
        // New views get a holder stored in their tag; recycled views reuse it, so textValue is
        // looked up once per view.
        if(convertView == null){
            if(type == 0){
                convertView = View.inflate(mContext, R.layout.gridview_item_car_type, null);
            }else{
                convertView = View.inflate(mContext, R.layout.gridview_item_car_type, null);
            }
            viewHolder = new ChildViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder=(ChildViewHolder) convertView.getTag();
        }
        // A null entry leaves the text and state of the recycled view unchanged.
        if (list.get(position) != null) {
            viewHolder.textValue.setText(list.get(position).getName());
            if (list.get(position).isSelected()) {
                viewHolder.textValue.setSelected(true);
            } else {
                viewHolder.textValue.setSelected(false);
            }
        }
        return convertView;
    }

    /**
     * 选中名称与给定值相同的车辆类型，其余取消选中
     */
    public void changeBtn(String flag ) {
        for(int i = 0 ; i < list.size() ; i ++){
            list.get(i).setSelected(false);
            // Only the name is trimmed, not flag. The match is exact and case-sensitive, and every
            // matching entry is selected.
            if(flag.equals(list.get(i).getName().trim())){
                list.get(i).setSelected(true);
            }
        }
        this.notifyDataSetChanged();
    }

    class ChildViewHolder {
        @InjectView(R.id.text_value)
        TextView textValue;

        ChildViewHolder(View view){
            ButterKnife.inject(this, view);
        }
    }
}
