/*
 * Binds the views of the address popup's layout into the popup's fields and routes taps on the
 * back and confirm views to its onViewClicked method. inject looks up each id in source through
 * the ButterKnife finder, casts the view to the field's widget type and stores it on target. reset
 * nulls the same six fields afterwards. inject must run before the popup touches any of those
 * fields, which its constructor ensures by binding right after inflating the layout.
 */
package com.ds.wuliu.user.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ds.wuliu.user.R;

public class ChooseAddressPopWindow$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final ChooseAddressPopWindow target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.city_tv, "field 'cityTv'");
        target.cityTv = (TextView) view;
        view = finder.findRequiredView(source, R.id.province_lv, "field 'provinceLv'");
        target.provinceLv = (ListView) view;
        view = finder.findRequiredView(source, R.id.line1, "field 'line1'");
        target.line1 = (ImageView) view;
        view = finder.findRequiredView(source, R.id.city_lv, "field 'cityLv'");
        target.cityLv = (ListView) view;
        view = finder.findRequiredView(source, R.id.line2, "field 'line2'");
        target.line2 = (ImageView) view;
        view = finder.findRequiredView(source, R.id.area_lv, "field 'areaLv'");
        target.areaLv = (ListView) view;
        // The two click views are required as well, so a missing id fails with the quoted
        // description instead of leaving a null. DebouncingOnClickListener drops taps that follow
        // too closely, so one rapid double tap cannot confirm or clear twice.
        view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.add_tv, "method 'onViewClicked'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                });
    }

    /**
     * Only the fields are cleared; the click listeners set in inject stay on their views.
     */
    public static void reset(ChooseAddressPopWindow target) {
        target.cityTv = null;
        target.provinceLv = null;
        target.line1 = null;
        target.cityLv = null;
        target.line2 = null;
        target.areaLv = null;
    }
}
