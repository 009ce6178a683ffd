/*
 * Shows a read-only view of one earlier complaint. The constructor pulls the comma-separated tag
 * string and the free text out of a ComplainBean, and setWindowParam later turns each tag into an
 * unchecked grid item and fills the text view. The close icon and the OK button both just dismiss
 * the dialog. No item click listener is set, so the tags cannot be toggled.
 */
package com.ds.wuliu.user.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ds.wuliu.user.R;
import com.ds.wuliu.user.adapter.ComplaintAdapter;
import com.ds.wuliu.user.dataBean.ChooseString;
import com.ds.wuliu.user.dataBean.ComplainBean;
import com.ds.wuliu.user.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ComplaintDetailDialog extends BaseDialog {

    private final Context context;
    private final String tag;
    private ImageView del;
    /**
     * Holds the tag names in the order they appear in the bean's tag string, and stays empty when
     * that string is empty.
     */
    private List<String> tagList=new ArrayList<>();
    private ComplaintAdapter adapter;
    private MyGridView grid_view;
    private Button ok_btn;
    private TextView detail_tv;
    private final String content;

    public ComplaintDetailDialog(Context context, ComplainBean complainBean) {
        super(context, R.style.MyDialog);
        this.context = context;
        tag = complainBean.getTag();
        content = complainBean.getContent();
        // Splitting on commas turns "A,B" into two entries, and a string with no comma gives one
        // entry.
        if(!CommonUtils.isEmpty(tag))
            Collections.addAll(tagList,tag.split(","));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_complaint_detail;
    }

    @Override
    protected void findViews() {
        del = (ImageView) findViewById(R.id.del_iv);
        ok_btn = (Button) findViewById(R.id.ok_btn);
        grid_view = (MyGridView) findViewById(R.id.grid_view);
        detail_tv = (TextView) findViewById(R.id.detail_tv);
    }

    @Override
    protected void setWindowParam() {
        // addListener dereferences del and ok_btn, so this method needs findViews to have run
        // first.
        addListener();

        adapter = new ComplaintAdapter(context);
        grid_view.setAdapter(adapter);
        List<ChooseString> datas = new ArrayList<>();
        for(String cs:tagList){
            datas.add(new ChooseString(cs,false));
        }
        adapter.addAll(datas);
        // An empty complaint text clears the view rather than leaving whatever the layout put
        // there.
        if(!CommonUtils.isEmpty(content))
            detail_tv.setText(content);
        else
            detail_tv.setText("");
    }

    private void addListener() {
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
