/*
 * Renders message rows for a ListView from a list of MessageBean that it shares by reference with
 * its caller. Each row is inflated once, given a ViewHolder stored in its tag, and reused. getView
 * fills the label, time, unread marker and content, coloring the bean's keyword inside the content
 * when one is set.
 */
package com.ds.wuliu.user.activity.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ds.wuliu.user.R;
import com.ds.wuliu.user.dataBean.MessageBean;
import com.ds.wuliu.user.utils.Commonutil;
import com.ds.wuliu.user.utils.StringFormatUtil;

import java.util.List;

public class MessageAdapter extends BaseAdapter {
    public List<MessageBean> list;
    public Context mContext;

    public MessageAdapter(Context mContext, List<MessageBean> list) {
        this.list = list;
        this.mContext = mContext;
    }

    public List<MessageBean> getListData() {
        return list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty instead of failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they shift when rows are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Only new rows inflate and bind views; recycled rows reuse the holder stored in their
        // tag.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_message_list, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();

        }
        // A null entry leaves the row's views as they were.
        if (list.get(position) != null) {
            MessageBean bean = list.get(position);
            if (bean.getKeyword() == null) {
                viewHolder.contentTv.setText(bean.getContent());
            } else {
                // Type 1 messages, the ones MessageActivity opens on click, color the keyword
                // through fillColorWithLine; other types use fillColor.
                if (bean.getType() == 1) {
                    viewHolder.contentTv.setText(new StringFormatUtil(mContext, bean.getContent(), bean.getKeyword() == null ? "" : bean.getKeyword(),
                            R.color.pickerview_timebtn_nor).fillColorWithLine().getResult());
                } else {
                    viewHolder.contentTv.setText(new StringFormatUtil(mContext, bean.getContent(), bean.getKeyword() == null ? "" : bean.getKeyword(),
                            R.color.pickerview_timebtn_nor).fillColor().getResult());
                }

            }

            viewHolder.labelTv.setText("【" + bean.getTitle() + "】");
            viewHolder.timeTv.setText(Commonutil.timeLongToString(bean.getSend_time()));
            // The unread dot shows only when is_read is 0.
            viewHolder.noticeIv.setVisibility(bean.getIs_read() == 0 ? View.VISIBLE : View.GONE);
        }
        return convertView;
    }

    static class ViewHolder {
        @InjectView(R.id.label_tv)
        TextView labelTv;
        @InjectView(R.id.notice_iv)
        ImageView noticeIv;
        @InjectView(R.id.time_tv)
        TextView timeTv;
        @InjectView(R.id.content_tv)
        TextView contentTv;

        ViewHolder(View view) {
            // ButterKnife fills the four fields from the row view.
            ButterKnife.inject(this, view);
        }
    }
}
