/*
 * Lists EvaluateBean reviews from MBaseAdapter's data. Each row shows a circular avatar loaded by
 * Glide, the reviewer name, a star rating, the review text, an optional tag, the order number and
 * a formatted time. Recycled rows reuse the holder kept in the view's tag, so each bind overwrites
 * only the fields it sets.
 */
package com.ds.wuliu.user.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.ds.wuliu.user.R;
import com.ds.wuliu.user.dataBean.EvaluateBean;
import com.ds.wuliu.user.utils.CommonUtils;
import com.ds.wuliu.user.utils.GlideCircleTransform;
import com.ds.wuliu.user.utils.ImageViewPlus;
import com.ds.wuliu.user.view.RatingBar;

import java.util.Date;

public class EvaluateAdapter extends MBaseAdapter<EvaluateBean> {

    public EvaluateAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.item_evaluate, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        EvaluateBean ev = getItem(position);
        if (!CommonUtils.isEmpty(ev.getAvatar_url())) {
            // Glide crops the image to a circle through GlideCircleTransform and shows mine_avbg
            // while loading and on failure. No request is started for an empty url.
            Glide.with(getContext()).load(ev.getAvatar_url()).transform(new GlideCircleTransform(getContext())).error(R.mipmap.mine_avbg).placeholder(R.mipmap.mine_avbg).into(viewHolder.avaIv);
        }
        if (!CommonUtils.isEmpty(ev.getName())) {
            viewHolder.nameTv.setText(ev.getName());
        }
        // The int cast truncates toward zero, so a point of 4.5 reaches setStar as 4.
        viewHolder.ratingBar.setStar((int) ev.getPoint());
        if (!CommonUtils.isEmpty(ev.getContent())) {
            viewHolder.contentTv.setText(ev.getContent());
        }
        if (!CommonUtils.isEmpty(ev.getTag())) {
            viewHolder.tagTv.setText(ev.getTag());
            // The tag view is shown only when there is a tag and set to GONE otherwise, so it
            // takes no space in the row.
            viewHolder.tagTv.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tagTv.setVisibility(View.GONE);
        }
        if (!CommonUtils.isEmpty(ev.getOrder_id() + "")) {
            // The order number follows the label text in the same view.
            viewHolder.numTv.setText("订单号:" + ev.getOrder_num());
        }
        Date d = new Date(ev.getAdd_time());
        String dataStr;
        if (d != null) {
            // Formatted as year-month-day with 24-hour hours and minutes.
            dataStr = CommonUtils.getTimeFormat(d, "yyyy-MM-dd HH:mm");
            viewHolder.timeTv.setText(dataStr);
        }
        return convertView;
    }

    static class ViewHolder {
        @InjectView(R.id.ava_iv)
        ImageViewPlus avaIv;
        @InjectView(R.id.name_tv)
        TextView nameTv;
        @InjectView(R.id.ratingBar)
        RatingBar ratingBar;
        @InjectView(R.id.time_tv)
        TextView timeTv;
        @InjectView(R.id.content_tv)
        TextView contentTv;
        @InjectView(R.id.num_tv)
        TextView numTv;
        @InjectView(R.id.tag_tv)
        TextView tagTv;


        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
