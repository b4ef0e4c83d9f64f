/*
 * Binds search results into the same video-row layout the home feed uses for its plain video
 * entries, with one layout for every row. Each bind fills the title, description, duration and
 * play-count label from the result, then loads the cover image through Glide.
 */
package com.bramelia.co.ui.home.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.util.Util;
import com.bramelia.co.GlideApp;
import com.bramelia.co.R;
import com.bramelia.co.ui.home.bean.SearchBean;
import com.bramelia.co.utils.ListBaseAdapter;
import com.bramelia.co.utils.SuperViewHolder;

public class SearchAdapter extends ListBaseAdapter<SearchBean.DatasBean> {


    public SearchAdapter(Context context) {
        super(context);
    }

    /**
     * With a single layout, every search result row has the same shape and no item types are
     * needed.
     */
    @Override
    public int getLayoutId() {
        return R.layout.fragment_right_item_2;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        SearchBean.DatasBean item = mDataList.get(position);
        ImageView iv_item_vodeo = holder.getView(R.id.iv_item_vodeo);
        TextView tv_video_right_title = holder.getView(R.id.tv_video_right_title);
        TextView tv_video_right_sub_title = holder.getView(R.id.tv_video_right_sub_title);
        TextView tv_video_right_num = holder.getView(R.id.tv_video_right_num);
        TextView tv_video_right_time = holder.getView(R.id.tv_video_right_time);
        tv_video_right_time.setText(item.getVideoTime());
        tv_video_right_title.setText(item.getTitle());
        tv_video_right_sub_title.setText(item.getDesc());
        tv_video_right_num.setText("播放次数：" + item.getReadCount() + "次");
        // The load runs only on the main thread with a non-null context. Any exception it throws
        // is caught and ignored, so a failing image never stops the row from binding.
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
    }
}
