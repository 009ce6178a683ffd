/*
 * Connects CompanyInfoValideActivity's views to its layout. inject looks up each id in source and
 * casts the result into the target's field. It also gives the photo image and the submit button
 * click listeners that call addPic and doSubmit. reset clears the three view fields again.
 */
package com.ds.wuliu.user.activity.loginAndRegister;

import android.view.View;

import butterknife.ButterKnife;

import com.ds.wuliu.user.R;

public class CompanyInfoValideActivity$$ViewInjector {
    /**
     * Each description string names the field or method that needs the view, so a missing id
     * yields a clear error. The submit button is looked up only to attach its listener, because no
     * field holds it.
     */
    public static void inject(ButterKnife.Finder finder, final com.ds.wuliu.user.activity.loginAndRegister.CompanyInfoValideActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.back, "field 'back'");
        target.back = (android.widget.ImageView) view;
        view = finder.findRequiredView(source, R.id.company_name_et, "field 'nameEt'");
        target.nameEt = (android.widget.EditText) view;
        view = finder.findRequiredView(source, R.id.add_pic_iv, "field 'addPicIv' and method 'addPic'");
        target.addPicIv = (android.widget.ImageView) view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
        // on the photo area opens the chooser once.
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.addPic();
                    }
                });
        view = finder.findRequiredView(source, R.id.ok_btn, "method 'doSubmit'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.doSubmit();
                    }
                });
    }

    /**
     * Only the field references are cleared. The click listeners attached in inject stay on the
     * views.
     */
    public static void reset(com.ds.wuliu.user.activity.loginAndRegister.CompanyInfoValideActivity target) {
        target.back = null;
        target.nameEt = null;
        target.addPicIv = null;
    }
}
