/*
 * Binds the address screen's views to the activity's fields and wires the address list's item
 * clicks. inject finds each view by id in source, casts it to the field's widget type and stores
 * it on target. reset clears the same sixteen fields, so a field added to inject must also be
 * added to reset.
 */
package com.ds.wuliu.user.activity.mine;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ds.wuliu.user.R;
import com.ds.wuliu.user.view.EmptyView;

public class PlaceActivityNew$$ViewInjector {
  /**
   * Every lookup is required: a missing id fails with the quoted text naming the field, and a
   * widget of another type fails at the cast. Several ids differ from their field names (area_rl
   * to area_r1, naaa to textview_receive, number_eidet to number_et). A rename must therefore
   * change both this method and the matching annotation in the activity.
   */
  public static void inject(ButterKnife.Finder finder, final PlaceActivityNew target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = (ImageView) view;
    // The description names both the field and the handler, because this one view feeds addressLv
    // and the click binding.
    view = finder.findRequiredView(source, R.id.address_lv, "field 'addressLv' and method 'onItemClick'");
    target.addressLv = (ListView) view;
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          target.onItemClick(p0, p1, p2, p3);
        }
      });
    view = finder.findRequiredView(source, R.id.add_tv, "field 'addTv'");
    target.addTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    target.emptyView = (EmptyView) view;
    view = finder.findRequiredView(source, R.id.title_name, "field 'titleTv'");
    target.titleTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.layout_data, "field 'layout_data'");
    target.layout_data = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.image_arrow, "field 'image_arrow'");
    target.image_arrow = (ImageView) view;
    view = finder.findRequiredView(source, R.id.area_rl, "field 'area_r1'");
    target.area_r1 = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.save_textview, "field 'save_textview'");
    target.save_textview = (TextView) view;
    view = finder.findRequiredView(source, R.id.name_et, "field 'name_et'");
    target.name_et = (EditText) view;
    view = finder.findRequiredView(source, R.id.phone_et, "field 'phone_et'");
    target.phone_et = (EditText) view;
    view = finder.findRequiredView(source, R.id.area_tv, "field 'area_tv'");
    target.area_tv = (TextView) view;
    view = finder.findRequiredView(source, R.id.detail_et, "field 'detail_et'");
    target.detail_et = (EditText) view;
    view = finder.findRequiredView(source, R.id.number_eidet, "field 'number_et'");
    target.number_et = (EditText) view;
    view = finder.findRequiredView(source, R.id.receive_num, "field 'receive_num'");
    target.receive_num = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.naaa, "field 'textview_receive'");
    target.textview_receive = (TextView) view;
  }

  /**
   * Nulls every field that inject set, so the activity no longer holds the views. The click
   * listener stays attached to the list view itself.
   */
  public static void reset(PlaceActivityNew target) {
    target.back = null;
    target.addressLv = null;
    target.addTv = null;
    target.emptyView = null;
    target.titleTv = null;
    target.layout_data = null;
    target.image_arrow = null;
    target.area_r1 = null;
    target.save_textview = null;
    target.name_et = null;
    target.phone_et = null;
    target.area_tv = null;
    target.detail_et = null;
    target.number_et = null;
    target.receive_num = null;
    target.textview_receive = null;
  }
}
