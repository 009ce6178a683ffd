/*
 * Shows one of three fixed agreement pages in a web view, chosen by the integer extra explainType
 * read in getIntentData. initViews maps the type to a URL and a title, and disables long presses
 * on the page. It also keeps followed links inside the same web view and drives the progress bar
 * from the page's load progress.
 */
package com.ds.wuliu.user.activity.ordered;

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

public class ActivityWayBillBail extends BaseActivity {

    @InjectView(R.id.deal_title)
    TextView title_tv;
    @InjectView(R.id.back_front)
    ImageView back;
    @InjectView(R.id.progress)
    ProgressBar progress;
    @InjectView(R.id.deal_webView)
    WebView webView;
    private int explainType;
    private String url;

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // Defaults to 0 when the extra is absent, which matches no case below, so url stays null
        // and the title is not set.
        explainType = getIntent().getIntExtra("explainType", 0);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        super.findViews(savedInstanceState);
        setContentView(R.layout.waybill_bail_layout);
    }

    @Override
    protected void initViews() {
        super.initViews();

        switch (explainType) {
            case 1:
                url = "http://www.freight-docs.example/bail.html";
                title_tv.setText("运单保证金说明");
                break;
            case 2:
                url = "http://www.freight-docs.example/premium.html";
                title_tv.setText("保价与理赔说明");
                break;
            case 3:
                url = "http://www.freight-docs.example/freightage.html";
                title_tv.setText("货物运输协议");
                break;
        }

        webView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so the web view's own long-press
                // handling, such as text selection, does not start.
                return true;
            }
        });
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                // Loads the clicked link in this screen's web view and returns true, so the link
                // opens here instead of being handed elsewhere.
                ActivityWayBillBail.this.webView.loadUrl(s);
                return true;
            }
        });
        webView.setWebChromeClient(new MyWebChromeClient());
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
    }

    private class MyWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The bar is shown while progress is below 100 and hidden once the page reports 100;
            // for example, 40 sets the bar to 40 and 100 removes it from the layout.
            if (newProgress < 100) {
                progress.setVisibility(View.VISIBLE);
                progress.setProgress(newProgress);
            } else {
                progress.setVisibility(View.GONE);
            }
            super.onProgressChanged(view, newProgress);
        }
    }
}
