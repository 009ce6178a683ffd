/*
 * Binds the views of one driver row in the order-detail list to the fields of
 * OrderDetailDriverAdapter.ViewHolder, and unbinds them again. inject looks up each view by its
 * resource ID in the given source and casts it to the field's type. reset nulls every field that
 * inject set, so the two methods must stay in step whenever a field is added or removed.
 */
package com.ds.wuliu.user.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ds.wuliu.user.R;
import com.ds.wuliu.user.utils.ImageViewPlus;
import com.ds.wuliu.user.view.RatingBar;

public class OrderDetailDriverAdapter$ViewHolder$$ViewInjector {
  /**
   * Each lookup uses findRequiredView, so a layout lacking one of these IDs makes injection fail
   * at that point, and the quoted description names the missing field. Each cast assumes the ID is
   * bound to the declared widget class.
   */
  public static void inject(ButterKnife.Finder finder, final OrderDetailDriverAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ava_iv, "field 'avaIv'");
    target.avaIv = (ImageViewPlus) view;
    view = finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'");
    target.nameTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.car_num, "field 'carNum'");
    target.carNum = (TextView) view;
    view = finder.findRequiredView(source, R.id.time_tv, "field 'timeTv'");
    target.timeTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.info_tv, "field 'infoTv'");
    target.infoTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.point_tv, "field 'pointTv'");
    target.pointTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.notice_tv, "field 'noticeTv'");
    target.noticeTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.ratingBar, "field 'ratingBar'");
    target.ratingBar = (RatingBar) view;
    view = finder.findRequiredView(source, R.id.send_ll, "field 'sendLl'");
    target.sendLl = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.waite_ll, "field 'waiteLL'");
    target.waiteLL = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.refuse_ll, "field 'refuseLL'");
    target.refuseLL = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.driver_money, "field 'driver_money'");
    target.driver_money = (TextView) view;
    view = finder.findRequiredView(source, R.id.station_name, "field 'station_name'");
    target.station_name = (TextView) view;
  }

  /**
   * Clears the same thirteen fields that inject fills, so the holder no longer refers to the row's
   * views.
   */
  public static void reset(OrderDetailDriverAdapter.ViewHolder target) {
    target.avaIv = null;
    target.nameTv = null;
    target.carNum = null;
    target.timeTv = null;
    target.infoTv = null;
    target.pointTv = null;
    target.noticeTv = null;
    target.ratingBar = null;
    target.sendLl = null;
    target.waiteLL = null;
    target.refuseLL = null;
    target.driver_money = null;
    target.station_name = null;
  }
}
