/*
 * Screen whose layout has a bank_container, into which a FragmentBanking is added once the view is
 * set up, with a back button that finishes the screen.
 */
package com.ds.wuliu.user.activity.home;

import android.os.Bundle;
import android.view.View;

import com.ds.wuliu.user.R;
import com.ds.wuliu.user.activity.banking.FragmentBanking;
import com.ds.wuliu.user.activity.base.BaseActivity;

/**
 * 星钻银行: hosts the finance page.
 */
public class StarBankActivity extends BaseActivity {

    @Override
    protected void findViews(Bundle savedInstanceState) {
        super.findViews(savedInstanceState);
        setContentView(R.layout.activity_star_bank);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Runs after findViews in BaseActivity's chain, so bank_container already exists when the
        // add is committed.
        getSupportFragmentManager().beginTransaction().add(R.id.bank_container, new FragmentBanking()).commit();
    }

    @Override
    protected void addListeners() {
        super.addListeners();
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
