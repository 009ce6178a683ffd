/*
 * Bottom sheet with links to register as a company or a person, to recover a password, or to
 * cancel. Views are looked up and their listeners attached in findViews; setWindowParam only sizes
 * the window.
 */
package com.ds.wuliu.user.view;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ds.wuliu.user.R;
import com.ds.wuliu.user.activity.loginAndRegister.ForgetPwdActivity;
import com.ds.wuliu.user.activity.loginAndRegister.RegisterNoPswActivity;

/**
 * 注册弹窗
 */

public class RegisterDialog extends BaseDialog {

    private TextView forget_tv;
    private TextView person_tv;
    private TextView company_tv;
    private TextView cancle_tv;

    private final Context context;

    public RegisterDialog(Context context) {
        super(context, R.style.dialog);
        this.context = context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_register;
    }

    @Override
    protected void findViews() {
        forget_tv = (TextView) findViewById(R.id.forget_tv);

        person_tv = (TextView) findViewById(R.id.person_tv);
        company_tv = (TextView) findViewById(R.id.company_tv);
        cancle_tv = (TextView) findViewById(R.id.cancle_tv);

        // Called here because the listeners need the views just looked up; calling it any earlier
        // would hit null fields.
        addListeners();
    }

    private void addListeners() {
        company_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both register links open the same activity and differ only in the userType
                // extra: 1 here for a company, 0 for a person. Neither one dismisses the dialog,
                // so it is still showing when the user comes back.
                context.startActivity(new Intent(context, RegisterNoPswActivity.class).putExtra("userType",1));
            }
        });

        person_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, RegisterNoPswActivity.class).putExtra("userType",0));
            }
        });

        forget_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the register links, the forgot-password link closes the dialog after
                // starting its activity.
                context.startActivity(new Intent(context, ForgetPwdActivity.class));
                dismiss();
            }
        });

        cancle_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected void setWindowParam() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Full width and anchored to the bottom edge; setAttributes applies the change to the
        // window.
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

}
