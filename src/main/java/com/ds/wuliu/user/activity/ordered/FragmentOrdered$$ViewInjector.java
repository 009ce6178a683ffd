/*
 * Binds the order form's title bar, the four address and time labels and the next button onto
 * FragmentOrdered. Clicks on the last five go to its single onViewClicked handler, which tells
 * them apart by view id. reset clears the four labels and the title bar; the next button is bound
 * only for its click and keeps no field.
 */
package com.ds.wuliu.user.activity.ordered;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ds.wuliu.user.R;
import com.ds.wuliu.user.view.CommonTitlebar;

public class FragmentOrdered$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final FragmentOrdered target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titlebar'");
    target.titlebar = (CommonTitlebar) view;
    view = finder.findRequiredView(source, R.id.send_address, "field 'sendAddress' and method 'onViewClicked'");
    target.sendAddress = (TextView) view;
    // DebouncingOnClickListener ignores clicks that follow the first one before the main thread
    // runs its posted re-enable, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.send_time, "field 'sendTime' and method 'onViewClicked'");
    target.sendTime = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.receive_address, "field 'receiveAddress' and method 'onViewClicked'");
    target.receiveAddress = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.receive_time, "field 'receiveTime' and method 'onViewClicked'");
    target.receiveTime = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // next_tv has no field, so only its listener is attached, and reset has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.next_tv, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  public static void reset(FragmentOrdered target) {
    target.titlebar = null;
    target.sendAddress = null;
    target.sendTime = null;
    target.receiveAddress = null;
    target.receiveTime = null;
  }
}
