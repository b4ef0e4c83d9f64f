// Stand-in for the LRecyclerView library (com.github.jdsjlzx): wraps an adapter with header rows,
// footer rows and the load-more footer, and reports row taps by data position.
package com.github.jdsjlzx.recyclerview;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.github.jdsjlzx.interfaces.OnItemClickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Rows: [headers][inner adapter's rows][footers][load-more footer, when LRecyclerView sets one].
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class LRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int HEADER = 100000, FOOTER = 200000, LOAD_MORE = 300000;
    private final RecyclerView.Adapter mInner;
    private final List<View> mHeaders = new ArrayList<>();
    private final List<View> mFooters = new ArrayList<>();
    private View mLoadMore;
    private OnItemClickListener mClick;

    public LRecyclerViewAdapter(RecyclerView.Adapter inner) {
        mInner = inner;
        // The inner adapter's changes reach the list shifted past the headers.
        inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int start, int count) {
                notifyItemRangeChanged(start + mHeaders.size(), count);
            }

            @Override
            public void onItemRangeChanged(int start, int count, Object payload) {
                notifyItemRangeChanged(start + mHeaders.size(), count, payload);
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                notifyItemRangeInserted(start + mHeaders.size(), count);
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                notifyItemRangeRemoved(start + mHeaders.size(), count);
            }

            @Override
            public void onItemRangeMoved(int from, int to, int count) {
                notifyItemMoved(from + mHeaders.size(), to + mHeaders.size());
            }
        });
    }

    public void addHeaderView(View view) {
        mHeaders.add(view);
        notifyDataSetChanged();
    }

    public void addFooterView(View view) {
        mFooters.add(view);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mClick = listener;
    }

    void setLoadMoreView(View view) {
        if (mLoadMore != view) {
            mLoadMore = view;
            notifyDataSetChanged();
        }
    }

    int dataCount() {
        return mInner.getItemCount();
    }

    private boolean isData(int position) {
        return position >= mHeaders.size() && position < mHeaders.size() + mInner.getItemCount();
    }

    /** Headers and footers take a whole row of a grid. */
    void fitSpans(RecyclerView.LayoutManager lm) {
        if (lm instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) lm;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return isData(position) ? 1 : grid.getSpanCount();
                }
            });
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        fitSpans(recyclerView.getLayoutManager());
    }

    @Override
    public int getItemCount() {
        // Counts no pull-to-refresh row, unlike the library's adapter, which keeps a refresh
        // header at position 0 ahead of the headers, so its rows sit one further down.
        return mHeaders.size() + mInner.getItemCount() + mFooters.size() + (mLoadMore != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < mHeaders.size()) {
            return HEADER + position;
        }
        position -= mHeaders.size();
        if (position < mInner.getItemCount()) {
            return mInner.getItemViewType(position);
        }
        position -= mInner.getItemCount();
        return position < mFooters.size() ? FOOTER + position : LOAD_MORE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = viewType >= LOAD_MORE ? mLoadMore : viewType >= FOOTER ? mFooters.get(viewType - FOOTER)
                : viewType >= HEADER ? mHeaders.get(viewType - HEADER) : null;
        if (view == null) {
            return mInner.onCreateViewHolder(parent, viewType);
        }
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder(holder, position, Collections.emptyList());
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        if (!isData(position)) {
            return;
        }
        mInner.onBindViewHolder(holder, position - mHeaders.size(), payloads);
        if (mClick != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int p = holder.getAdapterPosition();
                    if (mClick != null && isData(p)) {
                        mClick.onItemClick(v, p - mHeaders.size());
                    }
                }
            });
        }
    }
}
