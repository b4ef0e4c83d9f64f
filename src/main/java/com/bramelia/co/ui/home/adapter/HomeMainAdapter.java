/*
 * Turns a list of home feed entries into RecyclerView rows of five kinds, chosen by each entry's
 * item type: a plain video row, and four ad layouts that take their content from the entry's ads
 * list. The constructor pairs each type key with a layout, and onBindItemHolder switches on the
 * same key to pick a bind method. Each bind method fills its views and then starts a Glide image
 * load. Every load runs only on the main thread with a non-null context, inside its own try, so a
 * failing load is dropped without aborting the bind. The banner binder is static and takes its
 * context as an argument.
 */
package com.bramelia.co.ui.home.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.util.Util;
import com.bramelia.co.GlideApp;
import com.bramelia.co.R;
import com.bramelia.co.common.utils.RouteUtils;
import com.bramelia.co.ui.home.bean.IndexListBean;
import com.bramelia.co.ui.home.bean.VideoInfoBean;
import com.bramelia.co.utils.BaseMultiAdapter;
import com.bramelia.co.utils.CommonUtils;
import com.bramelia.co.utils.GlideImageLoader;
import com.bramelia.co.utils.GlideRoundedCorners;
import com.bramelia.co.utils.SuperViewHolder;
import com.stay4it.banner.Banner;
import com.stay4it.banner.Transformer;
import com.stay4it.banner.listener.OnBannerListener;

import java.util.HashMap;
import java.util.Map;

public class HomeMainAdapter extends BaseMultiAdapter<IndexListBean.DatasBean> {


    /**
     * Keys 1 to 5 must match the values getItemType returns and the cases in onBindItemHolder. A
     * key registered here without a case would get a layout but no bound data.
     */
    public HomeMainAdapter(Context context) {
        super(context);
        addItemType(1, R.layout.fragment_right_item_2);
        addItemType(2, R.layout.video_list_ad_1);
        addItemType(3, R.layout.video_list_ad_2);
        addItemType(4, R.layout.video_list_ad_3);
        addItemType(5, R.layout.video_list_ad_4);
    }

