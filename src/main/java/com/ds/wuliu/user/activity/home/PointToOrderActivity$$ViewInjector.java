/*
 * Binds the views of the point-to-order screen to fields of PointToOrderActivity and routes their
 * clicks to its onViewClicked handler, using ButterKnife's Finder. inject must run after the
 * layout exists in source, because each lookup is required and each cast depends on the widget
 * type the layout gives that id. reset clears the same fields afterwards. Clicks on the address
 * and time fields, the three option rows, the explain icon and the next button all reach one
 * shared handler, which tells them apart by view id.
 */
package com.ds.wuliu.user.activity.home;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ds.wuliu.user.R;

public class PointToOrderActivity$$ViewInjector {
  /**
   * Each step looks a view up by id in source, casts it to the field's declared type and stores it
   * on target. The quoted text names the field or method, so a missing view can be reported
   * against it. The cast fails if the layout gives the id a different widget type.
   */
  public static void inject(ButterKnife.Finder finder, final com.ds.wuliu.user.activity.home.PointToOrderActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_button, "field 'back_button'");
    target.back_button = (ImageView) view;
    view = finder.findRequiredView(source, R.id.send_address, "field 'sendAddress' and method 'onViewClicked'");
    target.sendAddress = (TextView) view;
    // Each wrapper forwards the clicked view to the one shared handler, which switches on its id.
    // The debouncing base class drops further clicks until the next frame, so a quick double tap
    // does not start two screens.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.send_time, "field 'sendTime' and method 'onViewClicked'");
    target.sendTime = (TextView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.receive_address, "field 'receiveAddress' and method 'onViewClicked'");
    target.receiveAddress = (TextView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.receive_time, "field 'receiveTime' and method 'onViewClicked'");
    target.receiveTime = (TextView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // The four check boxes are bound as fields only. Their checked state is read later, when the
    // order is validated, and is not observed here.
    view = finder.findRequiredView(source, R.id.checkbox_bill_cash, "field 'check_cash'");
    target.check_cash = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.checkbox_normal, "field 'check_normal'");
    target.check_normal = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.checkbox_all, "field 'check_all'");
    target.check_all = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.checkbox_duty, "field 'check_duty'");
    target.check_duty = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.layout_all, "field 'layout_all' and method 'onViewClicked'");
    target.layout_all = (RelativeLayout) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_duty, "field 'layout_duty' and method 'onViewClicked'");
    target.layout_duty = (RelativeLayout) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_bail, "field 'layout_bail' and method 'onViewClicked'");
    target.layout_bail = (RelativeLayout) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.image_explain, "field 'image_explain' and method 'onViewClicked'");
    target.image_explain = (ImageView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.input_value, "field 'input_value'");
    target.input_value = (EditText) view;
    view = finder.findRequiredView(source, R.id.support_value, "field 'support_value_price'");
    target.support_value_price = (TextView) view;
    // The next button gets a listener but no field, so reset has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.next_tv, "method 'onViewClicked'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  /**
   * Nulls every field that inject set, so the activity no longer holds its views. The click
   * listeners stay attached to the views themselves.
   */
  public static void reset(com.ds.wuliu.user.activity.home.PointToOrderActivity target) {
    target.back_button = null;
    target.sendAddress = null;
    target.sendTime = null;
    target.receiveAddress = null;
    target.receiveTime = null;
    target.check_cash = null;
    target.check_normal = null;
    target.check_all = null;
    target.check_duty = null;
    target.layout_all = null;
    target.layout_duty = null;
    target.layout_bail = null;
    target.image_explain = null;
    target.input_value = null;
    target.support_value_price = null;
  }
}
