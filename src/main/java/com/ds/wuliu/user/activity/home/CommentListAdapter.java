/*
 * Binds driver comments to rows of item_comment_list: a round avatar loaded by Glide, name, star
 * rating, optional tag, content and time. Rows are recycled through a ViewHolder kept in each
 * view's tag, so every field that can change is set again on each bind.
 */
package com.ds.wuliu.user.activity.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ds.wuliu.user.R;
import com.ds.wuliu.user.dataBean.EvaluateBean;
import com.ds.wuliu.user.utils.CommonUtils;
import com.ds.wuliu.user.utils.GlideCircleTransform;
import com.ds.wuliu.user.view.RatingBar;

import java.util.Date;
import java.util.List;

/**
 * Comments on a driver. Keeps the caller's list, so the caller adds a page to it and notifies.
 */
public class CommentListAdapter extends BaseAdapter {
    private Context mContext;
    private List<EvaluateBean> list;

    public CommentListAdapter(Context context, List<EvaluateBean> list) {
        this.mContext = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list shows as zero rows.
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
            convertView = View.inflate(mContext, R.layout.item_comment_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        EvaluateBean ev = list.get(position);
        // The same default image fills the slot while loading and on failure, so a recycled row
        // does not keep showing the previous comment's avatar.
        Glide.with(mContext).load(ev.getAvatar_url()).transform(new GlideCircleTransform(mContext))
                .error(R.mipmap.mine_avbg).placeholder(R.mipmap.mine_avbg).into(holder.headIv);
        holder.nameTv.setText(ev.getName());
        // The cast drops the fraction; for example, a point of 4.5 shows 4 stars.
        holder.ratingBar.setStar((int) ev.getPoint());
        holder.contentTv.setText(ev.getContent());
        // Both branches set visibility, since a recycled row may come from a comment whose tag was
        // shown or hidden.
        if (!CommonUtils.isEmpty(ev.getTag())) {
            holder.tagTv.setText(ev.getTag());
            holder.tagTv.setVisibility(View.VISIBLE);
        } else {
            holder.tagTv.setVisibility(View.GONE);
        }
        // new Date(long) reads add_time as milliseconds since the epoch, and the text is formatted
        // to the minute as year-month-day hour:minute.
        holder.timeTv.setText(CommonUtils.getTimeFormat(new Date(ev.getAdd_time()), "yyyy-MM-dd HH:mm"));
        return convertView;
    }

    static class ViewHolder {
        ImageView headIv;
        TextView nameTv;
        TextView timeTv;
        RatingBar ratingBar;
        TextView tagTv;
        TextView contentTv;

        ViewHolder(View view) {
            headIv = (ImageView) view.findViewById(R.id.head_iv);
            nameTv = (TextView) view.findViewById(R.id.name_tv);
            timeTv = (TextView) view.findViewById(R.id.time_tv);
            ratingBar = (RatingBar) view.findViewById(R.id.ratingBar);
            tagTv = (TextView) view.findViewById(R.id.tag_tv);
            contentTv = (TextView) view.findViewById(R.id.content_tv);
        }
    }
}
