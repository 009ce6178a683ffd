/*
 * Binds the agreement page's title, back button, progress bar and web view onto
 * ActivityWayBillBail by resource id, and nulls them in reset.
 */
package com.ds.wuliu.user.activity.ordered;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ds.wuliu.user.R;

public class ActivityWayBillBail$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ActivityWayBillBail target, Object source) {
    View view;
    // The title comes from the deal_title id and the back button from back_front, so these ids
    // must exist in the layout this screen inflates, or findRequiredView fails.
    view = finder.findRequiredView(source, R.id.deal_title, "field 'title_tv'");
    target.title_tv = (TextView) view;
    view = finder.findRequiredView(source, R.id.back_front, "field 'back'");
    target.back = (ImageView) view;
    view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
    target.progress = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.deal_webView, "field 'webView'");
    target.webView = (WebView) view;
  }

  public static void reset(ActivityWayBillBail target) {
    target.title_tv = null;
    target.back = null;
    target.progress = null;
    target.webView = null;
  }
}
