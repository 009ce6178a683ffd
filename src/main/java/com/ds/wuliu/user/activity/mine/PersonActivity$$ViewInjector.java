/*
 * Binds PersonActivity's view fields. inject looks up each required view by id in the given source
 * and casts it onto the matching field of the target. reset sets the same thirteen fields back to
 * null so the views can be released.
 */
package com.ds.wuliu.user.activity.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ds.wuliu.user.R;
import com.ds.wuliu.user.utils.ImageViewPlus;

public class PersonActivity$$ViewInjector {
  /**
   * findRequiredView gets a text naming the field, which appears in the error raised when no view
   * has that id. Each cast must match the view's real class in the layout, or a ClassCastException
   * stops injection part way through.
   */
  public static void inject(ButterKnife.Finder finder, final com.ds.wuliu.user.activity.mine.PersonActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_pic, "field 'tvPic'");
    target.tvPic = (TextView) view;
    view = finder.findRequiredView(source, R.id.ava_iv, "field 'avaIv'");
    target.avaIv = (ImageViewPlus) view;
    view = finder.findRequiredView(source, R.id.avatarurl_rl, "field 'avatarurlRl'");
    target.avatarurlRl = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.name_et, "field 'nameEt'");
    target.nameEt = (EditText) view;
    view = finder.findRequiredView(source, R.id.name_rl, "field 'nameRl'");
    target.nameRl = (RelativeLayout) view;
    // The sex_tv view goes into the field spelled sexTt, so a rename must change both this
    // description string and the assignment.
    view = finder.findRequiredView(source, R.id.sex_tv, "field 'sexTt'");
    target.sexTt = (TextView) view;
    view = finder.findRequiredView(source, R.id.birthday_rl, "field 'birthdayRl'");
    target.birthdayRl = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.phone_tv, "field 'phoneTv'");
    target.phoneTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.phone_rl, "field 'phoneRl'");
    target.phoneRl = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.confirm_rl, "field 'confirm_rl'");
    target.confirm_rl = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.main_lin, "field 'mainLin'");
    target.mainLin = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.save_tv, "field 'saveTv'");
    target.saveTv = (TextView) view;
  }

  /**
   * Clears exactly the fields that inject sets. Any field added to inject needs a matching null
   * assignment here.
   */
  public static void reset(com.ds.wuliu.user.activity.mine.PersonActivity target) {
    target.back = null;
    target.tvPic = null;
    target.avaIv = null;
    target.avatarurlRl = null;
    target.nameEt = null;
    target.nameRl = null;
    target.sexTt = null;
    target.birthdayRl = null;
    target.phoneTv = null;
    target.phoneRl = null;
    target.confirm_rl = null;
    target.mainLin = null;
    target.saveTv = null;
  }
}
