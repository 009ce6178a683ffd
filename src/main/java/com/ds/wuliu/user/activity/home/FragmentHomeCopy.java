/*
 * Wraps the driver list in a page with a back button: its layout holds a list_container, into
 * which a FragmentHomeList with type 0 is added as a child fragment, and back closes the host
 * activity.
 */
package com.ds.wuliu.user.activity.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ds.wuliu.user.R;
import com.ds.wuliu.user.activity.base.BaseFragment;

/**
 * Car list page of CarListActivity: a titled page around the driver list with its route filter.
 */
public class FragmentHomeCopy extends BaseFragment {

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_copy, container, false);
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        view.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes the whole host activity, not just this fragment.
                mBaseActivity.finish();
            }
        });
    }

    @Override
    protected void requestOnViewCreated() {
        super.requestOnViewCreated();
        FragmentHomeList homeList = new FragmentHomeList();
        Bundle args = new Bundle();
        args.putString("type", "0");
        homeList.setArguments(args);
        // Uses the child fragment manager so that the list lives and dies with this page rather
        // than with the activity.
        getChildFragmentManager().beginTransaction().add(R.id.list_container, homeList).commit();
    }
}
