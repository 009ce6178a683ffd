/*
 * Shows the handling note for a complaint. The constructor copies the bean's dispose_content, and
 * setWindowParam puts it into the text view and wires the close icon to dismiss the dialog.
 */
package com.ds.wuliu.user.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ds.wuliu.user.R;
import com.ds.wuliu.user.dataBean.ComplainBean;
import com.ds.wuliu.user.utils.CommonUtils;

public class DealDialog extends BaseDialog {

    private Context context;
    private ImageView del;
    /**
     * Defaults to an empty string, so a null bean leaves the text view as the layout defines it.
     */
    private String dispose_content = "";
    private TextView detail_tv;

    public DealDialog(Context context, ComplainBean bean) {
        super(context, R.style.MyDialog);
        this.context = context;
        if(bean != null)
            dispose_content = bean.getDispose_content();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_deal;
    }

    @Override
    protected void findViews() {
        del = (ImageView) findViewById(R.id.del_iv);
        detail_tv = (TextView) findViewById(R.id.detail_tv);
    }

    @Override
    protected void setWindowParam() {
        // Only non-empty text is set; otherwise the view keeps its layout text.
        if(!CommonUtils.isEmpty(dispose_content))
            detail_tv.setText(dispose_content);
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
