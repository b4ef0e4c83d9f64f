/*
 * Fills swipe-to-delete rows with collected videos from the inherited mDataList. Each bind sets
 * the texts, loads the thumbnail with Glide, makes the content area open VideoDetailActivity, and
 * wires the delete button. The button removes nothing itself: it reports the row position to the
 * onSwipeListener given through setOnDelListener, which is read at click time.
 */
package com.bramelia.co.ui.me.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.util.Util;
import com.bramelia.co.GlideApp;
import com.bramelia.co.R;
import com.bramelia.co.ui.me.bean.CollectBean;
import com.bramelia.co.ui.video.VideoDetailActivity;
import com.bramelia.co.utils.CommonUtils;
import com.bramelia.co.utils.ListBaseAdapter;
import com.bramelia.co.utils.SuperViewHolder;
import com.bramelia.co.view.SwipeMenuView;

public class CollectAdapter extends ListBaseAdapter<CollectBean.DatasBean.CollectedArticlesBean> {
    /**
     * Stays null until setOnDelListener is called, so delete taps before then do nothing.
     */
    private onSwipeListener mOnSwipeListener;

    public CollectAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_right_item_delete_1;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        final CollectBean.DatasBean.CollectedArticlesBean item = mDataList.get(position);
        ImageView iv_item_vodeo = holder.getView(R.id.iv_item_vodeo);
        TextView tv_video_right_title = holder.getView(R.id.tv_video_right_title);
        TextView tv_video_right_sub_title = holder.getView(R.id.tv_video_right_sub_title);
        TextView tv_video_right_num = holder.getView(R.id.tv_video_right_num);
        TextView tv_video_right_time = holder.getView(R.id.tv_video_right_time);
        LinearLayout swipe_content = holder.getView(R.id.swipe_content);
        // A new listener is set on every bind, replacing the one from the row's previous item, so
        // a recycled row opens the item it now shows.
        swipe_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CommonUtils.isFastClick()) {
                    return;
                }
                Intent metags = new Intent(mContext, VideoDetailActivity.class);
                Bundle bundle = new Bundle();
                // getId() yields a String (CollectActivity passes it as one), so an id "42" is
                // sent as "42".
                bundle.putString("id", item.getId() + "");
                metags.putExtras(bundle);
                mContext.startActivity(metags);
            }
        });

        Button btnDelete = holder.getView(R.id.btnDelete);
        tv_video_right_time.setText(item.getVideoTime());
        tv_video_right_title.setText(item.getTitle());
        tv_video_right_sub_title.setText(item.getSeoQA());
        tv_video_right_num.setText("播放次数：" + item.getReadCount() + "次");
        try {
            // Loads only on the main thread with a non-null context; any exception from the
            // request is swallowed so the rest of the bind still runs.
            if (Util.isOnMainThread() && mContext != null) {
                GlideApp.with(mContext)
                        .load(item.getVideoImg())
                        .placeholder(R.drawable.iv_bg_video_right)
                        .error(R.drawable.iv_bg_video_right)
                        .into(iv_item_vodeo);

            }
        } catch (Exception e) {

        }
        ((SwipeMenuView) holder.itemView).setIos(false).setLeftSwipe(true);
        // Captures the bound position, not the item; it stays right only while the owner re-binds
        // shifted rows after a removal, as CollectActivity does with notifyItemRangeChanged.
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSwipeListener != null) {
                    mOnSwipeListener.onDel(position);
                }
            }
        });

    }

    public void setOnDelListener(onSwipeListener mOnDelListener) {

        this.mOnSwipeListener = mOnDelListener;
    }

    public interface onSwipeListener {
        void onDel(int pos);
    }
}
