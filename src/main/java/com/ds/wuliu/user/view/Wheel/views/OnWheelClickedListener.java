package com.ds.wuliu.user.view.Wheel.views;

/**
 * Told which item of a wheel was clicked, by its index.
 */
public interface OnWheelClickedListener {
	 /**
     * Callback method to be invoked when current item clicked
     * @param wheel the wheel view
     * @param itemIndex the item index
     */
    void onItemClicked(WheelView wheel, int itemIndex);
}
