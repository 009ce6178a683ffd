/*
 * Binds AboutActivity's back button, logo, name, version and description views to the views with
 * matching ids in source, casting each to its field's type. reset sets all five back to null.
 * Every lookup is required, so a layout lacking one of these ids fails during binding instead of
 * leaving a null field.
 */
package com.ds.wuliu.user.activity.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.ds.wuliu.user.R;

public class AboutActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.ds.wuliu.user.activity.mine.AboutActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.logo_iv, "field 'logoIv'");
    target.logoIv = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'");
    target.nameTv = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.version_tv, "field 'versionTv'");
    target.versionTv = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.describe_tv, "field 'describeTv'");
    target.describeTv = (android.widget.TextView) view;
  }

  public static void reset(com.ds.wuliu.user.activity.mine.AboutActivity target) {
    target.back = null;
    target.logoIv = null;
    target.nameTv = null;
    target.versionTv = null;
    target.describeTv = null;
  }
}
