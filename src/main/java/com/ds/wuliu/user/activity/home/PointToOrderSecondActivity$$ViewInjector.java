/*
 * Binds the views of PointToOrderSecondActivity's layout to its fields and wires its two click
 * handlers. inject looks up each id in source through the Finder, casts the view to the field's
 * declared type and assigns it, while reset nulls the same twelve fields again. Both button ids
 * lead to the single onViewClicked method.
 */
package com.ds.wuliu.user.activity.home;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ds.wuliu.user.R;
import com.ds.wuliu.user.view.CommonTitlebar;
import com.ds.wuliu.user.view.MyGridView;

public class PointToOrderSecondActivity$$ViewInjector {
  /**
   * Each cast must match the view type declared in the layout, or a ClassCastException is thrown
   * here. The quoted text after each id names the field or method that needed that view.
   */
  public static void inject(ButterKnife.Finder finder, final PointToOrderSecondActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titlebar'");
    target.titlebar = (CommonTitlebar) view;
    view = finder.findRequiredView(source, R.id.car_type_grid_view, "field 'carTypeGridView'");
    target.carTypeGridView = (MyGridView) view;
    view = finder.findRequiredView(source, R.id.length_et, "field 'lengthEt'");
    target.lengthEt = (EditText) view;
    view = finder.findRequiredView(source, R.id.volumn_et, "field 'volumnEt'");
    target.volumnEt = (EditText) view;
    view = finder.findRequiredView(source, R.id.weight_et, "field 'weightEt'");
    target.weightEt = (EditText) view;
    view = finder.findRequiredView(source, R.id.number_et, "field 'numberEt'");
    target.numberEt = (EditText) view;
    view = finder.findRequiredView(source, R.id.total_weight_et, "field 'totalWeightEt'");
    target.totalWeightEt = (EditText) view;
    view = finder.findRequiredView(source, R.id.expand_arrow, "field 'expandArrow'");
    target.expandArrow = (ImageView) view;
    view = finder.findRequiredView(source, R.id.topView, "field 'topView'");
    target.topView = (ImageView) view;
    view = finder.findRequiredView(source, R.id.data_choose_view, "field 'dataChooseView'");
    target.dataChooseView = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.pic_grid, "field 'picgrid'");
    target.picgrid = (GridView) view;
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = (ScrollView) view;
    view = finder.findRequiredView(source, R.id.next_tv, "method 'onViewClicked'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double tap
    // on next_tv reaches onViewClicked once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // goods_type shares the same handler, and onViewClicked tells the two buttons apart by view
    // id.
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
   * Only the field references are cleared here. The click listeners set in inject stay attached to
   * their views.
   */
  public static void reset(PointToOrderSecondActivity target) {
    target.titlebar = null;
    target.carTypeGridView = null;
    target.lengthEt = null;
    target.volumnEt = null;
    target.weightEt = null;
    target.numberEt = null;
    target.totalWeightEt = null;
    target.expandArrow = null;
    target.topView = null;
    target.dataChooseView = null;
    target.picgrid = null;
    target.scrollView = null;
  }
}
