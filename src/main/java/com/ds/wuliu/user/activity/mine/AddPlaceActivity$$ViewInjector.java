/*
 * Binds the twelve view fields of AddPlaceActivity to views found by id and later clears them.
 * inject must run after the layout is in place, because each lookup reads views from source. reset
 * drops the same twelve references so the activity no longer holds its views.
 */
package com.ds.wuliu.user.activity.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ds.wuliu.user.R;

public class AddPlaceActivity$$ViewInjector {
    /**
     * Each field is looked up by id through the finder, whose required lookup fails with the given
     * description when the id is absent. The cast then fails if the view has another class; for
     * example, name_et must be an EditText.
     */
    public static void inject(ButterKnife.Finder finder, final AddPlaceActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.back, "field 'back'");
        target.back = (FrameLayout) view;
        view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
        target.titleName = (TextView) view;
        view = finder.findRequiredView(source, R.id.naaa, "field 'contactNameEdite'");
        target.contactNameEdite = (TextView) view;
        view = finder.findRequiredView(source, R.id.add_tv, "field 'addTv'");
        target.addTv = (TextView) view;
        view = finder.findRequiredView(source, R.id.title_lay, "field 'titleLay'");
        target.titleLay = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.name_et, "field 'nameEt'");
        target.nameEt = (EditText) view;
        view = finder.findRequiredView(source, R.id.name_rl, "field 'nameRl'");
        target.nameRl = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.phone_et, "field 'phoneEt'");
        target.phoneEt = (EditText) view;
        view = finder.findRequiredView(source, R.id.detail_et, "field 'detailEt'");
        target.detailEt = (EditText) view;
        view = finder.findRequiredView(source, R.id.phone_rl, "field 'phoneRl'");
        target.phoneRl = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.area_tv, "field 'areaTv'");
        target.areaTv = (TextView) view;
        view = finder.findRequiredView(source, R.id.area_rl, "field 'areaRl'");
        target.areaRl = (RelativeLayout) view;
    }

    /**
     * Nulls the fields set by inject, in the same order; the views themselves are left untouched.
     */
    public static void reset(AddPlaceActivity target) {
        target.back = null;
        target.titleName = null;
        target.contactNameEdite = null;
        target.addTv = null;
        target.titleLay = null;
        target.nameEt = null;
        target.nameRl = null;
        target.phoneEt = null;
        target.detailEt = null;
        target.phoneRl = null;
        target.areaTv = null;
        target.areaRl = null;
    }
}
