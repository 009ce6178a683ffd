/*
 * Binds RemarkDetailActivity's four label and checkbox pairs plus its back image, and releases
 * them in reset. Each checkbox and the back image also get a debouncing click listener that
 * forwards the clicked view to target.onViewClicked. One handler therefore receives every click
 * and tells them apart by view id. reset nulls the fields but leaves the listeners attached to the
 * views.
 */
package com.ds.wuliu.user.activity.ordered;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ds.wuliu.user.R;

public class RemarkDetailActivity$$ViewInjector {
  /**
   * target is final because the anonymous listeners capture it, so every listener calls back into
   * this same activity instance.
   */
  public static void inject(ButterKnife.Finder finder, final RemarkDetailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_visit, "field 'tvVisit'");
    target.tvVisit = (TextView) view;
    view = finder.findRequiredView(source, R.id.cb_visit, "field 'cbVisit' and method 'onViewClicked'");
    target.cbVisit = (CheckBox) view;
    // DebouncingOnClickListener routes clicks to doClick and drops repeats arriving in quick
    // succession, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onViewClicked(view);
        }
      });
    // Labels get no listener, so they are cast straight from the lookup without the view variable.
    // A missing id still stops with the quoted field name.
    target.tvToDoor = (TextView) finder.findRequiredView(source, R.id.tv_to_door, "field 'tvToDoor'");
    view = finder.findRequiredView(source, R.id.cb_to_door, "field 'cbToDoor' and method 'onViewClicked'");
    target.cbToDoor = (CheckBox) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onViewClicked(view);
        }
      });
    target.tvUnijunction = (TextView) finder.findRequiredView(source, R.id.tv_unijunction, "field 'tvUnijunction'");
    view = finder.findRequiredView(source, R.id.cb_unijunction, "field 'cbUnijunction' and method 'onViewClicked'");
    target.cbUnijunction = (CheckBox) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onViewClicked(view);
        }
      });
    target.tvInvoice = (TextView) finder.findRequiredView(source, R.id.tv_invoice, "field 'tvInvoice'");
    view = finder.findRequiredView(source, R.id.cb_invoice, "field 'cbInvoice' and method 'onViewClicked'");
    target.cbInvoice = (CheckBox) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onViewClicked(view);
        }
      });
    view = finder.findRequiredView(source, R.id.return_image, "field 'returnImage' and method 'onViewClicked'");
    target.returnImage = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onViewClicked(view);
        }
      });
  }

  public static void reset(RemarkDetailActivity target) {
    target.tvVisit = null;
    target.cbVisit = null;
    target.tvToDoor = null;
    target.cbToDoor = null;
    target.tvUnijunction = null;
    target.cbUnijunction = null;
    target.tvInvoice = null;
    target.cbInvoice = null;
    target.returnImage = null;
  }
}
