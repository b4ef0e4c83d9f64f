// Stand-in for the LRecyclerView library (com.github.jdsjlzx): a refresh was started.
package com.github.jdsjlzx.interfaces;

public interface OnRefreshListener {
    void onRefresh();
}
