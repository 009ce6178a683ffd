/*
 * Connects OrderChildTwo to the views of its inflated layout. inject looks up each id through the
 * ButterKnife finder on the given source, casts the view to the field's declared type and stores
 * it. It then puts click listeners on the next_tv and goods_type views, and both forward to
 * target.onViewClicked. reset clears the view fields that inject filled, so the activity stops
 * holding those views.
 */
package com.ds.wuliu.user.activity.ordered;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ds.wuliu.user.R;
import com.ds.wuliu.user.view.MyGridView;

public class OrderChildTwo$$ViewInjector {
    /**
     * Each findRequiredView call needs the id to exist under source; the quoted text names the
     * field or method in ButterKnife's error when it does not. Each cast must match the class the
     * layout declares for that id, or a ClassCastException stops injection partway and leaves the
     * later fields null.
     */
    public static void inject(ButterKnife.Finder finder, final OrderChildTwo target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.order_title, "field 'text_title'");
        target.text_title = (TextView) view;
        view = finder.findRequiredView(source, R.id.image_back, "field 'image_back'");
        target.image_back = (ImageView) view;
        view = finder.findRequiredView(source, R.id.car_type_grid_view, "field 'carTypeGridView'");
        // The car type grid is the project's MyGridView rather than a plain GridView, so the
        // layout must use that class for car_type_grid_view.
        target.carTypeGridView = (MyGridView) view;
        view = finder.findRequiredView(source, R.id.length_et, "field 'lengthEt'");
        target.lengthEt = (EditText) view;
        view = finder.findRequiredView(source, R.id.wide_et, "field 'wideEt'");
        target.wideEt = (EditText) view;
        view = finder.findRequiredView(source, R.id.height_et, "field 'heightEt'");
        target.heightEt = (EditText) view;
        view = finder.findRequiredView(source, R.id.weight_et, "field 'weightEt'");
        target.weightEt = (EditText) view;
        view = finder.findRequiredView(source, R.id.number_et, "field 'numberEt'");
        target.numberEt = (EditText) view;
        view = finder.findRequiredView(source, R.id.total_weight_et, "field 'totalWeightEt'");
        target.totalWeightEt = (EditText) view;
        view = finder.findRequiredView(source, R.id.expand_arrow, "field 'expandArrow'");
        target.expandArrow = (ImageView) view;
        view = finder.findRequiredView(source, R.id.data_choose_view, "field 'dataChooseView'");
        target.dataChooseView = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.pic_grid, "field 'picgrid'");
        target.picgrid = (GridView) view;
        view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
        target.scrollView = (ScrollView) view;
        view = finder.findRequiredView(source, R.id.weight_name_change, "field 'text_change'");
        target.text_change = (TextView) view;
        view = finder.findRequiredView(source, R.id.all_weight_name_change, "field 'text_all_weight_change'");
        target.text_all_weight_change = (TextView) view;
        view = finder.findRequiredView(source, R.id.cargo_pic_text, "field 'cargo_pic_text'");
        target.cargo_pic_text = (TextView) view;
        view = finder.findRequiredView(source, R.id.rest_et, "field 'rest_et'");
        target.rest_et = (EditText) view;
        view = finder.findRequiredView(source, R.id.input_cash, "field 'inputCash'");
        target.inputCash = (EditText) view;
        // next_tv and goods_type get no field; they are looked up only to attach a click listener.
        view = finder.findRequiredView(source, R.id.next_tv, "method 'onViewClicked'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    // DebouncingOnClickListener filters rapid repeat clicks before calling
                    // doClick, so a quick double tap on next does not run the handler twice.
                    @Override public void doClick(
                            View p0
                    ) {
                        // The clicked view is passed through so onViewClicked can tell the two ids
                        // apart with view.getId().
                        target.onViewClicked(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.goods_type, "method 'onViewClicked'");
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
     * Sets all eighteen view fields back to null; the click listeners added in inject stay on
     * their views.
     */
    public static void reset(OrderChildTwo target) {
        target.text_title = null;
        target.image_back = null;
        target.carTypeGridView = null;
        target.lengthEt = null;
        target.wideEt = null;
        target.heightEt = null;
        target.weightEt = null;
        target.numberEt = null;
        target.totalWeightEt = null;
        target.expandArrow = null;
        target.dataChooseView = null;
        target.picgrid = null;
        target.scrollView = null;
        target.text_change = null;
        target.text_all_weight_change = null;
        target.cargo_pic_text = null;
        target.rest_et = null;
        target.inputCash = null;
    }
}
