/*
 * Fills a list row's holder with the row's name text and check-mark image, each looked up by id in
 * the inflated row view; reset nulls both fields again.
 */
package com.ds.wuliu.user.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ds.wuliu.user.R;

public class ChooseAddressPopWindow$Adapter$ViewHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, ChooseAddressPopWindow.Adapter.ViewHolder target, Object source) {
        View view;
        // Each cast must match the widget type in the row layout, or inject throws
        // ClassCastException.
        view = finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'");
        target.nameTv = (TextView) view;
        view = finder.findRequiredView(source, R.id.choose_iv, "field 'chooseIv'");
        target.chooseIv = (ImageView) view;
    }

    public static void reset(ChooseAddressPopWindow.Adapter.ViewHolder target) {
        target.nameTv = null;
        target.chooseIv = null;
    }
}
