/*
 * Tab screen that keeps one fragment per tab and switches between them by hiding the others and
 * showing the chosen one, so each page keeps its state. The radio group and showPage drive each
 * other: a checked tab calls showPage, showPage checks the matching tab, and current stops the
 * loop. Pages are tagged by index so that a recreated activity reuses the system's copies.
 */
package com.ds.wuliu.user.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ds.wuliu.user.R;
import com.ds.wuliu.user.activity.home.FragmentHomeList;
import com.ds.wuliu.user.activity.home.FragmentLobby;
import com.ds.wuliu.user.activity.message.FragmentMessage;
import com.ds.wuliu.user.activity.ordered.FragmentOrderedNew;
import com.ds.wuliu.user.activity.ship.OrderListFragment;
import com.ds.wuliu.user.event.MakeOrderGetAddressEvent;
import com.ds.wuliu.user.event.OrderBackEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Hosts the pages: lobby, place order, my orders, drivers, messages. The extra "pageIndex" names
 * the page to open (2 = my orders).
 */
public class MainActivity extends BaseActivity {
    private static final String PAGE_TAG = "page";
    /**
     * Same order as pages: TAB_IDS[i] selects pages[i].
     */
    private static final int[] TAB_IDS = {R.id.tab_lobby, R.id.tab_order, R.id.tab_waybill, R.id.tab_driver, R.id.tab_message};

    private RadioGroup tabGroup;
    private Fragment[] pages;
    /**
     * -1 means no page is shown yet, so the first showPage call, even for index 0, is not skipped.
     */
    private int current = -1;

    @Override
    protected void findViews(Bundle savedInstanceState) {
        super.findViews(savedInstanceState);
        setContentView(R.layout.activity_main);
        tabGroup = (RadioGroup) findViewById(R.id.tab_group);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Index 1 must stay a FragmentOrderedNew, since both event handlers cast pages[1] to it.
        pages = new Fragment[]{new FragmentLobby(), new FragmentOrderedNew(), withType(new OrderListFragment(), "0"),
                withType(new FragmentHomeList(), "0"), new FragmentMessage()};
        // A recreated activity gets its pages back from the system: use those, not new ones.
        for (int i = 0; i < pages.length; i++) {
            Fragment restored = getSupportFragmentManager().findFragmentByTag(PAGE_TAG + i);
            if (restored != null) {
                pages[i] = restored;
            }
        }
        // Registered only after pages is filled, because the handlers read pages[1]; unregistered
        // in onDestroy.
        EventBus.getDefault().register(this);
        // The tab listener is not set yet at this point, so the check() inside showPage triggers
        // nothing here.
        showPage(getIntent().getIntExtra("pageIndex", 0));
    }

    @Override
    protected void addListeners() {
        super.addListeners();
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // check() also reports the tab it unchecks; only a checked tab names the page.
                for (int i = 0; i < TAB_IDS.length; i++) {
                    if (TAB_IDS[i] == checkedId && ((RadioButton) group.findViewById(checkedId)).isChecked()) {
                        showPage(i);
                    }
                }
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps the new intent so later getIntent calls read it; without a pageIndex extra the
        // shown page stays.
        setIntent(intent);
        if (intent.hasExtra("pageIndex")) {
            showPage(intent.getIntExtra("pageIndex", 0));
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * An address picked for the order form comes back here, since the form's page has no
     * subscription of its own.
     */
    @Subscribe
    public void onEvent(MakeOrderGetAddressEvent event) {
        ((FragmentOrderedNew) pages[1]).getReceiveAddress(event);
    }

    /** An order has been placed: the order form starts over. */
    @Subscribe
    public void onEvent(OrderBackEvent event) {
        ((FragmentOrderedNew) pages[1]).resetViews();
    }

    private static Fragment withType(Fragment fragment, String type) {
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    private void showPage(int index) {
        // A repeat of the shown index does nothing, and so does an index outside 0..4; for
        // example, a pageIndex of 7 keeps the current page.
        if (index == current || index < 0 || index >= pages.length) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment page : pages) {
            if (page != pages[index] && page.isAdded()) {
                transaction.hide(page);
            }
        }
        if (pages[index].isAdded()) {
            transaction.show(pages[index]);
        } else {
            // The tag is "page" plus the index, for example page2, which is what initViews looks
            // up after recreation.
            transaction.add(R.id.main_container, pages[index], PAGE_TAG + index);
        }
        // Commits even when the activity's state has already been saved, where commit() would
        // throw; such a change may not be restored later.
        transaction.commitAllowingStateLoss();
        // Set before check() so that the listener's own showPage call sees the same index and
        // returns at once.
        current = index;
        tabGroup.check(TAB_IDS[index]);
    }
}
