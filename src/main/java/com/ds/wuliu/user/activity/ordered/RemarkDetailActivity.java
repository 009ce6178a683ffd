/*
 * Lets the user tick four delivery and billing options and returns them as one remarks string. The
 * choices are read only when leaving, through either the back image or the system back key. Both
 * paths run finishBackRemarks, which builds a comma-joined phrase per checkbox, puts it in the
 * result intent and closes the screen.
 */
package com.ds.wuliu.user.activity.ordered;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.ds.wuliu.user.R;
import com.ds.wuliu.user.activity.base.BaseActivity;

public class RemarkDetailActivity extends BaseActivity {

    @InjectView(R.id.tv_visit)
    TextView tvVisit;
    @InjectView(R.id.cb_visit)
    CheckBox cbVisit;
    @InjectView(R.id.tv_to_door)
    TextView tvToDoor;
    @InjectView(R.id.cb_to_door)
    CheckBox cbToDoor;
    @InjectView(R.id.tv_unijunction)
    TextView tvUnijunction;
    @InjectView(R.id.cb_unijunction)
    CheckBox cbUnijunction;
    @InjectView(R.id.tv_invoice)
    TextView tvInvoice;
    @InjectView(R.id.cb_invoice)
    CheckBox cbInvoice;
    @InjectView(R.id.return_image)
    ImageView returnImage;
    String[] strings = {"上门接货", "送货上门", "单结", "发票(含税)"};

    @Override
    protected void findViews(Bundle savedInstanceState) {
        super.findViews(savedInstanceState);
        setContentView(R.layout.activity_remark_detail);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
    }

    /**
     * Checkbox clicks arrive here as well but match no case, so their state lives only in the
     * views until the screen closes.
     */
    @OnClick({R.id.cb_visit, R.id.cb_to_door, R.id.cb_unijunction, R.id.cb_invoice, R.id.return_image})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.return_image:
                finishBackRemarks();
                break;
        }
    }


    /**
     * Appends four phrases in a fixed order (visit, to-door, settlement, invoice), each picking
     * the checked or unchecked wording, joined by three commas. For example, all unchecked gives
     * four unchecked phrases.
     */
    private void finishBackRemarks() {
        StringBuilder stringBuilder = new StringBuilder();
        if (cbVisit.isChecked()) {
            stringBuilder.append("上门接货");
        } else {
            stringBuilder.append("不上门接货");
        }
        stringBuilder.append(",");
        if (cbToDoor.isChecked()) {
            stringBuilder.append("送货上门");
        } else {
            stringBuilder.append("不送货上门");
        }
        stringBuilder.append(",");
        if (cbUnijunction.isChecked()) {
            stringBuilder.append("单结");
        } else {
            stringBuilder.append("月结或不限");
        }
        stringBuilder.append(",");
        if (cbInvoice.isChecked()) {
            stringBuilder.append("发票(含税)");
        } else {
            stringBuilder.append("不含税发票");
        }
        Intent data = new Intent();
        data.putExtra("remarks", stringBuilder.toString());
        // RESULT_OK with the remarks extra is set on every exit, so the caller gets a value even
        // when nothing was ticked.
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the back key returns the same result as the back image instead
        // of the default finish.
        finishBackRemarks();
    }
}
