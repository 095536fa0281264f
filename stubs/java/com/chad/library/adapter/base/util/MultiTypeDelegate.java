// Stands in for BaseRecyclerViewAdapterHelper 2.x MultiTypeDelegate.
package com.chad.library.adapter.base.util;

import android.util.SparseIntArray;

import java.util.List;

/**
 * Maps each item to a view type (getItemType) and each view type to its row layout.
 */
public abstract class MultiTypeDelegate<T> {
    private final SparseIntArray mLayouts = new SparseIntArray();

    protected abstract int getItemType(T t);

    public final int getDefItemViewType(List<T> data, int position) {
        return getItemType(data.get(position));
    }

    public final int getLayoutId(int viewType) {
        return mLayouts.get(viewType);
    }

    public MultiTypeDelegate<T> registerItemType(int type, int layoutResId) {
        mLayouts.put(type, layoutResId);
        return this;
    }
}
