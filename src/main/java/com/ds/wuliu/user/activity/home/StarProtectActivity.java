/*
 * Shows the activity_starprotect layout. A tap on the back_protect image leaves this screen for
 * MainActivity.
 */
package com.ds.wuliu.user.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.ds.wuliu.user.R;
import com.ds.wuliu.user.activity.base.BaseActivity;
import com.ds.wuliu.user.activity.base.MainActivity;

public class StarProtectActivity extends BaseActivity {


    @InjectView(R.id.back_protect)
    ImageView image_protect;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        super.findViews(savedInstanceState);
        setContentView(R.layout.activity_starprotect);
    }

    /**
     * Only back_protect is bound, so the switch has a single case. A new MainActivity is started
     * first, and then finish() removes this screen, so pressing back does not return here.
     */
    @OnClick(R.id.back_protect)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_protect:
                Intent intent=new Intent(StarProtectActivity.this,MainActivity.class);
                startActivity(intent);
                finish();
                break;

        }
    }
}
