/*
 * Fills the same swipe-to-delete row layout as CollectAdapter with viewing-history entries: texts,
 * a Glide thumbnail, a tap that opens VideoDetailActivity by id, and a delete button. Deletion is
 * handed to a listener set with setOnDelListener, which receives the bound position and is looked
 * up only when the button is tapped.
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
import com.bramelia.co.ui.me.bean.MyFootBean;
import com.bramelia.co.ui.video.VideoDetailActivity;
import com.bramelia.co.utils.CommonUtils;
import com.bramelia.co.utils.ListBaseAdapter;
import com.bramelia.co.utils.SuperViewHolder;
import com.bramelia.co.view.SwipeMenuView;

public class MainFootAdapter extends ListBaseAdapter<MyFootBean.DatasBean.FootArticlesBean> {
    /**
     * Typed as CollectAdapter's listener, so one implementation can serve both adapters; null
     * until set, and delete taps are ignored while it is.
     */
    private CollectAdapter.onSwipeListener mOnSwipeListener;

    public MainFootAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_right_item_delete_1;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        final MyFootBean.DatasBean.FootArticlesBean item = mDataList.get(position);
        ImageView iv_item_vodeo = holder.getView(R.id.iv_item_vodeo);
        TextView tv_video_right_title = holder.getView(R.id.tv_video_right_title);
        TextView tv_video_right_sub_title = holder.getView(R.id.tv_video_right_sub_title);
        TextView tv_video_right_num = holder.getView(R.id.tv_video_right_num);
        TextView tv_video_right_time = holder.getView(R.id.tv_video_right_time);
        Button btnDelete = holder.getView(R.id.btnDelete);

        tv_video_right_time.setText(item.getVideoTime());
        tv_video_right_title.setText(item.getTitle());
        tv_video_right_sub_title.setText(item.getSeoQA());
        // A read count of 12 shows as 播放次数：12次.
        tv_video_right_num.setText("播放次数：" + item.getReadCount() + "次");
        LinearLayout swipe_content = holder.getView(R.id.swipe_content);
        // Set again on each bind so a recycled row opens the item now in it; nothing opens unless
        // CommonUtils.isFastClick() returns true.
        swipe_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CommonUtils.isFastClick()) {
                    return;
                }
                Intent metags = new Intent(mContext, VideoDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", item.getId() + "");
                metags.putExtras(bundle);
                mContext.startActivity(metags);

            }
        });

        // Same drawable for placeholder and error, so slow and failed loads look alike; the load
        // is skipped off the main thread or without a context.
        try {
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
        // Reports the position captured at bind time; after a removal, later rows must be re-bound
        // for their positions to match mDataList again.
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSwipeListener != null) {
                    mOnSwipeListener.onDel(position);
                }
            }
        });
    }

    public void setOnDelListener(CollectAdapter.onSwipeListener mOnDelListener) {

        this.mOnSwipeListener = mOnDelListener;
    }

    public interface onSwipeListener {
        void onDel(int pos);
    }
}
