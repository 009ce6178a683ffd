/*
 * Hosts a single FragmentHomeCopy inside the my_fragment container of its layout. initViews
 * creates the fragment, keeps it in myList and adds the list's first entry in one committed
 * transaction.
 */
package com.ds.wuliu.user.activity.home;

import android.os.Bundle;

import com.ds.wuliu.user.R;
import com.ds.wuliu.user.activity.base.BaseActivity;
import com.ds.wuliu.user.activity.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class CarListActivity extends BaseActivity {
    private  FragmentHomeCopy fragmentHomeCopy;
    private List<BaseFragment> myList = new ArrayList<>();

    @Override
    protected void findViews(Bundle savedInstanceState) {
        super.findViews(savedInstanceState);
        setContentView(R.layout.activity_car_list);
    }

    @Override
    protected void initViews() {
        super.initViews();
        fragmentHomeCopy = new FragmentHomeCopy();
        myList.add(fragmentHomeCopy);
        getSupportFragmentManager().beginTransaction().add(R.id.my_fragment,myList.get(0)).commit();
    }
}
