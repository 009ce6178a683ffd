/*
 * Binds PriceDetailActivity's five price text views, its back image and its driver row to views
 * found by id, and clears them again. inject looks up each id through the finder and casts the
 * view to the field's type. reset sets every bound field back to null.
 */
package com.ds.wuliu.user.activity.ordered;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ds.wuliu.user.R;

public class PriceDetailActivity$$ViewInjector {
  /**
   * findRequiredView stops with the quoted field name when an id is absent from source, so the
   * layout must contain all seven ids.
   */
  public static void inject(ButterKnife.Finder finder, final PriceDetailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_all, "field 'tvAll'");
    target.tvAll = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_bond, "field 'tvBond'");
    target.tvBond = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_premium, "field 'tvPremium'");
    target.tvPremium = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_use, "field 'tvUse'");
    target.tvUse = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_driver, "field 'tvDriver'");
    target.tvDriver = (TextView) view;
    view = finder.findRequiredView(source, R.id.return_image, "field 'img'");
    target.img = (ImageView) view;
    view = finder.findRequiredView(source, R.id.rl_driver, "field 'rlDriver'");
    target.rlDriver = (RelativeLayout) view;
  }

  public static void reset(PriceDetailActivity target) {
    target.tvAll = null;
    target.tvBond = null;
    target.tvPremium = null;
    target.tvUse = null;
    target.tvDriver = null;
    target.img = null;
    target.rlDriver = null;
  }
}
