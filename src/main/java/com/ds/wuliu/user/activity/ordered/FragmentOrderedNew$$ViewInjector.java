/*
 * Connects FragmentOrderedNew to its inflated layout. ButterKnife reaches inject when the fragment
 * calls ButterKnife.inject in createView. inject looks up each view by resource id and stores it
 * in the matching package-private field. For the nine clickable views it also attaches a listener
 * that forwards to the fragment's onViewClicked. reset undoes the binding by nulling the same
 * nineteen fields.
 */
package com.ds.wuliu.user.activity.ordered;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ds.wuliu.user.R;

public class FragmentOrderedNew$$ViewInjector {
  /**
   * Finder abstracts where views are searched; the fragment passes its freshly inflated root as
   * source. findRequiredView fails with an exception when an id is absent from the layout, and the
   * description string is what that error names. A renamed id therefore shows up at inject time
   * rather than as a later null field.
   */
  public static void inject(ButterKnife.Finder finder, final FragmentOrderedNew target, Object source) {
    // view is reused for each clickable binding so the same reference receives both the field cast
    // and the listener.
    View view;
    view = finder.findRequiredView(source, R.id.send_addr, "field 'send_addr' and method 'onViewClicked'");
    target.send_addr = (TextView) view;
    // DebouncingOnClickListener ignores a click that arrives before earlier clicks have been
    // re-enabled on the main thread. A fast double tap on, say, button_next therefore starts the
    // next screen once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // p0 is the clicked view; every listener calls the same onViewClicked, which chooses its
          // branch from p0.getId().
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.send_time, "field 'send_time' and method 'onViewClicked'");
    target.send_time = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.receive_addr, "field 'receive_addr' and method 'onViewClicked'");
    target.receive_addr = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.receive_time, "field 'receive_time' and method 'onViewClicked'");
    target.receive_time = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.button_next, "field 'button_next' and method 'onViewClicked'");
    target.button_next = (Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // These four checkboxes get no listener; only their checked state is read later, check_cash
    // and check_normal inside canNext.
    target.check_cash = (CheckBox) finder.findRequiredView(source, R.id.checkbox_bill_cash, "field 'check_cash'");
    target.check_normal = (CheckBox) finder.findRequiredView(source, R.id.checkbox_normal, "field 'check_normal'");
    target.check_all = (CheckBox) finder.findRequiredView(source, R.id.checkbox_all, "field 'check_all'");
    target.check_duty = (CheckBox) finder.findRequiredView(source, R.id.checkbox_duty, "field 'check_duty'");
    view = finder.findRequiredView(source, R.id.layout_duty, "field 'layout_duty' and method 'onViewClicked'");
    target.layout_duty = (RelativeLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_all, "field 'layout_all' and method 'onViewClicked'");
    target.layout_all = (RelativeLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_bail, "field 'layout_bail' and method 'onViewClicked'");
    target.layout_bail = (RelativeLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.image_explain, "field 'image_explain' and method 'onViewClicked'");
    target.image_explain = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // input_value gets its text watcher in the fragment's addListeners, which dereferences it, so
    // that method has to run after inject.
    target.input_value = (EditText) finder.findRequiredView(source, R.id.input_value, "field 'input_value'");
    target.support_value_price = (TextView) finder.findRequiredView(source, R.id.support_value, "field 'support_value_price'");
    target.slAll = (ScrollView) finder.findRequiredView(source, R.id.sl_all, "field 'slAll'");
    target.img = (ImageView) finder.findRequiredView(source, R.id.order_image, "field 'img'");
    target.rlTitle = (RelativeLayout) finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'");
    target.hiniTitle = (RelativeLayout) finder.findRequiredView(source, R.id.hini_title, "field 'hiniTitle'");
  }

  /**
   * Sets every bound field to null. Afterwards the fragment's resetViews sees null address and
   * time views and returns without touching them.
   */
  public static void reset(FragmentOrderedNew target) {
    target.send_addr = null;
    target.send_time = null;
    target.receive_addr = null;
    target.receive_time = null;
    target.button_next = null;
    target.check_cash = null;
    target.check_normal = null;
    target.check_all = null;
    target.check_duty = null;
    target.layout_duty = null;
    target.layout_all = null;
    target.layout_bail = null;
    target.image_explain = null;
    target.input_value = null;
    target.support_value_price = null;
    target.slAll = null;
    target.img = null;
    target.rlTitle = null;
    target.hiniTitle = null;
  }
}
