/*
 * Spaces grid cells and paints the gaps. getItemOffsets reserves room around each cell, onDraw
 * fills that room in one colour, and the Builder reads the gap and colour from resources before
 * build(). Outside a GridLayoutManager every cell counts as one full-width span.
 */
package com.bramelia.co.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Coloured gaps between the cells of a grid: the same gap between columns and under each row.
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {
    private final int mGap;
    private final Paint mPaint = new Paint();
    private final Rect mBounds = new Rect();

    /**
     * Private, so instances come only from the Builder.
     */
    private GridItemDecoration(int gap, int color) {
        mGap = gap;
        mPaint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The defaults stand for one full-width cell: no side gaps, only the gap below.
        int spans = 1, index = 0, size = 1;
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            // E.g. 3 columns with a 30 px gap give left|right of 0|20, 10|10 and 20|0, so each
            // cell loses 20 px of width.
            GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
            spans = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
            index = lp.getSpanIndex();
            size = lp.getSpanSize();
        }
        // Each cell gives up an equal share of the column gaps, e.g. 2 columns: 0|gap/2 and gap/2|0.
        outRect.set(mGap * index / spans, 0, mGap - mGap * (index + size) / spans, mGap);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View v = parent.getChildAt(i);
            parent.getDecoratedBoundsWithMargins(v, mBounds);
            // The left strip, the right strip and the strip under the cell together fill the room
            // the offsets reserved, plus any margins.
            c.drawRect(mBounds.left, mBounds.top, v.getLeft(), mBounds.bottom, mPaint);
            c.drawRect(v.getRight(), mBounds.top, mBounds.right, mBounds.bottom, mPaint);
            c.drawRect(v.getLeft(), v.getBottom(), v.getRight(), mBounds.bottom, mPaint);
        }
    }

    public static class Builder {
        private final Context mContext;
        private int mGap, mColor;

        public Builder(Context context) {
            mContext = context;
        }

        /** The gap, a dimension resource. */
        public Builder setVertical(int dimenRes) {
            // The one gap used both between columns and below rows; left unset it stays 0 and no
            // space is reserved.
            mGap = mContext.getResources().getDimensionPixelSize(dimenRes);
            return this;
        }

        /**
         * Left unset, the colour stays 0, which paints fully transparent.
         */
        public Builder setColorResource(int colorRes) {
            mColor = ContextCompat.getColor(mContext, colorRes);
            return this;
        }

        public GridItemDecoration build() {
            return new GridItemDecoration(mGap, mColor);
        }
    }
}
