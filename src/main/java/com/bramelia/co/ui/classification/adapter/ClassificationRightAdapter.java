/*
 * Shows category articles of two kinds in one list. Each item's getItemType picks both the layout
 * and the binder: type 1 is a single-column row and type 2 is a grid cell with a parity-based
 * spacer. Both kinds open VideoDetailActivity with the article id when tapped. Images are
 * requested from Glide only on the main thread and only while a context is set.
 */
package com.bramelia.co.ui.classification.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.util.Util;
import com.bramelia.co.GlideApp;
import com.bramelia.co.R;
import com.bramelia.co.ui.classification.bean.CategoryListBean;
import com.bramelia.co.ui.video.VideoDetailActivity;
import com.bramelia.co.utils.BaseMultiAdapter;
import com.bramelia.co.utils.CommonUtils;
import com.bramelia.co.utils.SuperViewHolder;

public class ClassificationRightAdapter extends BaseMultiAdapter<CategoryListBean.DatasBean.ArticlesBean> {

    public ClassificationRightAdapter(Context context) {
        super(context);
        // These type numbers are the same values onBindItemHolder switches on, so each item's
        // getItemType must return 1 or 2 to be bound.
        addItemType(1, R.layout.fragment_right_item_3);
        addItemType(2, R.layout.fragment_right_item_1);
    }

    /**
     * Fills a fragment_right_item_3 row: duration, title, description, the play count as
     * "播放次数：N次", and the image, plus a tap that opens the detail screen.
     */
    private void bindTextItem(SuperViewHolder holder, final CategoryListBean.DatasBean.ArticlesBean item) {
        final ImageView iv_item_vodeo = holder.getView(R.id.iv_item_vodeo);
        TextView tv_video_right_title = holder.getView(R.id.tv_video_right_title);
        TextView tv_video_right_sub_title = holder.getView(R.id.tv_video_right_sub_title);
        TextView tv_video_right_num = holder.getView(R.id.tv_video_right_num);
        TextView tv_video_right_time = holder.getView(R.id.tv_video_right_time);

        tv_video_right_time.setText(item.getVideoTime() + "");
        tv_video_right_title.setText(item.getTitle());
        tv_video_right_sub_title.setText(item.getDesc());
        tv_video_right_num.setText("播放次数：" + item.getReadCount() + "次");

        try {
            // Off the main thread, or with no context, no load is started and the ImageView keeps
            // its previous image; exceptions from Glide are swallowed.
            if (Util.isOnMainThread() && mContext != null) {
                GlideApp.with(mContext).load(item.getListImg()).placeholder(R.drawable.iv_bg_video_right).error(R.drawable.iv_bg_video_right).into(iv_item_vodeo);
            }
        } catch (Exception e) {
        }

        LinearLayout li_home_content = holder.getView(R.id.li_home_content);
        li_home_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap is ignored while CommonUtils.isFastClick() returns false.
                if (!CommonUtils.isFastClick()) {
                    return;
                }

                Intent metags = new Intent(mContext, VideoDetailActivity.class);
                Bundle bundle = new Bundle();
                // The article id is sent as a String extra under "id".
                bundle.putString("id", item.getId() + "");
                metags.putExtras(bundle);
                mContext.startActivity(metags);
            }
        });
    }

    /**
     * Fills a fragment_right_item_1 cell. Position is the index in the whole mixed list, so parity
     * counts items of both types: a type-2 item at position 3 shows view_1 even if it is the first
     * type-2 item.
     */
    private void bindPicItem(SuperViewHolder holder, final CategoryListBean.DatasBean.ArticlesBean item, int position) {
        final ImageView iv_item_like = holder.getView(R.id.iv_item_like);
        TextView tv_video_title = holder.getView(R.id.tv_video_title);
        TextView tv_video_right_time = holder.getView(R.id.tv_video_right_time);


        View view_1 = holder.getView(R.id.view_1);
        View view_2 = holder.getView(R.id.view_2);
        if (position % 2 == 0) {
            view_1.setVisibility(View.GONE);
            view_2.setVisibility(View.VISIBLE);

        } else {
            view_1.setVisibility(View.VISIBLE);
            view_2.setVisibility(View.GONE);
        }
        RelativeLayout li_home_content = holder.getView(R.id.li_home_content);

        li_home_content.setOnClickListener(new View.OnClickListener() {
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
        // The time is passed to setText without conversion, unlike bindTextItem.
        tv_video_right_time.setText(item.getVideoTime());
        tv_video_title.setText(item.getTitle());
        // Same guard as in bindTextItem: the image load starts only on the main thread with a
        // context, and any exception is swallowed.
        try {
            if (Util.isOnMainThread() && mContext != null) {
                GlideApp.with(mContext).load(item.getListImg()).placeholder(R.drawable.iv_bg_video_right).error(R.drawable.iv_bg_video_right).into(iv_item_like);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        CategoryListBean.DatasBean.ArticlesBean item = mDataList.get(position);
        // Any other type binds nothing, so a reused view keeps its previous contents.
        switch (item.getItemType()) {
            case 1:
                bindTextItem(holder, item);
                break;

            case 2:
                bindPicItem(holder, item, position);
                break;

            default:
                break;
        }
    }
}
