package com.ds.wuliu.user.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

import com.ds.wuliu.user.R;
import com.ds.wuliu.user.activity.base.BaseFragment;

/**
 * 车源库 tab of the lobby: a flipper of text slides that opens the car list page. FragmentLobby
 * stops viewFlipper when it switches to the other tab.
 */
public class FragmentCarLibrary extends BaseFragment {
    /**
     * Package-private so FragmentLobby can stop it; null until createView runs.
     */
    ViewFlipper viewFlipper;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_car_library, container, false);
        viewFlipper = (ViewFlipper) view.findViewById(R.id.viewFlipper);
        return view;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        // Restarts on every new view, since initViews runs each time a view is created.
        viewFlipper.startFlipping();
        // Every slide opens the same list page.
        viewFlipper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), CarListActivity.class));
            }
        });
    }
}
