/*
 * Binds EvaluateFragment's seven view fields, from the avatar to the rating bar, to views found by
 * id in the view that EvaluateFragment.onCreateView passes in. reset nulls all seven, which
 * EvaluateFragment.onDestroyView relies on so that late callbacks can detect the view is gone.
 */
package com.ds.wuliu.user.activity.mine;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ds.wuliu.user.R;
import com.ds.wuliu.user.utils.AnimPtrFrameLayout;
import com.ds.wuliu.user.utils.ImageViewPlus;
import com.ds.wuliu.user.view.EmptyView;
import com.ds.wuliu.user.view.RatingBar;

// Auto-generated file. Do not modify!
public class EvaluateFragment$$ViewInjector {
  /**
   * Every lookup uses findRequiredView, so a layout lacking any of these ids fails at inject time
   * with the quoted field name rather than leaving a null field. Each cast matches the field's
   * declared type.
   */
  public static void inject(ButterKnife.Finder finder, final EvaluateFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ava_iv, "field 'avaIv'");
    target.avaIv = (ImageViewPlus) view;
    view = finder.findRequiredView(source, R.id.point, "field 'point'");
    target.point = (TextView) view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = (ListView) view;
    view = finder.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    target.emptyView = (EmptyView) view;
    view = finder.findRequiredView(source, R.id.ptrframlayout, "field 'ptrframlayout'");
    target.ptrframlayout = (AnimPtrFrameLayout) view;
    view = finder.findRequiredView(source, R.id.top_rl, "field 'topRl'");
    target.topRl = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.ratingBar, "field 'ratingBar'");
    target.ratingBar = (RatingBar) view;
  }

  /**
   * Only the fields are cleared; the views themselves are left untouched.
   */
  public static void reset(EvaluateFragment target) {
    target.avaIv = null;
    target.point = null;
    target.listview = null;
    target.emptyView = null;
    target.ptrframlayout = null;
    target.topRl = null;
    target.ratingBar = null;
  }
}
