/*
 * Shows a two-tab list screen where a radio group swaps one ListView between loan rows and
 * investment rows. createView inflates the layout and binds its views. initViews builds both row
 * lists from the parallel constant arrays, and requestOnViewCreated shows the loan list first. The
 * check-change listener then sets a new adapter for the chosen tab and moves the underline
 * drawable and the text colours to it. A click on a row in either list only shows a toast.
 */
package com.ds.wuliu.user.activity.banking;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ds.wuliu.user.R;
import com.ds.wuliu.user.activity.base.BaseFragment;
import com.ds.wuliu.user.adapter.BankListAdapter;
import com.ds.wuliu.user.adapter.InvestListAdapter;
import com.ds.wuliu.user.dataBean.InvestBean;
import com.ds.wuliu.user.dataBean.LoansBean;
import com.ds.wuliu.user.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class FragmentBanking extends BaseFragment{
    @InjectView(R.id.rg_button)
    RadioGroup rg_button;
    @InjectView(R.id.rb_borrow)
    RadioButton rb_borrow;
    @InjectView(R.id.rb_invest)
    RadioButton rb_invest;
    @InjectView(R.id.listview)
    ListView my_list;
    private BankListAdapter adapter;
    private InvestListAdapter adapter_invest;
    private Drawable drawablw_line;
    /**
     * Loan rows are built in initViews and handed to each new BankListAdapter. The list itself is
     * reused, not rebuilt, when the tabs switch.
     */
    private List<LoansBean> list_bean = new ArrayList<>();
    private List<InvestBean> list_invest = new ArrayList<>();
    /**
     * title, start, end, text and progree are parallel arrays read by the same index. Entry 0
     * becomes one LoansBean with title[0], start[0] and end[0] as its start and end money, text[0]
     * and progree[0]. Each array must hold at least four entries for the loop in initViews.
     */
    private String[] title = new String[]{"信用贷款","流量贷款","项目贷款","资产贷款"};
    private int[] start = new int[]{300000,800000,500000,1000000};
    private int[] end = new int[]{500000,1000000,2000000,2000000};
    private String[] text = new String[]{"星会员","流量","项目","资产"};
    private int[] progree = new int[]{60,80,40,50};

    /**
     * These are parallel arrays for the invest tab, read by index in initViews. percent_tv holds
     * text matching progress_invest, for example 50 and "50%", but nothing derives one from the
     * other, so both must be edited together.
     */
    private String[] invest_title=new String[]{"乐清物流项目","瑞安物流项目","柳市物流项目","杭州物流项目"};
    private int[] progress_invest=new int[]{50,30,60,10};
    private String[] percent_tv=new String[]{"50%","30%","60%","10%"};






    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.banking_fragment,container,false);
        // The annotated view fields stay null until this call, so any later use of them depends on
        // it having run on this view.
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        drawablw_line = getResources().getDrawable(R.mipmap.blue_line_ic);
        // setCompoundDrawables draws nothing for a drawable without bounds. The underline is sized
        // here once, to 120 by 3 pixels, and the same object is shared by both tabs.
        drawablw_line.setBounds(0, 0, 120, 3);
        // The borrow tab is underlined at start, matching the loan list shown first; the listener
        // moves the underline afterwards.
        rb_borrow.setCompoundDrawables(null,null,null,drawablw_line);
        // The fixed bound of four ties both loops to the array lengths above. Each call appends
        // four more rows to the lists and does not clear them.
        for(int i=0;i<4;i++){
            LoansBean item = new LoansBean();
            item.setProject(title[i]);
            item.setStart_money(start[i]);
            item.setEnd_money(end[i]);
            item.setProject_item(text[i]);
            item.setProgress(progree[i]);
            list_bean.add(item);
        }
        for(int j=0;j<4;j++){
            InvestBean item = new InvestBean();
            item.setInvest_title(invest_title[j]);
            item.setProgress(progress_invest[j]);
            item.setPercent(percent_tv[j]);
            list_invest.add(item);
        }
    }

    @Override
    protected void requestOnViewCreated() {
        super.requestOnViewCreated();
        adapter = new BankListAdapter(mBaseActivity, list_bean);
        // The loan list is shown first, which matches the underlined borrow tab.
        my_list.setAdapter(adapter);
    }

    @Override
    protected void addListeners() {
        super.addListeners();
        my_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // A click on any row in either list only shows this notice.
                ToastUtil.showToast(getContext(),"暂未开通");
            }
        });

        rg_button.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int check) {
                // check is the id of the newly checked button. Any other id matches neither case
                // and changes nothing.
                switch (check) {
                    case R.id.rb_borrow: {
                        rb_borrow.setTextColor(Color.parseColor("#000000"));
                        rb_invest.setTextColor(Color.parseColor("#62c2f2"));
                        rb_borrow.setCompoundDrawables(null,null,null,drawablw_line);
                        rb_invest.setCompoundDrawables(null,null,null,null);
                        // A fresh adapter over the same list_bean replaces the invest adapter each
                        // time the borrow tab is chosen.
                        adapter = new BankListAdapter(mBaseActivity, list_bean);
                        my_list.setAdapter(adapter);
                    }
                    ;
                    break;
                    case R.id.rb_invest: {
                        rb_borrow.setTextColor(Color.parseColor("#62c2f2"));
                        rb_invest.setTextColor(Color.parseColor("#000000"));
                        rb_borrow.setCompoundDrawables(null,null,null,null);
                        rb_invest.setCompoundDrawables(null,null,null,drawablw_line);
                        // A fresh adapter over the same list_invest replaces the loan adapter each
                        // time the invest tab is chosen.
                        adapter_invest = new InvestListAdapter(mBaseActivity, list_invest);
                        my_list.setAdapter(adapter_invest);
                    }
                    ;
                    break;

                }


            }
        });

    }
}
