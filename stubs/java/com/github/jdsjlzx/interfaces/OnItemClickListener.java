// Stand-in for the LRecyclerView library (com.github.jdsjlzx): a tap on a data row.
package com.github.jdsjlzx.interfaces;

import android.view.View;

public interface OnItemClickListener {
    /** position is the row's index in the wrapped adapter (header rows not counted). */
    void onItemClick(View view, int position);
}
