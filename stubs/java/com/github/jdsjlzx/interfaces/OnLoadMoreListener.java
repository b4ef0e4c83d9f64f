// Stand-in for the LRecyclerView library (com.github.jdsjlzx): the list reached its last row.
package com.github.jdsjlzx.interfaces;

public interface OnLoadMoreListener {
    void onLoadMore();
}
