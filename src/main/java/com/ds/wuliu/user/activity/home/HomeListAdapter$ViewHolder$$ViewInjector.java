/*
 * Binds the views of one driver row in the home list into a HomeListAdapter.ViewHolder. Each
 * required id is looked up in source and cast to its field type: location_tv and phone_driver to
 * ImageView, ratingBar to the app's own RatingBar, and the two layout sections to LinearLayout. A
 * missing id makes findRequiredView fail while the row is being built. reset() nulls all thirteen
 * references.
 */
package com.ds.wuliu.user.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ds.wuliu.user.R;
import com.ds.wuliu.user.view.RatingBar;

public class HomeListAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final HomeListAdapter.ViewHolder target, Object source) {
    View view;
    // address_view and standard_view are whole sections that HomeListAdapter shows or hides, not
    // single text fields.
    view = finder.findRequiredView(source, R.id.address_view, "field 'addressView'");
    target.addressView = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.head_img, "field 'headImg'");
    target.headImg = (ImageView) view;
    view = finder.findRequiredView(source, R.id.from_address, "field 'fromAddress'");
    target.fromAddress = (TextView) view;
    view = finder.findRequiredView(source, R.id.destination, "field 'destination'");
    target.destination = (TextView) view;
    view = finder.findRequiredView(source, R.id.ratingBar, "field 'ratingBar'");
    target.ratingBar = (RatingBar) view;
    view = finder.findRequiredView(source, R.id.score_tv, "field 'scoreTv'");
    target.scoreTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'");
    target.nameTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.car_number, "field 'carNumber'");
    target.carNumber = (TextView) view;
    view = finder.findRequiredView(source, R.id.long_tv, "field 'longTv'");
    target.longTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.phone_driver, "field 'phone_driver'");
    target.phone_driver = (ImageView) view;
    view = finder.findRequiredView(source, R.id.location_tv, "field 'locationTv'");
    target.locationTv = (ImageView) view;
    view = finder.findRequiredView(source, R.id.standard_view, "field 'standardView'");
    target.standardView = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.station_name, "field 'station_name'");
    target.station_name = (TextView) view;
  }

  /**
   * Clears each reference inject set, in the same order, so a reset holder keeps no row views.
   */
  public static void reset(HomeListAdapter.ViewHolder target) {
    target.addressView = null;
    target.headImg = null;
    target.fromAddress = null;
    target.destination = null;
    target.ratingBar = null;
    target.scoreTv = null;
    target.nameTv = null;
    target.carNumber = null;
    target.longTv = null;
    target.phone_driver = null;
    target.locationTv = null;
    target.standardView = null;
    target.station_name = null;
  }
}
