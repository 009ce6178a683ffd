/*
 * Binds LookPic's title bar and pager fields by id from the given source, failing if either view
 * is missing; reset clears both fields again so the activity drops its view references.
 */
package com.ds.wuliu.user.activity.home;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.ds.wuliu.user.R;
import com.ds.wuliu.user.view.CommonTitlebar;

public class LookPic$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final LookPic target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titlebar'");
    target.titlebar = (CommonTitlebar) view;
    view = finder.findRequiredView(source, R.id.vp, "field 'vp'");
    target.vp = (ViewPager) view;
  }

  public static void reset(LookPic target) {
    target.titlebar = null;
    target.vp = null;
  }
}
