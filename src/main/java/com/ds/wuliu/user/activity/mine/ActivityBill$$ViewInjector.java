/*
 * Binds each view field of ActivityBill to the view with its layout id, and clears those fields
 * again. inject looks up every view through the ButterKnife finder on the given source and casts
 * it to the field's widget type. reset sets the same eleven fields to null, so the activity no
 * longer references those views.
 */
package com.ds.wuliu.user.activity.mine;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ds.wuliu.user.R;
import com.ds.wuliu.user.utils.AnimPtrFrameLayout;
import com.ds.wuliu.user.view.EmptyView;

public class ActivityBill$$ViewInjector
{

    /**
     * findRequiredView takes the description string so a missing id can be reported against the
     * field it was meant for. Each cast assumes the view under that id has the matching widget
     * type.
     */
    public static void inject(ButterKnife.Finder finder, ActivityBill activityBill, Object source)
    {
        activityBill.image_back = (ImageView)finder.findRequiredView(source, R.id.back, "field 'image_back'");
        activityBill.listview = (ListView)finder.findRequiredView(source, R.id.listview, "field 'listview'");
        activityBill.ptrframlayout = (AnimPtrFrameLayout)finder.findRequiredView(source, R.id.ptrframlayout, "field 'ptrframlayout'");
        activityBill.emptyView = (EmptyView)finder.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
        activityBill.layout_out = (LinearLayout)finder.findRequiredView(source, R.id.layout_out, "field 'layout_out'");
        activityBill.rg_out = (RadioGroup)finder.findRequiredView(source, R.id.rg_out, "field 'rg_out'");
        activityBill.arrow = (ImageView)finder.findRequiredView(source, R.id.arrow, "field 'arrow'");
        activityBill.title_tv = (TextView)finder.findRequiredView(source, R.id.title_tv, "field 'title_tv'");
        // The three radio fields use the ids button_one to button_three, which do not match the
        // field names, so renaming either side must keep this pairing.
        activityBill.rb_one = (RadioButton)finder.findRequiredView(source, R.id.button_one, "field 'rb_one'");
        activityBill.rb_two = (RadioButton)finder.findRequiredView(source, R.id.button_two, "field 'rb_two'");
        activityBill.rb_three = (RadioButton)finder.findRequiredView(source, R.id.button_three, "field 'rb_three'");
    }

    public static void reset(ActivityBill activityBill)
    {
        activityBill.image_back = null;
        activityBill.listview = null;
        activityBill.ptrframlayout = null;
        activityBill.emptyView = null;
        activityBill.layout_out = null;
        activityBill.rg_out = null;
        activityBill.arrow = null;
        activityBill.title_tv = null;
        activityBill.rb_one = null;
        activityBill.rb_two = null;
        activityBill.rb_three = null;
    }
}
