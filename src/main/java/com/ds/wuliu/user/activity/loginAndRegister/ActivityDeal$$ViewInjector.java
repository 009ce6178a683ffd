/*
 * Looks up four required views in the source: the web view, the progress bar, the back image and
 * the title text. Each is stored in its matching ActivityDeal field, and reset sets all four back
 * to null.
 */
package com.ds.wuliu.user.activity.loginAndRegister;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ds.wuliu.user.R;

public class ActivityDeal$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ActivityDeal target, Object source) {
    View view;
    // If an id is missing, findRequiredView throws an exception that names the field. This means
    // deal_layout must contain all four ids.
    view = finder.findRequiredView(source, R.id.deal_webView, "field 'deal_wv'");
    target.deal_wv = (WebView) view;
    view = finder.findRequiredView(source, R.id.progress, "field 'progressBar'");
    target.progressBar = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.back_front, "field 'back_front'");
    target.back_front = (ImageView) view;
    view = finder.findRequiredView(source, R.id.deal_title, "field 'title'");
    target.title = (TextView) view;
  }

  public static void reset(ActivityDeal target) {
    target.deal_wv = null;
    target.progressBar = null;
    target.back_front = null;
    target.title = null;
  }
}
