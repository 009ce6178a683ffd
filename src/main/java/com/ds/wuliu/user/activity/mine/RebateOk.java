/*
 * Confirmation screen opened by RebateActivity after a successful refund request. Its one button
 * opens AliPayActivity and finishes this screen, so pressing back from there does not return here.
 */
package com.ds.wuliu.user.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.InjectView;

import com.ds.wuliu.user.R;
import com.ds.wuliu.user.activity.base.BaseActivity;

public class RebateOk extends BaseActivity{
    @InjectView(R.id.button_back)
    Button button_ok;

    @Override
    protected void findViews(Bundle savedInstanceState) {
        super.findViews(savedInstanceState);
        setContentView(R.layout.rebate_ok);
    }

    @Override
    protected void addListeners() {
        super.addListeners();
        button_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(RebateOk.this,AliPayActivity.class));
                finish();
            }
        });
    }
}
