/*
 * Binds a recycler list of recommended videos mixed with four ad layouts. The constructor maps
 * each item type number to a layout, and onBindItemHolder reads the item's type and hands it to
 * one bind method per type. Each bind method looks up views in the holder and sets text directly.
 * It starts Glide image loads only on the main thread with a non-null context, and discards any
 * exception those loads throw. The ad types read the first entry of the item's ads list, and type
 * 5 is bound by HomeMainAdapter's static method.
 */
package com.bramelia.co.ui.video.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.util.Util;
import com.bramelia.co.GlideApp;
import com.bramelia.co.R;
import com.bramelia.co.ui.home.adapter.HomeMainAdapter;
import com.bramelia.co.ui.video.VideoDetailBean;
import com.bramelia.co.utils.BaseMultiAdapter;
import com.bramelia.co.utils.SuperViewHolder;

public class VideoDetailAdapter extends BaseMultiAdapter<VideoDetailBean.DatasBean.RecommendBean> {


    public VideoDetailAdapter(Context context) {
        super(context);
        // Type numbers 1 to 5 here are the same values switched on in onBindItemHolder, so a new
        // type needs both a layout here and a case there.
        addItemType(1, R.layout.fragment_right_item_2);
        addItemType(2, R.layout.video_list_ad_1);
        addItemType(3, R.layout.video_list_ad_2);
        addItemType(4, R.layout.video_list_ad_3);
        addItemType(5, R.layout.video_list_ad_4);
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {

        VideoDetailBean.DatasBean.RecommendBean item = mDataList.get(position);
        // A type outside 1 to 5 matches no case, so the row's views keep whatever they last
        // showed.
        switch (item.getItemType()) {
            case 1:
                bindTextItem1(holder, item);
                break;
            case 2:
                bindTextItem2(holder, item);
                break;
            case 3:
                bindTextItem3(holder, item);
                break;
            case 4:
                bindTextItem4(holder, item);
                break;
            case 5:
                bindTextItem5(holder, item);
                break;
        }
    }


    /**
     * 推荐视频列表项
     */
    private void bindTextItem1(SuperViewHolder holder, VideoDetailBean.DatasBean.RecommendBean item) {
        final ImageView iv_item_vodeo = holder.getView(R.id.iv_item_vodeo);
        final TextView tv_video_right_title = holder.getView(R.id.tv_video_right_title);
        final TextView tv_video_right_sub_title = holder.getView(R.id.tv_video_right_sub_title);
        final TextView tv_video_right_num = holder.getView(R.id.tv_video_right_num);
        final TextView tv_video_right_time = holder.getView(R.id.tv_video_right_time);

        tv_video_right_time.setText(item.getVideoTime());
        tv_video_right_title.setText(item.getTitle());
        tv_video_right_sub_title.setText(item.getDesc());

        // Builds the play-count label around the count, e.g. a read count of 120 gives 播放次数：120次.
        tv_video_right_num.setText("播放次数：" + item.getReadCount() + "次");
        try {
            // Glide's into() needs the main thread, so off it the load is skipped and the view
            // keeps its previous image; the empty catch also hides any load or index error.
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

    /**
     * 广告1--三张图片
     */
    private void bindTextItem2(SuperViewHolder holder, VideoDetailBean.DatasBean.RecommendBean item) {

        final TextView tv_ad_1_title = holder.getView(R.id.tv_ad_1_title);
        final ImageView iv_ad_1_1 = holder.getView(R.id.iv_ad_1_1);
        final ImageView iv_ad_1_2 = holder.getView(R.id.iv_ad_1_2);
        final ImageView iv_ad_1_3 = holder.getView(R.id.iv_ad_1_3);

        // The title is read outside the try, so getAds() must hold at least one ad or this throws
        // out of onBindItemHolder.
        tv_ad_1_title.setText(item.getAds().get(0).getTitle());
        try {
            if (Util.isOnMainThread() && mContext != null) {
                // Type 2 has two or three image URLs. Without a third, loading null shows the
                // error image in place of a recycled row's picture.
                GlideApp.with(mContext)
                        .load(item.getAds().get(0).getImgs().get(0))
                        .placeholder(R.drawable.iv_ad_1_1)
                        .error(R.drawable.iv_ad_1_1)
                        .into(iv_ad_1_1);

                // With fewer than two image URLs, get(1) throws inside the try; the catch swallows
                // it and the third load is skipped too.
                GlideApp.with(mContext)
                        .load(item.getAds().get(0).getImgs().get(1))
                        .placeholder(R.drawable.iv_ad_1_2)
                        .error(R.drawable.iv_ad_1_2)
                        .into(iv_ad_1_2);

                GlideApp.with(mContext)
                        .load(item.getAds().get(0).getImgs().size() > 2 ? item.getAds().get(0).getImgs().get(2) : null)
                        .placeholder(R.drawable.iv_ad_1_3)
                        .error(R.drawable.iv_ad_1_3)
                        .into(iv_ad_1_3);
            }
        } catch (Exception e) {
        }
    }

    /**
     *
     * 广告2--单张图片
     *
     */
    private void bindTextItem3(SuperViewHolder holder, VideoDetailBean.DatasBean.RecommendBean item) {

        final ImageView iv_item_vodeo = holder.getView(R.id.iv_item_vodeo);
        final TextView tv_video_right_title = holder.getView(R.id.tv_video_right_title);

        // As in the three-image ad, only the first ad is used and it must exist, since this line
        // sits outside the try.
        tv_video_right_title.setText(item.getAds().get(0).getTitle());

        try {
            if (Util.isOnMainThread() && mContext != null) {
                GlideApp.with(mContext)
                        .load(item.getAds().get(0).getImgs().get(0))
                        .placeholder(R.drawable.iv_bg_video_right)
                        .error(R.drawable.iv_bg_video_right)
                        .into(iv_item_vodeo);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 广告3
     */
    private void bindTextItem4(SuperViewHolder holder, VideoDetailBean.DatasBean.RecommendBean item) {


        final ImageView iv_item_like = holder.getView(R.id.iv_item_like);
        final TextView tv_video_title = holder.getView(R.id.tv_video_title);

        tv_video_title.setText(item.getAds().get(0).getTitle());


        try {
            if (Util.isOnMainThread() && mContext != null) {
                // Uses the same placeholder and error drawable as the recommended-video row.
                GlideApp.with(mContext)
                        .load(item.getAds().get(0).getImgs().get(0))
                        .placeholder(R.drawable.iv_bg_video_right)
                        .error(R.drawable.iv_bg_video_right)
                        .into(iv_item_like);
            }
        } catch (Exception e) {
        }
    }


    /**
     * 广告4--多个广告轮播, bound as the home feed binds it.
     */
    private void bindTextItem5(SuperViewHolder holder, VideoDetailBean.DatasBean.RecommendBean item) {
        // Passes this adapter's context, the holder and the item to the static binder in
        // HomeMainAdapter, so both lists share one binding for this type.
        HomeMainAdapter.bindTextItem5(mContext, holder, item);
    }

}
