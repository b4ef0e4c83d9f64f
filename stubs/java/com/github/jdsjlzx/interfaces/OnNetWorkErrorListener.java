// Stand-in for the LRecyclerView library (com.github.jdsjlzx): retry after a network error.
package com.github.jdsjlzx.interfaces;

public interface OnNetWorkErrorListener {
    void reload();
}
