/*
 * Binds the views of the address list screen to fields of its activity and sends list row clicks
 * to the activity's onItemClick; reset clears those fields again.
 */
package com.ds.wuliu.user.activity.mine;

import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ds.wuliu.user.R;
import com.ds.wuliu.user.view.EmptyView;

public class PlaceActivity$$ViewInjector {
  /**
   * Every lookup goes through findRequiredView, so a layout that lacks one of the five ids fails
   * during injection rather than leaving a field null; the string names the field in that failure.
   */
  public static void inject(ButterKnife.Finder finder, final com.ds.wuliu.user.activity.mine.PlaceActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = (FrameLayout) view;
    // The list view is both stored and given a click listener that forwards all four arguments
    // unchanged to the activity.
    view = finder.findRequiredView(source, R.id.address_lv, "field 'addressLv' and method 'onItemClick'");
    target.addressLv = (ListView) view;
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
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
  }

  /**
   * Nulls each field that inject set, so the activity no longer holds those views; the listener on
   * the list view is not removed here.
   */
  public static void reset(com.ds.wuliu.user.activity.mine.PlaceActivity target) {
    target.back = null;
    target.addressLv = null;
    target.addTv = null;
    target.emptyView = null;
    target.titleTv = null;
  }
}
