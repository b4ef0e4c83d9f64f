package com.bramelia.co.utils;

import android.content.Context;
import android.util.SparseIntArray;

/**
 * A list adapter whose rows take their layout from each item's type, as registered by
 * addItemType. A type that was not registered gets the first registered layout.
 */
public abstract class BaseMultiAdapter<T extends MultiItemEntity> extends ListBaseAdapter<T> {
    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiAdapter(Context context) {
        super(context);
    }

    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    public int getItemViewType(int position) {
        return mDataList.get(position).getItemType();
    }

    @Override
    public int getLayoutId() {
        return layouts.valueAt(0);
    }

    @Override
    protected int getLayoutId(int viewType) {
        return layouts.get(viewType, getLayoutId());
    }
}
