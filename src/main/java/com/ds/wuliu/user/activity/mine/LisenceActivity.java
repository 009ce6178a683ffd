/*
 * Loads the licence image URL held in MyApplication.mUserInfo into an ImageView with Glide, and
 * closes on the back button.
 */
package com.ds.wuliu.user.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ds.wuliu.user.R;
import com.ds.wuliu.user.activity.base.BaseActivity;
import com.ds.wuliu.user.application.MyApplication;

/**
 * Shows the company's business licence image stored with the logged-in user.
 */
public class LisenceActivity extends BaseActivity {
    private ImageView back;
    private ImageView licenseIv;

    @Override
    protected void findViews(Bundle savedInstanceState) {
        super.findViews(savedInstanceState);
        // The views are looked up here because initViews and addListeners, which run later, use
        // them.
        setContentView(R.layout.activity_lisence);
        back = (ImageView) findViewById(R.id.back);
        licenseIv = (ImageView) findViewById(R.id.license_iv);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Reads the shared user info once, at creation, so mUserInfo must already be set; a
        // missing or failing image shows the photo frame instead.
        Glide.with(this).load(MyApplication.mUserInfo.getLicense_url())
                .placeholder(R.mipmap.photo_frame_ic)
                .error(R.mipmap.photo_frame_ic).into(licenseIv);
    }

    @Override
    protected void addListeners() {
        super.addListeners();
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
