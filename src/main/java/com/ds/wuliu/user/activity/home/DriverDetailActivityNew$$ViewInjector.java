/*
 * Binds the views of DriverDetailActivityNew's layout to its fields and wires its click handling.
 * inject looks up each required id in source through the ButterKnife finder, casts the view to the
 * field's declared widget type and stores it on target. For the four clickable ids it attaches a
 * debouncing listener that forwards the clicked view to target.onViewClicked. reset undoes only
 * the field side, setting every injected field back to null so the activity stops holding its
 * views; the click listeners stay on the views.
 */
package com.ds.wuliu.user.activity.home;

import android.view.View;

import butterknife.ButterKnife;

import com.ds.wuliu.user.R;

public class DriverDetailActivityNew$$ViewInjector {
  /**
   * Each findRequiredView call fails, naming the quoted field or method, when source has no view
   * with that id. A layout missing any one of these ids therefore stops injection partway, with
   * the fields before it already set and the ones after it left null.
   */
  public static void inject(ButterKnife.Finder finder, final com.ds.wuliu.user.activity.home.DriverDetailActivityNew target, Object source) {
    View view;
    // One local view is reused for every lookup. Each cast below throws ClassCastException if the
    // layout declares a different widget type for that id than the field expects.
    view = finder.findRequiredView(source, R.id.driver_head, "field 'driverHead'");
    target.driverHead = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'");
    target.nameTv = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.long_tv, "field 'longTv'");
    target.longTv = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.style_tv, "field 'styleTv'");
    target.styleTv = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.weight_tv, "field 'weightTv'");
    target.weightTv = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.trade_number_tv, "field 'tradeNumberTv'");
    target.tradeNumberTv = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.car_number, "field 'carNumber'");
    target.carNumber = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.brand_tv, "field 'brandTv'");
    target.brandTv = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.comment_count, "field 'commentCount'");
    target.commentCount = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.ratingBar, "field 'ratingBar'");
    target.ratingBar = (com.ds.wuliu.user.view.RatingBar) view;
    view = finder.findRequiredView(source, R.id.score_tv, "field 'scoreTv'");
    target.scoreTv = (android.widget.TextView) view;
    // load_more is both stored as moreTv and wired for clicks, so its description names the field
    // and the method together.
    view = finder.findRequiredView(source, R.id.load_more, "field 'moreTv' and method 'onViewClicked'");
    target.moreTv = (android.widget.TextView) view;
    // DebouncingOnClickListener drops a click that arrives while the previous one is still
    // pending, so a quick double tap reaches onViewClicked once. Every listener here passes the
    // clicked view through so onViewClicked can switch on its id.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View view
        ) {
          target.onViewClicked(view);
        }
      });
    view = finder.findRequiredView(source, R.id.grid_view, "field 'gridView'");
    target.gridView = (com.ds.wuliu.user.view.MyGridView) view;
    view = finder.findRequiredView(source, R.id.my_flow_layout, "field 'flowViewGroup'");
    target.flowViewGroup = (com.ds.wuliu.user.view.FlowLayout) view;
    view = finder.findRequiredView(source, R.id.comment_listView, "field 'commentListView'");
    target.commentListView = (android.widget.ListView) view;
    // all_car_layout is stored as allCarTv, a RelativeLayout despite the field name, and shares
    // the same click forwarding.
    view = finder.findRequiredView(source, R.id.all_car_layout, "field 'allCarTv' and method 'onViewClicked'");
    target.allCarTv = (android.widget.RelativeLayout) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View view
        ) {
          target.onViewClicked(view);
        }
      });
    view = finder.findRequiredView(source, R.id.collect_click, "field 'collect_tv'");
    target.collect_tv = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.image_collect, "field 'image_collect'");
    target.image_collect = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.text_collect, "field 'text_collect'");
    target.text_collect = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.phone_click, "field 'imageView_phone'");
    target.imageView_phone = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.my_scrollView, "field 'my_scrollView'");
    target.my_scrollView = (com.ds.wuliu.user.view.Wheel.MyScrollView) view;
    view = finder.findRequiredView(source, R.id.layout_top, "field 'layout_top'");
    target.layout_top = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.layout_head, "field 'layout_head'");
    target.layout_head = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.layout_first, "field 'layout_first'");
    target.layout_first = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.layout_second, "field 'layout_second'");
    target.layout_second = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.layout_third, "field 'layout_third'");
    target.layout_third = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.background_image, "field 'bg_image'");
    target.bg_image = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.layout_tt, "field 'layout_tt'");
    target.layout_tt = (android.widget.RelativeLayout) view;
    // back_iv and location_iv have no field; they are looked up only to attach the click
    // forwarder, so reset has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View view
        ) {
          target.onViewClicked(view);
        }
      });
    view = finder.findRequiredView(source, R.id.location_iv, "method 'onViewClicked'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View view
        ) {
          target.onViewClicked(view);
        }
      });
  }

  /**
   * Clears exactly the fields inject assigned, in the same order. Calling inject again reassigns
   * all of them.
   */
  public static void reset(com.ds.wuliu.user.activity.home.DriverDetailActivityNew target) {
    target.driverHead = null;
    target.nameTv = null;
    target.longTv = null;
    target.styleTv = null;
    target.weightTv = null;
    target.tradeNumberTv = null;
    target.carNumber = null;
    target.brandTv = null;
    target.commentCount = null;
    target.ratingBar = null;
    target.scoreTv = null;
    target.moreTv = null;
    target.gridView = null;
    target.flowViewGroup = null;
    target.commentListView = null;
    target.allCarTv = null;
    target.collect_tv = null;
    target.image_collect = null;
    target.text_collect = null;
    target.imageView_phone = null;
    target.my_scrollView = null;
    target.layout_top = null;
    target.layout_head = null;
    target.layout_first = null;
    target.layout_second = null;
    target.layout_third = null;
    target.bg_image = null;
    target.layout_tt = null;
  }
}
