/*
 * Binds the home fragment's views to its fields and its click handlers. inject() finds each
 * required view in source by resource id, casts it to the field's declared type and stores it on
 * target. Five clickable ids (click_mine, start_garden, start_protect, start_bank, start_cloud)
 * each get a DebouncingOnClickListener that forwards to target.onViewClicked. reset() clears the
 * stored fields again, so inject must run before any bound field is read and reset after the view
 * is torn down.
 */
package com.ds.wuliu.user.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ds.wuliu.user.R;

public class FragmentLobby$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final FragmentLobby target, Object source) {
    View view;
    // findRequiredView fails at bind time if the layout lacks the id; the description string names
    // the field or method and is used in that error.
    view = finder.findRequiredView(source, R.id.click_mine, "field 'Image_mine' and method 'onViewClicked'");
    target.Image_mine = (ImageView) view;
    // The debouncing listener filters rapid repeated clicks before it calls doClick, so a double
    // tap does not open a screen twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.flipper, "field 'flipper'");
    target.flipper = (ViewFlipper) view;
    view = finder.findRequiredView(source, R.id.text_car, "field 'text_car'");
    target.text_car = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.text_record, "field 'text_record'");
    target.text_record = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.start_garden, "field 'image_garden' and method 'onViewClicked'");
    target.image_garden = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.start_protect, "field 'image_protect' and method 'onViewClicked'");
    target.image_protect = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.start_bank, "field 'image_bank' and method 'onViewClicked'");
    target.image_bank = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.radiogroup_change, "field 'radioGroup'");
    target.radioGroup = (RadioGroup) view;
    view = finder.findRequiredView(source, R.id.text_introduce, "field 'text_introduce'");
    target.text_introduce = (TextView) view;
    // start_cloud is bound for its click only and has no field, so reset has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.start_cloud, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  /**
   * Nulls the nine field references but leaves the click listeners on the views themselves.
   */
  public static void reset(FragmentLobby target) {
    target.Image_mine = null;
    target.flipper = null;
    target.text_car = null;
    target.text_record = null;
    target.image_garden = null;
    target.image_protect = null;
    target.image_bank = null;
    target.radioGroup = null;
    target.text_introduce = null;
  }
}
