/*
 * Binds the settings screen's views onto the SettingActivity fields by resource id, and clears
 * them again. inject must run before any field is used, and reset drops the references when the
 * screen is torn down.
 */
package com.ds.wuliu.user.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ds.wuliu.user.R;

public class SettingActivity$$ViewInjector {
  /**
   * Looks up each view through the finder, which fails when an id is missing from source, and
   * casts it to the field's type. A layout whose view has a different class therefore fails here
   * too.
   */
  public static void inject(ButterKnife.Finder finder, final SettingActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = (ImageView) view;
    view = finder.findRequiredView(source, R.id.password_rl, "field 'passwordRl'");
    target.passwordRl = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.about_rl, "field 'aboutRl'");
    target.aboutRl = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.cache_rl, "field 'cacheRl'");
    target.cacheRl = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.advice_rl, "field 'adviceRl'");
    target.adviceRl = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.deLogin_tv, "field 'deLoginTv'");
    target.deLoginTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.cache_tv, "field 'cacheTv'");
    target.cacheTv = (TextView) view;
  }

  public static void reset(SettingActivity target) {
    target.back = null;
    target.passwordRl = null;
    target.aboutRl = null;
    target.cacheRl = null;
    target.adviceRl = null;
    target.deLoginTv = null;
    target.cacheTv = null;
  }
}
