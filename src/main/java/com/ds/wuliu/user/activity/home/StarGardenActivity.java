/*
 * Shows only the activity_star_garden layout, whose back button finishes the activity; nothing is
 * fetched.
 */
package com.ds.wuliu.user.activity.home;

import android.os.Bundle;
import android.view.View;

import com.ds.wuliu.user.R;
import com.ds.wuliu.user.activity.base.BaseActivity;

/**
 * 星钻花园: a titled page saying the service is not open yet.
 */
public class StarGardenActivity extends BaseActivity {

    @Override
    protected void findViews(Bundle savedInstanceState) {
        super.findViews(savedInstanceState);
        setContentView(R.layout.activity_star_garden);
    }

    @Override
    protected void addListeners() {
        super.addListeners();
        // findViewById works here because BaseActivity runs addListeners only after findViews has
        // set the content view.
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
