/*
 * Shows one of two fixed web pages, chosen by the LayoutType extra, with a matching title. A
 * progress bar tracks page loading, and the back image leads to a target that depends on the same
 * type. getType is set in getIntentData and is read later by initViews and by the back listener.
 */
package com.ds.wuliu.user.activity.loginAndRegister;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.InjectView;

import com.ds.wuliu.user.R;
import com.ds.wuliu.user.activity.base.BaseActivity;

/**
 * Describe：用户协议页面 && 在线充值使用说明
 */

public class ActivityDeal extends BaseActivity {

    @InjectView(R.id.deal_webView)
    WebView deal_wv;
    @InjectView(R.id.progress)
    ProgressBar progressBar;
    @InjectView(R.id.back_front)
    ImageView back_front;
    @InjectView(R.id.deal_title)
    TextView title;

    /**
     * A value of 1 selects the agreement page and 2 the balance instructions. It is 0 when the
     * extra is absent.
     */
    private int getType;
    private String getUrl;

    @Override
    protected void findViews(Bundle savedInstanceState) {
        super.findViews(savedInstanceState);
        setContentView(R.layout.deal_layout);
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        getType = getIntent().getIntExtra("LayoutType", 0);
    }

    @Override
    protected void initViews() {
        // Any other value, including the default 0, leaves getUrl null and keeps the title the
        // layout gave it.
        switch (getType) {
            case 1:
                getUrl = "http://www.company.example/pro/user_pro.html";
                title.setText("运货么服务协议");
                break;
            case 2:
                getUrl = "http://www.company.example/user.html";
                title.setText("账户余额使用说明");
                break;

        }
        // Returning true consumes the long press, so the web view's own long-press handling does
        // not run.
        deal_wv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        //加载需要显示的网页
        deal_wv.loadUrl(getUrl);
        //设置Web视图
        deal_wv.setWebViewClient(new WebViewClient() {

            // Any link followed inside the page reloads getUrl and returns true. The view
            // therefore never leaves the chosen page.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                deal_wv.loadUrl(getUrl);
                return true;
            }

        });
        deal_wv.setWebChromeClient(new WebChromeClient() {
            //获得网页的加载进度并显示
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // For example, a progress of 40 shows the bar at 40. Reaching 100 hides the bar
                // completely.
                if (newProgress < 100) {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                } else {
                    progressBar.setVisibility(View.GONE);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    @Override
    protected void addListeners() {
        super.addListeners();
        back_front.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 1 opens RegisterNoPswActivity, passes on the userType extra it received (0
                // if absent), then finishes. Type 2 only finishes, and any other type ignores the
                // tap.
                if (getType == 1) {
                    startActivity(new Intent(ActivityDeal.this, RegisterNoPswActivity.class).putExtra("userType", getIntent().getIntExtra("userType", 0)));
                    finish();
                } else if (getType == 2) {
                    finish();
                }
            }
        });
    }
}
