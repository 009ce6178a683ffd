/*
 * Shows the price breakdown of an order being placed, read from the MakeOrderParams passed in the
 * launching intent. The base activity's hooks set the layout, read the intent extra and fill the
 * views. onCreate binds the annotated fields once the base onCreate returns. The total adds the
 * bond, the premium and a fixed fee of 1, and the driver row appears only when a money value
 * exists.
 */
package com.ds.wuliu.user.activity.ordered;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ds.wuliu.user.R;
import com.ds.wuliu.user.activity.base.BaseActivity;
import com.ds.wuliu.user.params.MakeOrderParams;

import java.math.BigDecimal;

public class PriceDetailActivity extends BaseActivity {
    @InjectView(R.id.tv_all)
    TextView tvAll;
    @InjectView(R.id.tv_bond)
    TextView tvBond;
    @InjectView(R.id.tv_premium)
    TextView tvPremium;
    @InjectView(R.id.tv_use)
    TextView tvUse;
    @InjectView(R.id.tv_driver)
    TextView tvDriver;

    @InjectView(R.id.return_image)
    ImageView img;
    @InjectView(R.id.rl_driver)
    RelativeLayout rlDriver;
    private MakeOrderParams params;

    @Override
    protected void findViews(Bundle savedInstanceState) {
        super.findViews(savedInstanceState);
        setContentView(R.layout.activity_price_detail);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // A missing extra leaves params null, and initViews then dereferences it.
        params = (MakeOrderParams) getIntent().getSerializableExtra("MakeOrderParam");
    }

    @Override
    protected void addListeners() {
        super.addListeners();
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initViews() {
        super.initViews();
        //计算总价格
        int bail_amount = Integer.parseInt(params.getBail_amount());
        double insurance_amount = Double.parseDouble(params.getInsurance_amount());
        BigDecimal bigDecimal = new BigDecimal(bail_amount + insurance_amount + 1);
        bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
        tvAll.setText("￥ " + bigDecimal.toPlainString());
        tvBond.setText("￥ " + params.getBail_amount());
        tvPremium.setText("￥ " + params.getInsurance_amount());
        // This fixed 1 is the same fee added into the total above.
        tvUse.setText("￥ 1");
        // A null or empty money string hides the whole driver row rather than showing a blank
        // value.
        if (params.getMoney() != null &&!params.getMoney().equals("")) {
            rlDriver.setVisibility(View.VISIBLE);
            tvDriver.setText(params.getMoney());
        }else {
            rlDriver.setVisibility(View.GONE);
        }
    }
}
