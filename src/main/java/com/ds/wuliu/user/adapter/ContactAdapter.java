/*
 * Adapter for contact rows built on MBaseAdapter, which holds the list; getView picks the text for
 * a single name field, with a type flag choosing how a named contact is shown.
 */
package com.ds.wuliu.user.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ds.wuliu.user.R;
import com.ds.wuliu.user.dataBean.ContactListBean;
import com.ds.wuliu.user.utils.CommonUtils;

/**
 * Rows of contacts: the name, or the phone when there is no name. Type 1 (search results) adds
 * the phone after the name, since a search also matches by phone.
 */
public class ContactAdapter extends MBaseAdapter<ContactListBean> {
    /**
     * Defaults to 0; set it before the list is shown, since rows that are already bound keep their
     * text until they are bound again.
     */
    private int type;

    public ContactAdapter(Context context) {
        super(context);
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.item_contact_pingtai, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ContactListBean item = getItem(position);
        // An empty name wins over type; for example, a contact without a name shows only its
        // phone, even in type 1.
        if (CommonUtils.isEmpty(item.getName())) {
            viewHolder.nameTv.setText(item.getPhone());
        } else if (type == 1 && !CommonUtils.isEmpty(item.getPhone())) {
            // For example, name A with phone P shows "A  P"; a type 1 contact without a phone
            // shows just the name.
            viewHolder.nameTv.setText(item.getName() + "  " + item.getPhone());
        } else {
            viewHolder.nameTv.setText(item.getName());
        }
        return convertView;
    }

    static class ViewHolder {
        TextView nameTv;

        ViewHolder(View view) {
            nameTv = (TextView) view.findViewById(R.id.name_tv);
        }
    }
}
