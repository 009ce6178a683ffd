/*
 * Connects the views of DriverDetailActivity's layout to its fields and its click handler, in the
 * form ButterKnife expects of a view injector. inject looks up each id in source, casts the view
 * to the field's declared type and stores it on target. Five ids also get a click listener that
 * forwards to target.onViewClicked. reset clears the same fields again. inject only works once the
 * layout holding these ids is in place, because every lookup is required.
 */
package com.ds.wuliu.user.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ds.wuliu.user.R;
import com.ds.wuliu.user.utils.AnimPtrFrameLayout;
import com.ds.wuliu.user.view.FlowLayout;
import com.ds.wuliu.user.view.MyGridView;
import com.ds.wuliu.user.view.RatingBar;

public class DriverDetailActivity$$ViewInjector {
  /**
   * Each findRequiredView call fails at once if the id is missing from source, and the quoted text
   * names the field or method so the error says which binding broke. The cast after it fails if
   * the layout declares a different view class for that id.
   */
  public static void inject(ButterKnife.Finder finder, final DriverDetailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.driver_head, "field 'driverHead'");
    target.driverHead = (ImageView) view;
    view = finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'");
    target.nameTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.long_tv, "field 'longTv'");
    target.longTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.style_tv, "field 'styleTv'");
    target.styleTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.weight_tv, "field 'weightTv'");
    target.weightTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.trade_number_tv, "field 'tradeNumberTv'");
    target.tradeNumberTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.car_number, "field 'carNumber'");
    target.carNumber = (TextView) view;
    view = finder.findRequiredView(source, R.id.brand_tv, "field 'brandTv'");
    target.brandTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.comment_count, "field 'commentCount'");
    target.commentCount = (TextView) view;
    view = finder.findRequiredView(source, R.id.ratingBar, "field 'ratingBar'");
    target.ratingBar = (RatingBar) view;
    view = finder.findRequiredView(source, R.id.score_tv, "field 'scoreTv'");
    target.scoreTv = (TextView) view;
    // load_more is bound two ways: its view goes into moreTv and its clicks go to onViewClicked.
    // That handler tells this view apart from the other four only by its id.
    view = finder.findRequiredView(source, R.id.load_more, "field 'moreTv' and method 'onViewClicked'");
    target.moreTv = (TextView) view;
    // DebouncingOnClickListener lets one click through and drops rapid repeats, so a double tap
    // does not run the handler twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.grid_view, "field 'gridView'");
    target.gridView = (MyGridView) view;
    view = finder.findRequiredView(source, R.id.my_flow_layout, "field 'flowViewGroup'");
    target.flowViewGroup = (FlowLayout) view;
    view = finder.findRequiredView(source, R.id.comment_listView, "field 'commentListView'");
    target.commentListView = (ListView) view;
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = (ScrollView) view;
    view = finder.findRequiredView(source, R.id.comment_container, "field 'commentContainer'");
    target.commentContainer = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ship_btn, "field 'shipBtn'");
    target.shipBtn = (LinearLayout) view;
    // Clicks on allCarTv reach the all_car_tv case of onViewClicked, which opens the car list
    // popup.
    view = finder.findRequiredView(source, R.id.all_car_tv, "field 'allCarTv' and method 'onViewClicked'");
    target.allCarTv = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.no_car_info, "field 'noCarInfoTv'");
    target.noCarInfoTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.collect_tv, "field 'collect_tv'");
    target.collect_tv = (TextView) view;
    view = finder.findRequiredView(source, R.id.phone_click, "field 'imageView_phone'");
    target.imageView_phone = (ImageView) view;
    view = finder.findRequiredView(source, R.id.ptrframlayout, "field 'ptrframlayout'");
    target.ptrframlayout = (AnimPtrFrameLayout) view;
    // back_iv, location_iv and ship_tv have no field on the activity. Only their click listeners
    // are set, so reset has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.location_iv, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ship_tv, "method 'onViewClicked'");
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
   * Clears the 23 view fields that inject set, so the activity stops holding those views. The
   * listeners set in inject stay on the views.
   */
  public static void reset(DriverDetailActivity target) {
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
    target.scrollView = null;
    target.commentContainer = null;
    target.shipBtn = null;
    target.allCarTv = null;
    target.noCarInfoTv = null;
    target.collect_tv = null;
    target.imageView_phone = null;
    target.ptrframlayout = null;
  }
}
