package com.ds.wuliu.user.view.Wheel.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * A adapter for wheels
 */
public interface WheelViewAdapter {

	 /**
	  * Builds the view for the item at index, given a view that may be reused and the parent it
	  * will be placed in.
	  */
	 View getItem(int index, View convertView, ViewGroup parent);
	    
	    /**
     * Gets items count
     * @return the count of wheel items
     */
    int getItemsCount();
    
	 /**
     * Gets a view that will be used as empty item in the wheel view
     * @return the empty item view, null if empty item is not need
     */
   View getEmptyItem(View convertView, ViewGroup parent);
   
/**
     * Register an observer that is called when changes happen to the data used by this adapter.
     * @param observer the object that gets notified when the data set changes.
     */
    void registerDataSetObserver(DataSetObserver observer);
    
    /**
     * Unregister an observer that has previously been registered with this
     * adapter via {@link #registerDataSetObserver}.
     * @param observer the object to unregister.
     */
    void unregisterDataSetObserver(DataSetObserver observer);
}
