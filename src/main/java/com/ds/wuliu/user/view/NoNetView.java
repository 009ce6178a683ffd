/*
 * A compound view for when there is no network. It inflates nonet_layout into itself and exposes
 * setters that attach click handlers to the back area and the refresh icon and that show or hide
 * the title bar.
 */
package com.ds.wuliu.user.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ds.wuliu.user.R;

public class NoNetView extends RelativeLayout {

    FrameLayout back;
    ImageView refreshIv;
    RelativeLayout title;

    public NoNetView(Context context) {
        this(context, null);
    }

    public NoNetView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // With attachToRoot set to true, the inflated children become part of this view and the
        // returned view is this view itself, so the lookups below search its own children.
        View view = LayoutInflater.from(context).inflate(R.layout.nonet_layout,this,true);
        back = (FrameLayout) view.findViewById(R.id.back);
        refreshIv = (ImageView) view.findViewById(R.id.refresh_iv);
        title = (RelativeLayout) view.findViewById(R.id.title);
    }

    public NoNetView(Context context, AttributeSet attrs, int defStyleAttr) {
        // defStyleAttr is not passed on; this constructor reuses the two-argument setup.
        this(context, attrs);
    }

    public void setBack(View.OnClickListener onClickListener) {
        back.setOnClickListener(onClickListener);
    }

    public void setRefreshIv(View.OnClickListener onClickListener) {
        refreshIv.setOnClickListener(onClickListener);
    }

    public void setTitleVisiable(boolean isVisiable){
        // GONE is used rather than INVISIBLE, so a hidden title takes up no layout space.
        title.setVisibility(isVisiable? VISIBLE : GONE);
    }

}
