package com.ds.wuliu.user.activity.home;

import android.os.Bundle;

import com.ds.wuliu.user.activity.ship.OrderListFragment;

/**
 * 成交记录 tab of the lobby: the user's deals, that is its completed orders (orderList type 3).
 */
public class FragmentOrderNews extends OrderListFragment {

    public FragmentOrderNews() {
        // Set in the constructor, so every instance asks for type 3.
        Bundle args = new Bundle();
        args.putString("type", "3");
        setArguments(args);
    }
}
