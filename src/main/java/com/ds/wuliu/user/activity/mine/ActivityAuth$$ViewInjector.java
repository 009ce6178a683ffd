/*
 * Binds the twelve view fields of ActivityAuth to views in its inflated layout and clears them
 * again. The inject method looks up each id in source through the ButterKnife finder and casts the
 * result to the field's widget type. The reset method nulls the same twelve fields so the activity
 * drops its references to those views.
 */
package com.ds.wuliu.user.activity.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.ds.wuliu.user.R;

public class ActivityAuth$$ViewInjector {
  /**
   * Each lookup goes through findRequiredView, which fails if the id is absent from source, and
   * the quoted description names the target field for that error. The casts assume each layout id
   * holds the widget type of its field.
   */
  public static void inject(ButterKnife.Finder finder, final com.ds.wuliu.user.activity.mine.ActivityAuth target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.edit_name, "field 'edit_name'");
    target.edit_name = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.edit_id, "field 'edit_id'");
    target.edit_id = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.edit_company, "field 'edit_company'");
    target.edit_company = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.image_card_front, "field 'image_front'");
    target.image_front = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.image_card_back, "field 'image_back'");
    target.image_back = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.image_company, "field 'image_company'");
    target.image_company = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.button_sure, "field 'button_sure'");
    target.button_sure = (android.widget.Button) view;
    view = finder.findRequiredView(source, R.id.del_1, "field 'del_1'");
    target.del_1 = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.del_2, "field 'del_2'");
    target.del_2 = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.del_3, "field 'del_3'");
    target.del_3 = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.notice_state_text, "field 'notice'");
    target.notice = (android.widget.TextView) view;
  }

  /**
   * Nulls exactly the fields that inject assigned. A field added to inject should also be cleared
   * here.
   */
  public static void reset(com.ds.wuliu.user.activity.mine.ActivityAuth target) {
    target.back = null;
    target.edit_name = null;
    target.edit_id = null;
    target.edit_company = null;
    target.image_front = null;
    target.image_back = null;
    target.image_company = null;
    target.button_sure = null;
    target.del_1 = null;
    target.del_2 = null;
    target.del_3 = null;
    target.notice = null;
  }
}
