/*
 * Binds category articles into the cells of the two-column "popular" grid. Each cell shows a
 * title, a duration and a list image loaded by Glide, with one drawable used as both placeholder
 * and error image. Tapping a cell opens VideoDetailActivity with the article id.
 * ClassificationAdapter creates this adapter for its first section and keeps load-more off there.
 */
package com.bramelia.co.ui.classification.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bramelia.co.GlideApp;
import com.bramelia.co.R;
import com.bramelia.co.ui.classification.bean.CategoryListBean;
import com.bramelia.co.ui.video.VideoDetailActivity;
import com.bramelia.co.utils.CommonUtils;
import com.bramelia.co.utils.ListBaseAdapter;
import com.bramelia.co.utils.SuperViewHolder;

import java.util.List;

public class ArticlesAdapter extends ListBaseAdapter<CategoryListBean.DatasBean.ArticlesBean> {

    public ArticlesAdapter(Context context) {
        super(context);
    }

    /**
     * Hands the list to setDataList, so the adapter shows exactly the articles of the section it
     * was built for.
     */
    public ArticlesAdapter(Context context, List<CategoryListBean.DatasBean.ArticlesBean> dataList) {
        super(context);
        setDataList(dataList);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_right_item_1;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, final int position) {
        final CategoryListBean.DatasBean.ArticlesBean item = mDataList.get(position);
        ImageView iv_item_like = holder.getView(R.id.iv_item_like);
        TextView tv_video_title = holder.getView(R.id.tv_video_title);
        TextView tv_video_right_time = holder.getView(R.id.tv_video_right_time);


        View view_1 = holder.getView(R.id.view_1);
        View view_2 = holder.getView(R.id.view_2);
        // Parity picks the spacer. With the two-column grid used by ClassificationAdapter, even
        // positions fall in the left column and show view_2, and odd positions fall in the right
        // column and show view_1. For example, position 3 is a right-hand cell and shows view_1.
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
                // The tap does nothing whenever CommonUtils.isFastClick() returns false.
                if (!CommonUtils.isFastClick()) {
                    return;
                }

                Intent metags = new Intent(mContext, VideoDetailActivity.class);
                Bundle bundle = new Bundle();
                // Concatenation stores the id under "id" as a String, whatever type getId returns.
                bundle.putString("id", item.getId() + "");
                metags.putExtras(bundle);
                mContext.startActivity(metags);
            }
        });
        tv_video_right_time.setText(item.getVideoTime());
        tv_video_title.setText(item.getTitle());
        // Any exception from starting the load is swallowed, so binding still finishes and the
        // ImageView keeps whatever it last showed.
        try {
            GlideApp.with(mContext).load(item.getListImg()).placeholder(R.drawable.iv_bg_video_right).error(R.drawable.iv_bg_video_right).into(iv_item_like);
        } catch (Exception e) {
        }

    }
}