    /**
     * The binder is picked by the entry's own item type. A type outside 1 to 5 matches no case, so
     * the row is left unbound.
     */
    @Override
    public void onBindItemHolder(SuperViewHolder holder, final int position) {
        final IndexListBean.DatasBean item = mDataList.get(position);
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
                // Only this binder is static, so the adapter's context is passed in explicitly.
                bindTextItem5(mContext, holder, item);
                break;
        }
    }

    /**
     * Fills the title, description, duration and play-count label straight from the entry, then
     * loads the cover image. The video placeholder is shown both while loading and on error.
     */
    private void bindTextItem1(SuperViewHolder holder, IndexListBean.DatasBean item) {
        ImageView iv_item_vodeo = holder.getView(R.id.iv_item_vodeo);
        TextView tv_video_right_title = holder.getView(R.id.tv_video_right_title);
        TextView tv_video_right_sub_title = holder.getView(R.id.tv_video_right_sub_title);
        TextView tv_video_right_num = holder.getView(R.id.tv_video_right_num);
        TextView tv_video_right_time = holder.getView(R.id.tv_video_right_time);
        tv_video_right_time.setText(item.getVideoTime());
        tv_video_right_title.setText(item.getTitle());
        tv_video_right_sub_title.setText(item.getDesc());
        // The read count sits between a fixed prefix and suffix, so a count of 12 is shown as
        // 播放次数：12次.
        tv_video_right_num.setText("播放次数：" + item.getReadCount() + "次");

        try {
            // Off the main thread or without a context the load is skipped and the image view is
            // left as it was. Any exception Glide throws is caught and dropped.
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
     * Needs at least one ad. The title read sits outside any try, so an empty ad list throws here.
     * The three image loads take imgs at index 0 to 2; without a third, loading null shows the
     * error image in place of a recycled row's picture.
     */
    private void bindTextItem2(SuperViewHolder holder, final IndexListBean.DatasBean item) {
        //目前是3个图片
        TextView tv_ad_1_title = holder.getView(R.id.tv_ad_1_title);
        ImageView iv_ad_1_1 = holder.getView(R.id.iv_ad_1_1);
        ImageView iv_ad_1_2 = holder.getView(R.id.iv_ad_1_2);
        ImageView iv_ad_1_3 = holder.getView(R.id.iv_ad_1_3);
        tv_ad_1_title.setText(item.getAds().get(0).getTitle());
        // The left image is rounded by 3 dp on its left corners, the middle by 0 dp, and the right
        // by 3 dp on its right corners, so the three images form one strip with rounded outer
        // ends. Each image uses its own drawable as both placeholder and error image.
        RequestOptions myOptions1 = new RequestOptions()
                .error(R.drawable.iv_ad_1_1)
                .placeholder(R.drawable.iv_ad_1_1)
                .fitCenter()
                .optionalTransform(new GlideRoundedCorners(CommonUtils.dip2px(mContext, 3), GlideRoundedCorners.CornerType.LEFT)); //圆角的dp
        try {
            if (Util.isOnMainThread() && mContext != null) {
                Glide.with(mContext)
                        .load(item.getAds().get(0).getImgs().get(0))
                        .apply(myOptions1)
                        .into(iv_ad_1_1);
            }
        } catch (Exception e) {

        }

        RequestOptions myOptions2 = new RequestOptions()
                .error(R.drawable.iv_ad_1_2)
                .placeholder(R.drawable.iv_ad_1_2)
                .fitCenter()
                .optionalTransform(new GlideRoundedCorners(CommonUtils.dip2px(mContext, 0), GlideRoundedCorners.CornerType.LEFT)); //圆角的dp
        // Index 1 is read without a size check. With a single image, the get throws inside this
        // try, so only this view skips its load and the third load still runs.
        try {
            if (Util.isOnMainThread() && mContext != null) {
                Glide.with(mContext)
                        .load(item.getAds().get(0).getImgs().get(1))
                        .apply(myOptions2)
                        .into(iv_ad_1_2);
            }
        } catch (Exception e) {

        }

        RequestOptions myOptions3 = new RequestOptions()
                .placeholder(R.drawable.iv_ad_1_3)
                .error(R.drawable.iv_ad_1_3)
                .fitCenter()
                .optionalTransform(new GlideRoundedCorners(CommonUtils.dip2px(mContext, 3), GlideRoundedCorners.CornerType.RIGHT)); //圆角的dp
        try {
            if (Util.isOnMainThread() && mContext != null) {
                Glide.with(mContext)
                        .load(item.getAds().get(0).getImgs().size() > 2 ? item.getAds().get(0).getImgs().get(2) : null)
                        .apply(myOptions3)
                        .into(iv_ad_1_3);
            }
        } catch (Exception e) {

        }
    }

    /**
     * A single-image ad row that reuses the video row's image and title ids. The title read at ads
     * index 0 is outside any try, so the entry needs at least one ad; a missing first image is
     * caught by the try.
     */
    private void bindTextItem3(SuperViewHolder holder, final IndexListBean.DatasBean item) {
        ImageView iv_item_vodeo = holder.getView(R.id.iv_item_vodeo);
        TextView tv_video_right_title = holder.getView(R.id.tv_video_right_title);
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
     * Follows the same pattern as type 3, but binds the like-image and title views of its own
     * layout.
     */
    private void bindTextItem4(SuperViewHolder holder, final IndexListBean.DatasBean item) {
        ImageView iv_item_like = holder.getView(R.id.iv_item_like);
        TextView tv_video_title = holder.getView(R.id.tv_video_title);
        tv_video_title.setText(item.getAds().get(0).getTitle());
        try {
            if (Util.isOnMainThread() && mContext != null) {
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
     * Also binds the video and article pages' recommended rows with several ads.
     */
    public static void bindTextItem5(final Context mContext, SuperViewHolder holder, final IndexListBean.DatasBean item) {
        RelativeLayout li_home_vier = holder.getView(R.id.li_home_vier);
        TextView tv_video_title = holder.getView(R.id.tv_video_title);
        tv_video_title.setText(item.getAds().get(0).getTitle());
        ViewGroup.LayoutParams vParams = li_home_vier.getLayoutParams();
        final float scale = mContext.getResources().getDisplayMetrics().density;
        // Converts a 32 dp margin to pixels, rounding half up: at density 3.0 this is (int)(96 +
        // 0.5) = 96 px.
        int biankaung = (int) (32 * scale + 0.5);//边框修正
        // The height is 47 percent of the width left after the margin. On a 1080 px screen at
        // density 3.0, the width is 984 and the height is (int)462.48 = 462.
        vParams.height = (int) ((CommonUtils.getMobileWidth(mContext) - biankaung) * 0.47);
        vParams.width = CommonUtils.getMobileWidth(mContext) - biankaung;
        li_home_vier.setLayoutParams(vParams);
        Banner lunbo = holder.getView(R.id.banner);
        // Shows one banner page for each ad of the entry and switches pages every 3000 ms.
        lunbo.setDelayTime(3000)
                .setBannerAnimation(Transformer.DepthPage)
                .setImages(item.getAds())
                .setBannerStyle(1)
                //圆点相关
                .setIndicatorGravity(6)
                .setImageLoader(new GlideImageLoader() {
                    @Override
                    public void displayImage(Context context, Object path, ImageView imageView) {
                        // The cast sits before the try, so every element of the ads list must be a
                        // VideoInfoBean.AdsBean, or loading throws ClassCastException.
                        VideoInfoBean.AdsBean bannerInfo = (VideoInfoBean.AdsBean) path;
                        try {
                            if (Util.isOnMainThread() && context != null) {
                                // Each page shows its ad's first image with all corners rounded by
                                // 5 dp. Unlike the other rows there is no placeholder, only an
                                // error image.
                                RequestOptions myOptions3 = new RequestOptions()
                                        .error(R.drawable.iv_bg_video_right)
                                        .fitCenter()
                                        .optionalTransform(new GlideRoundedCorners(CommonUtils.dip2px(context, 5), GlideRoundedCorners.CornerType.ALL)); //圆角的dp
                                //圆角处理
                                Glide.with(context)
                                        .load(bannerInfo.getImgs().get(0))
                                        .apply(myOptions3)
                                        .into(imageView);
                            }
                        } catch (Exception e) {

                        }


                    }
                })
                .start();
        // Each page routes with its own ad's url, url2 and id.
        lunbo.setOnBannerListener(new OnBannerListener() {
            @Override//需要根据地址塞入点击跳转的数据
            public void OnBannerClick(int position) {
                //跳转外部并记录链接广告信息
                Map<String, String> params = new HashMap<String, String>();
                // title and articleId are sent empty and adPosition is always "0". Only url2,
                // advid and pageName change from click to click.
                params.put("title", "");
                params.put("articleId", "");
                params.put("url2", item.getAds().get(position).getUrl2());
                params.put("advid", item.getAds().get(position).getId());
                params.put("adPosition", "0");
                params.put("pageName", CommonUtils.getTopActivity(mContext));//记录发起页面
                // position indexes item.getAds(), the same list passed to setImages, so clicking
                // page n routes with ad n.
                RouteUtils.RoutebyAd(mContext.getApplicationContext(), mContext, item.getAds().get(position).getUrl(), params);
            }
        });
    }
}
