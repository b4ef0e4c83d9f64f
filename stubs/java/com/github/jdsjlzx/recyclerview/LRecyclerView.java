// Stand-in for the LRecyclerView library (com.github.jdsjlzx): a RecyclerView with refresh
// (refresh() or a pull down at the top) and load-more when the last row is reached.
package com.github.jdsjlzx.recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnNetWorkErrorListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;

public class LRecyclerView extends RecyclerView {
    private final TextView mFooter;
    private LRecyclerViewAdapter mWrap;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private OnNetWorkErrorListener mNetWorkErrorListener;
    private boolean mPullRefresh = true, mLoadMoreEnabled = true;
    private boolean mRefreshing, mLoading, mNoMore, mJumped;
    private String mHintLoading = "", mHintNoMore = "", mHintNoNetwork = "";
    private int mRefreshStyle, mLoadingMoreStyle;
    private Drawable mArrow;
    private float mDownY;

    public LRecyclerView(Context context) {
        this(context, null);
    }

    public LRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The load-more footer: a line of text under the last row.
        mFooter = new TextView(context);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        mFooter.setPadding(pad, pad, pad, pad);
        mFooter.setGravity(Gravity.CENTER);
        mFooter.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        mWrap = adapter instanceof LRecyclerViewAdapter ? (LRecyclerViewAdapter) adapter : null;
        setLoadMoreEnabled(mLoadMoreEnabled);
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        if (mWrap != null) {
            mWrap.fitSpans(layout);
        }
    }

    public void setPullRefreshEnabled(boolean enabled) {
        mPullRefresh = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        mLoadMoreEnabled = enabled;
        if (mWrap != null) {
            mWrap.setLoadMoreView(enabled ? mFooter : null);
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    /** Kept for a network-error footer; nothing in this stand-in enters that state. */
    public void setOnNetWorkErrorListener(OnNetWorkErrorListener listener) {
        mNetWorkErrorListener = listener;
    }

    public void setFooterViewHint(String loading, String noMore, String noNetwork) {
        mHintLoading = loading;
        mHintNoMore = noMore;
        mHintNoNetwork = noNetwork;
        updateFooter();
    }

    public void setRefreshProgressStyle(int style) {
        mRefreshStyle = style;
    }

    public void setLoadingMoreProgressStyle(int style) {
        mLoadingMoreStyle = style;
    }

    /** The image drawn at the top while a refresh runs. */
    public void setArrowImageView(int resId) {
        mArrow = ContextCompat.getDrawable(getContext(), resId);
    }

    /** Starts a refresh when pull refresh is on and a listener is set; refreshComplete ends it. */
    public void refresh() {
        if (!mPullRefresh || mRefreshListener == null) {
            return;
        }
        mRefreshing = true;
        mNoMore = false;
        updateFooter();
        invalidate();
        mRefreshListener.onRefresh();
    }

    /** Ends the refresh or the load-more in progress; count is the number of rows delivered. */
    public void refreshComplete(int count) {
        mRefreshing = false;
        mLoading = false;
        updateFooter();
        invalidate();
    }

    public void setNoMore(boolean noMore) {
        mNoMore = noMore;
        mLoading = false;
        updateFooter();
    }

    private void updateFooter() {
        mFooter.setText(mNoMore ? mHintNoMore : mLoading ? mHintLoading : "");
    }

    private void checkLoadMore() {
        LayoutManager lm = getLayoutManager();
        if (!mLoadMoreEnabled || mLoadMoreListener == null || mLoading || mRefreshing || mNoMore
                || mWrap == null || mWrap.dataCount() == 0 || !(lm instanceof LinearLayoutManager)) {
            return;
        }
        if (((LinearLayoutManager) lm).findLastVisibleItemPosition() == lm.getItemCount() - 1) {
            mLoading = true;
            updateFooter();
            mLoadMoreListener.onLoadMore();
        }
    }

    @Override
    public void scrollToPosition(int position) {
        mJumped = true;
        super.scrollToPosition(position);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // Layout passes report (0, 0); only a real scroll or a jump checks the last row.
        if (dx > 0 || dy > 0 || mJumped) {
            mJumped = false;
            checkLoadMore();
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) {
            checkLoadMore();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A pull down of a fifth of the height while at the top starts a refresh. A drag up that
        // ends with the last row shown loads more, also in a list too short to scroll itself.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && !mRefreshing && !canScrollVertically(-1)
                && ev.getY() - mDownY > getHeight() / 5f) {
            refresh();
        } else if ((ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL)
                && mDownY - ev.getY() > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            checkLoadMore();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mRefreshing && mArrow != null) {
            int size = (int) (24 * getResources().getDisplayMetrics().density);
            int w = mArrow.getIntrinsicWidth() > 0 ? mArrow.getIntrinsicWidth() : size;
            int h = mArrow.getIntrinsicHeight() > 0 ? mArrow.getIntrinsicHeight() : size;
            int left = (getWidth() - w) / 2, top = h / 2;
            mArrow.setBounds(left, top, left + w, top + h);
            mArrow.draw(canvas);
        }
    }
}
