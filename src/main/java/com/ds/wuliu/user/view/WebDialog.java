/*
 * Shows a block of HTML in a WebView with a close icon; the caller hands in the markup through
 * setContent once the views exist.
 */
package com.ds.wuliu.user.view;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.ds.wuliu.user.R;

/**
* 加载网页的顶起来的对话框
*/

public class WebDialog extends BaseDialog {

    private WebView webView;
    private ImageView del;

    public WebDialog(Context context) {
        super(context, R.style.MyDialog);

    }

    /**
     * Needs webView assigned by findViews first, or it throws. The HTML is loaded with a null base
     * URL and UTF-8, so relative links have no page address to resolve against.
     */
    public void setContent(String content) {
        this.content = content;
        // Returning true consumes long presses, which suppresses the WebView's default long-press
        // handling such as text selection.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });
        webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
    }

    private String content;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_web;
    }

    @Override
    protected void findViews() {
        webView = (WebView) findViewById(R.id.web_wv);
        del = (ImageView) findViewById(R.id.del_iv);
    }

    @Override
    protected void setWindowParam() {
        addListener();
    }

    private void addListener() {
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
