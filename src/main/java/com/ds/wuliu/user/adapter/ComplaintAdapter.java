/*
 * Lists ChooseString options from MBaseAdapter's data. Each row shows the name and, depending on
 * the item's check flag, either a selected state with green text or an unselected state with grey
 * text. Rows are recycled through the holder stored as the view's tag.
 */
package com.ds.wuliu.user.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ds.wuliu.user.R;
import com.ds.wuliu.user.dataBean.ChooseString;
import com.ds.wuliu.user.utils.CommonUtils;

public class ComplaintAdapter extends MBaseAdapter<ChooseString> {

    public ComplaintAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.item_complaint, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ChooseString item = getItem(position);
        // The name is only written when non-empty, so an empty name leaves the recycled row's
        // earlier text.
        if (!CommonUtils.isEmpty(item.getName())) {
            viewHolder.nameTv.setText(item.getName());
        }
        // Both branches set the selection and the color, so recycled rows never keep the previous
        // item's look. The flag is only read here, so a changed flag shows once the list redraws.
        if (item.isCheck()) {
            viewHolder.nameTv.setSelected(true);
            viewHolder.nameTv.setTextColor(getContext().getResources().getColor(R.color.green_text));
        } else {
            viewHolder.nameTv.setSelected(false);
            viewHolder.nameTv.setTextColor(getContext().getResources().getColor(R.color.grey_text));
        }
        return convertView;
    }

    static class ViewHolder {
        @InjectView(R.id.name_tv)
        TextView nameTv;


        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
