/*
 * Binds EvaluateActivity's back control, tab bar and pager fields to views found by id in the
 * given source, and nulls the same three fields in reset so the activity stops holding them.
 */
package com.ds.wuliu.user.activity.mine;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.ds.wuliu.user.R;

// Auto-generated file. Do not modify!
public class EvaluateActivity$$ViewInjector {
  /**
   * Each lookup is required, so a source lacking one of these ids fails here with the quoted field
   * name instead of leaving a null field; the cast then gives each field its declared view type.
   */
  public static void inject(ButterKnife.Finder finder, final EvaluateActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'");
    target.tabLayout = (TabLayout) view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = (ViewPager) view;
  }

  public static void reset(EvaluateActivity target) {
    target.back = null;
    target.tabLayout = null;
    target.viewpager = null;
  }
}
