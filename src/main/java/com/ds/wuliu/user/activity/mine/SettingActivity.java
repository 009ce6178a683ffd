/*
 * Settings screen that shows the combined size of two cache directories, lets the user clear them,
 * opens the change-password, about and feedback screens, and logs the user out. The size is first
 * read in initViews. If that throws, READ_EXTERNAL_STORAGE is requested with request code 2, and
 * onRequestPermissionsResult repeats the same calculation once access is granted. Clearing the
 * cache repeats it as well, so the label shows the size measured on disk after that action.
 */
package com.ds.wuliu.user.activity.mine;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.ds.wuliu.user.Common.Settings;
import com.ds.wuliu.user.R;
import com.ds.wuliu.user.activity.base.BaseActivity;
import com.ds.wuliu.user.activity.loginAndRegister.LoginActivity;
import com.ds.wuliu.user.application.MyApplication;
import com.ds.wuliu.user.utils.CommonUtils;
import com.ds.wuliu.user.utils.ToastUtil;

import java.io.File;

public class SettingActivity extends BaseActivity {


    @InjectView(R.id.back)
    ImageView back;
    @InjectView(R.id.password_rl)
    RelativeLayout passwordRl;
    @InjectView(R.id.about_rl)
    RelativeLayout aboutRl;
    @InjectView(R.id.advice_rl)
    RelativeLayout adviceRl;
    @InjectView(R.id.cache_rl)
    RelativeLayout cacheRl;
    @InjectView(R.id.deLogin_tv)
    TextView deLoginTv;
    @InjectView(R.id.cache_tv)
    TextView cacheTv;


    @Override
    protected void findViews(Bundle savedInstanceState) {
        super.findViews(savedInstanceState);
        setContentView(R.layout.activity_setting);
    }

    @Override
    protected void initViews() {
        super.initViews();
        try {
            // The shown size is the sum of both directories: for example, 3 MB under PIC_PATH plus
            // 1 MB under TEMP_PATH is passed to FormatFileSize as one 4 MB total.
            File file = new File(Settings.PIC_PATH);
            long size=CommonUtils.getFileSize(file);
            File tempFile = new File(Settings.TEMP_PATH);
            size=size+CommonUtils.getFileSize(tempFile);
            cacheTv.setText(CommonUtils.FormatFileSize(size));
        } catch (Exception e) {
            // reading the cache size failed, ask for storage access
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // Request code 2 is the value onRequestPermissionsResult switches on, so the two
                // must be changed together. Below JELLY_BEAN nothing is requested and cacheTv is
                // not set.
                ActivityCompat.requestPermissions(mBaseActivity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 2);
            }
        }
    }

    @Override
    protected void addListeners() {
        super.addListeners();
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        passwordRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(SettingActivity.this, ChangePswActivity.class));
            }
        });
        aboutRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(SettingActivity.this, AboutActivity.class));
            }
        });
        adviceRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(SettingActivity.this, AdviceActivity.class));
            }
        });
        deLoginTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logout clears the stored user info and marks the exit in the application before
                // opening the login screen. clearActivityList runs last, after the login activity
                // has been started.
                MyApplication.mUserInfo.delUserInfo();
                myApplication.setExitLoginTag();
                ToastUtil.showToast(SettingActivity.this, "您已退出登录");
                startActivity(new Intent(SettingActivity.this, LoginActivity.class));
                MyApplication.clearActivityList();
            }
        });
        cacheRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // After cleaning, the size is measured again rather than set to zero, so anything
                // the cleaner leaves behind still shows in the label.
                CommonUtils.cleanCache(SettingActivity.this);
                ToastUtil.showToast(SettingActivity.this, "清理缓存成功");
                File file = new File(Settings.PIC_PATH);
                long size=CommonUtils.getFileSize(file);
                File tempFile = new File(Settings.TEMP_PATH);
                size=size+CommonUtils.getFileSize(tempFile);
                cacheTv.setText(CommonUtils.FormatFileSize(size));
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 2:
                // Only the first result is checked because a single permission was requested. An
                // empty result array, as on an interrupted request, leaves the label unchanged.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    File file = new File(Settings.PIC_PATH);
                    long size=CommonUtils.getFileSize(file);
                    File tempFile = new File(Settings.TEMP_PATH);
                    size=size+CommonUtils.getFileSize(tempFile);
                    cacheTv.setText(CommonUtils.FormatFileSize(size));
                }
                break;

        }
    }
}
