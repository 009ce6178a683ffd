/*
 * Shows two evaluation lists as swipeable tabs and closes when the back control is tapped. Each
 * tab is an EvaluateFragment told by its arguments which list to load. The overridden hooks split
 * the work: findViews sets the layout whose ids the view fields are bound to, initViews builds
 * titles, fragments, adapter and tabs, and addListeners wires the back control.
 */
package com.ds.wuliu.user.activity.mine;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.InjectView;

import com.ds.wuliu.user.R;
import com.ds.wuliu.user.activity.base.BaseActivity;
import com.ds.wuliu.user.activity.base.BaseFragment;
import com.ds.wuliu.user.adapter.MPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class EvaluateActivity extends BaseActivity {

    @InjectView(R.id.back)
    FrameLayout back;
    @InjectView(R.id.tabLayout)
    TabLayout tabLayout;
    @InjectView(R.id.viewpager)
    ViewPager viewpager;

    private List<String> titleList;
    private List<BaseFragment> fragments;

    private MPagerAdapter pagerAdapter;

    private EvaluateFragment evaluateFragment1;
    private EvaluateFragment evaluateFragment2;

    @Override
    protected void findViews(Bundle savedInstanceState) {
        super.findViews(savedInstanceState);
        setContentView(R.layout.activity_evaluate);
    }

    @Override
    protected void initViews() {
        super.initViews();

        // Titles and fragments are added in the same order, so index 0 pairs the first title with
        // the type-1 list and index 1 pairs the second title with the type-2 list.
        titleList = new ArrayList<>();
        titleList.add("我的评价");
        titleList.add("评价我的");

        fragments = new ArrayList<>();
        evaluateFragment1 = new EvaluateFragment();

        // EvaluateFragment reads this int in getIntentData; 1 hides its score header, 2 shows it,
        // and the value is sent as the request's type.
        Bundle bundle1 = new Bundle();
        bundle1.putInt("type", 1);
        evaluateFragment1.setArguments(bundle1);
        fragments.add(evaluateFragment1);

        evaluateFragment2 = new EvaluateFragment();

        Bundle bundle2 = new Bundle();
        bundle2.putInt("type", 2);
        evaluateFragment2.setArguments(bundle2);
        fragments.add(evaluateFragment2);

        pagerAdapter = new MPagerAdapter(getSupportFragmentManager(), fragments, titleList);
        viewpager.setAdapter(pagerAdapter);

        for (int i = 0; i < titleList.size(); i++) {
            tabLayout.addTab(tabLayout.newTab().setText(titleList.get(i)));
        }
        // Linking the tab bar to the pager keeps the selected tab and the visible page in step in
        // both directions.
        tabLayout.setupWithViewPager(viewpager);

    }

    @Override
    protected void addListeners() {
        super.addListeners();

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the activity is the back control's only action.
                finish();
            }
        });

    }
}
