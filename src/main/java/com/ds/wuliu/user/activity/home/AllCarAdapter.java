/*
 * Binds a caller-owned list of CarBean to rows of the item_all_car layout, reusing recycled rows
 * through a ViewHolder kept in each view's tag.
 */
package com.ds.wuliu.user.activity.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ds.wuliu.user.R;
import com.ds.wuliu.user.dataBean.CarBean;
import com.ds.wuliu.user.utils.CommonUtils;

import java.util.List;

/**
 * All cars of a driver, one row each: plate, type and brand, length and load.
 */
public class AllCarAdapter extends BaseAdapter {
    private Context mContext;
    private List<CarBean> list;

    public AllCarAdapter(Context context, List<CarBean> list) {
        this.mContext = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view shows no rows instead of failing.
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
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_all_car, null);
            holder = new ViewHolder(convertView);
            // The holder stored in the tag lets recycled rows skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CarBean car = list.get(position);
        holder.carNumber.setText(car.getCar_number());
        // The brand is appended after two spaces only when it is present; for example, type A with
        // brand B shows "A  B", and with an empty brand just "A".
        holder.typeTv.setText(CommonUtils.isEmpty(car.getBrand_name()) ? car.getType_name() : car.getType_name() + "  " + car.getBrand_name());
        // Length and load are concatenated as they come; for example, 9.6 and 20 give 车长9.6米
        // 载重20吨.
        holder.sizeTv.setText("车长" + car.getCar_length() + "米  载重" + car.getCar_carry() + "吨");
        return convertView;
    }

    static class ViewHolder {
        TextView carNumber;
        TextView typeTv;
        TextView sizeTv;

        ViewHolder(View view) {
            carNumber = (TextView) view.findViewById(R.id.car_number);
            typeTv = (TextView) view.findViewById(R.id.type_tv);
            sizeTv = (TextView) view.findViewById(R.id.size_tv);
        }
    }
}
