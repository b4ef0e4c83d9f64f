/*
 * Models the video detail reply in three parts under datas. The first is the article: title,
 * description, HTML body, read count, favourite flag, video address and share card. The second is
 * the ad positions, and the third a recommend list whose items take the home feed type. Three of
 * the four ad lists reuse VideoInfoBean.AdsBean through empty subclasses, while the player overlay
 * ad has its own fields for placement, timing and size. Fields are only read back, and no getter
 * copies a value or checks for null.
 */
package com.bramelia.co.ui.video;

import com.bramelia.co.okhttp.utils.GsonResultok;
import com.bramelia.co.ui.home.bean.IndexListBean;
import com.bramelia.co.ui.home.bean.VideoInfoBean;

import java.util.List;

/**
 * 视频详情: the article, its ad positions and the recommend list.
 */
public class VideoDetailBean extends GsonResultok {
    private DatasBean datas;

    public DatasBean getDatas() {
        return datas;
    }

    public static class DatasBean {
        /**
         * Each of these three stays null when nothing fills it, and the getters pass that null
         * through.
         */
        private ArticleBean article;
        private AdPositionBean adPosition;
        /**
         * Items are RecommendBean, an empty subclass of the home feed item, so code that binds
         * feed rows can take them as IndexListBean.DatasBean.
         */
        private List<RecommendBean> recommend;

        public ArticleBean getArticle() {
            return article;
        }

        public AdPositionBean getAdPosition() {
            return adPosition;
        }

        public List<RecommendBean> getRecommend() {
            return recommend;
        }

        /**
         * The share card is nested inside the article, so one article object also carries the
         * share data.
         */
        public static class ArticleBean {
            private String showTitle;
            private String desc;
            /*文章HTML*/
            private String content;
            /**
             * 0 when nothing fills it, as the default for an int field.
             */
            private int readCount;
            /**
             * Read through isIsFav(), a getter name built from the field name isFav; false when
             * unset.
             */
            private boolean isFav;
            private String videoUrl;
            /**
             * Image, link, title and description for sharing, kept apart from the article's own
             * title and desc.
             */
            private ShareBean share;

            public String getShowTitle() {
                return showTitle;
            }

            public String getDesc() {
                return desc;
            }

            public String getContent() {
                return content;
            }

            public int getReadCount() {
                return readCount;
            }

            public boolean isIsFav() {
                return isFav;
            }

            public String getVideoUrl() {
                return videoUrl;
            }

            public ShareBean getShare() {
                return share;
            }

            public static class ShareBean {
                private String img;
                private String url;
                private String title;
                private String desc;

                public String getImg() {
                    return img;
                }

                public String getUrl() {
                    return url;
                }

                public String getTitle() {
                    return title;
                }

                public String getDesc() {
                    return desc;
                }
            }
        }

        /**
         * Groups the ad lists by where they show; each list may be null or empty on its own.
         */
        public static class AdPositionBean {
            private List<VideoAdBean> videoAd;
            private List<FloatLayerAdBean> floatLayerAd;
            private List<FirstAdBean> firstAd;
            private List<ArticleBottomBean> articleBottom;

            public List<VideoAdBean> getVideoAd() {
                return videoAd;
            }

            public List<FloatLayerAdBean> getFloatLayerAd() {
                return floatLayerAd;
            }

            public List<FirstAdBean> getFirstAd() {
                return firstAd;
            }

            public List<ArticleBottomBean> getArticleBottom() {
                return articleBottom;
            }

            /**
             * 视频广告: shown over the player at position left, center or right from startTime to
             * endTime (seconds), sized width x height dp.
             */
            public static class VideoAdBean {
                private String id;
                private String title;
                private String url;
                private String url2;
                /**
                 * Kept as a plain string, and no value outside left, center or right is rejected
                 * here.
                 */
                private String position;
                private int startTime;
                private int endTime;
                /**
                 * Width and height are dp per the class comment, so a pixel size needs
                 * CommonUtils.dip2px; e.g. 100 dp at density 2 gives (int)(200 + 0.5) = 200 px.
                 */
                private int width;
                private int height;
                /**
                 * A list of image addresses, which may be null or empty like the other lists.
                 */
                private List<String> imgs;

                public String getId() {
                    return id;
                }

                public String getTitle() {
                    return title;
                }

                public String getUrl() {
                    return url;
                }

                public String getUrl2() {
                    return url2;
                }

                public String getPosition() {
                    return position;
                }

                public int getStartTime() {
                    return startTime;
                }

                public int getEndTime() {
                    return endTime;
                }

                public int getWidth() {
                    return width;
                }

                public int getHeight() {
                    return height;
                }

                public List<String> getImgs() {
                    return imgs;
                }
            }

            /*浮层广告*/
            public static class FloatLayerAdBean extends VideoInfoBean.AdsBean {
            }

            /*顶部轮播广告*/
            public static class FirstAdBean extends VideoInfoBean.AdsBean {
            }

            /*底部轮播广告*/
            public static class ArticleBottomBean extends VideoInfoBean.AdsBean {
            }
        }

        /**
         * 推荐列表项: the same shapes as the home feed.
         */
        public static class RecommendBean extends IndexListBean.DatasBean {
        }
    }
}
