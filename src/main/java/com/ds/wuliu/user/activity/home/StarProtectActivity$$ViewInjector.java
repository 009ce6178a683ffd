/*
 * Looks up the required back_protect image, stores it as image_protect, and routes its clicks to
 * onViewClicked. reset clears the stored image reference.
 */
package com.ds.wuliu.user.activity.home;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ds.wuliu.user.R;

public class StarProtectActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final StarProtectActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_protect, "field 'image_protect' and method 'onViewClicked'");
    target.image_protect = (ImageView) view;
    // ButterKnife's debouncing listener ignores a tap that arrives while a previous tap is still
    // being handled. This stops a quick double tap from starting MainActivity twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onViewClicked(view);
        }
      });
  }

  public static void reset(StarProtectActivity target) {
    target.image_protect = null;
  }
}
