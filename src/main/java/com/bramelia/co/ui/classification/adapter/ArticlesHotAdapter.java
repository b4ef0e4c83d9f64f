/*
 * Binds category articles as single-column rows. Each row shows a title, a description, a play
 * count, a duration and a Glide-loaded image, and tapping the row opens VideoDetailActivity with
 * the article id. ClassificationAdapter builds one of these for every section after the first.
 * Later pages are appended to that same instance with addAll.
 */
package com.bramelia.co.ui.classification.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bramelia.co.GlideApp;
import com.bramelia.co.R;
import com.bramelia.co.ui.classification.bean.CategoryListBean;
import com.bramelia.co.ui.video.VideoDetailActivity;
import com.bramelia.co.utils.CommonUtils;
import com.bramelia.co.utils.ListBaseAdapter;
import com.bramelia.co.utils.SuperViewHolder;

import java.util.List;

public class ArticlesHotAdapter extends ListBaseAdapter<CategoryListBean.DatasBean.ArticlesBean> {

    public ArticlesHotAdapter(Context context,  List<CategoryListBean.DatasBean.ArticlesBean> dataList) {
        super(context);
        setDataList(dataList);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_right_item_3;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        final CategoryListBean.DatasBean.ArticlesBean item = mDataList.get(position);

        final ImageView iv_item_vodeo = holder.getView(R.id.iv_item_vodeo);
        TextView tv_video_right_title = holder.getView(R.id.tv_video_right_title);
        TextView tv_video_right_sub_title = holder.getView(R.id.tv_video_right_sub_title);
        TextView tv_video_right_num = holder.getView(R.id.tv_video_right_num);
        TextView tv_video_right_time = holder.getView(R.id.tv_video_right_time);

        // Concatenation always passes a String to setText; a null time would print as "null".
        tv_video_right_time.setText(item.getVideoTime() + "");
        tv_video_right_title.setText(item.getTitle());
        tv_video_right_sub_title.setText(item.getDesc());
        // For example, a read count of 25 shows "播放次数：25次".
        tv_video_right_num.setText("播放次数：" + item.getReadCount() + "次");

        // A failure to start the image load is swallowed, so it never aborts the bind; the row
        // keeps its previous image.
        try {
            GlideApp.with(mContext).load(item.getListImg()).placeholder(R.drawable.iv_bg_video_right).error(R.drawable.iv_bg_video_right).into(iv_item_vodeo);
        } catch (Exception e) {
        }

        LinearLayout li_home_content = holder.getView(R.id.li_home_content);
        li_home_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are dropped while CommonUtils.isFastClick() returns false.
                if (!CommonUtils.isFastClick()) {
                    return;
                }

                Intent metags = new Intent(mContext, VideoDetailActivity.class);
                Bundle bundle = new Bundle();
                // The detail screen receives the id as text under the key "id".
                bundle.putString("id", item.getId() + "");
                metags.putExtras(bundle);
                mContext.startActivity(metags);
            }
        });
    }
}
