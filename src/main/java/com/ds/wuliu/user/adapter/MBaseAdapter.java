package com.ds.wuliu.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over its own ArrayList of T; subclasses only write getView.
 */
public abstract class MBaseAdapter<T> extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Never null: it starts empty and is only cleared, never replaced.
     */
    private ArrayList<T> mDatas = new ArrayList<>();

    public MBaseAdapter(Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
    }

    public Context getContext() {
        return mContext;
    }

    public LayoutInflater getInflater() {
        return mInflater;
    }

    /**
     * The adapter's own list (an ArrayList, so it can travel as Serializable); changes to it show
     * after notifyDataSetChanged.
     */
    public List<T> getDatas() {
        return mDatas;
    }

    /**
     * Each add notifies; addAll refreshes once for many items.
     */
    public void add(T item) {
        mDatas.add(item);
        notifyDataSetChanged();
    }

    /**
     * Copies the items, so the caller may clear or reuse its list afterwards.
     */
    public void addAll(List<T> items) {
        // A null list adds nothing but still notifies.
        if (items != null) {
            mDatas.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside 0..getCount()-1.
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
