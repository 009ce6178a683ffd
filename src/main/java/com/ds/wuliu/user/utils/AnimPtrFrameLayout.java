/*
 * Pull-to-refresh container that puts the library's classic header on top of the content.
 */
package com.ds.wuliu.user.utils;

import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * Pull-to-refresh layout with ultra-ptr's classic header (arrow, "pull down to refresh" text).
 */
public class AnimPtrFrameLayout extends PtrFrameLayout {

    public AnimPtrFrameLayout(Context context) {
        super(context);
        // Each constructor calls initHeader after super, so the header is present however the
        // layout is created, in code or inflated with attributes.
        initHeader();
    }

    public AnimPtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHeader();
    }

    public AnimPtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initHeader();
    }

    /**
     * SetHeaderView only places the header. AddPtrUIHandler also lets it receive the pull and
     * refresh state changes that update its arrow and text.
     */
    private void initHeader() {
        PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(getContext());
        setHeaderView(header);
        addPtrUIHandler(header);
    }
}
