/*
 * Shows the stored company name from MyApplication.mUserInfo, with a back button and a row that
 * opens LisenceActivity.
 */
package com.ds.wuliu.user.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.ds.wuliu.user.R;
import com.ds.wuliu.user.activity.base.BaseActivity;
import com.ds.wuliu.user.application.MyApplication;

public class CompanyConfirmActivity extends BaseActivity {


    @InjectView(R.id.back)
    ImageView back;
    @InjectView(R.id.name_tv)
    TextView nameTv;
    @InjectView(R.id.name_rl)
    RelativeLayout nameRl;
    @InjectView(R.id.sex_tv)
    TextView sexTv;


    @Override
    protected void findViews(Bundle savedInstanceState) {
        super.findViews(savedInstanceState);
        setContentView(R.layout.activity_company_confirm);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Reads only the cached user info; nothing here refreshes it from the server.
        nameTv.setText(MyApplication.mUserInfo.getCompany_name());

    }

    @Override
    protected void addListeners() {
        super.addListeners();
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back icon finishes the page directly instead of going through onBackPressed.
                finish();
            }
        });
    }

    /**
     * Bound by the view injector, not by a listener in addListeners. It starts LisenceActivity on
     * top, leaving this page in the back stack.
     */
    @OnClick(R.id.license_rl)
    public void onViewClicked() {
        startActivity(new Intent(mBaseActivity,LisenceActivity.class));

    }
}
