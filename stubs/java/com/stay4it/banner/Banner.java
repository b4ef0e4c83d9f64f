// Stand-in for the banner carousel library (com.stay4it.banner): a ViewPager of image pages, one
// per item of setImages, drawn by the ImageLoader, turned every delay ms.
package com.stay4it.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.stay4it.banner.listener.OnBannerListener;
import com.stay4it.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {
    private final ViewPager mPager;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private List<?> mImages = new ArrayList<>();
    private ImageLoader mLoader;
    private OnBannerListener mListener;
    private int mDelay = 2000, mStyle, mGravity;
    private boolean mStarted;
    private final Runnable mTurn = new Runnable() {
        @Override
        public void run() {
            int n = mPager.getAdapter() == null ? 0 : mPager.getAdapter().getCount();
            if (n > 1) {
                // Turns jump without a slide, so the page transformer plays no effect, unlike the
                // library's banner, which slides each page in.
                mPager.setCurrentItem((mPager.getCurrentItem() + 1) % n, false);
            }
            mHandler.postDelayed(this, mDelay);
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new ViewPager(context);
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Banner setDelayTime(int delay) {
        mDelay = delay;
        return this;
    }

    public Banner setBannerAnimation(Class<? extends ViewPager.PageTransformer> transformer) {
        try {
            mPager.setPageTransformer(true, transformer.newInstance());
        } catch (Exception e) {
            // no effect
        }
        return this;
    }

    public Banner setImages(List<?> images) {
        mImages = images;
        return this;
    }

    /** Stored; no indicator is drawn. */
    public Banner setBannerStyle(int style) {
        mStyle = style;
        return this;
    }

    /**
     * Stored only, so it has no effect here, while the library's banner places its indicator by
     * this gravity.
     */
    public Banner setIndicatorGravity(int gravity) {
        mGravity = gravity;
        return this;
    }

    public Banner setImageLoader(ImageLoader loader) {
        mLoader = loader;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        mListener = listener;
        return this;
    }

    /** Shows the pages of the current image list from the first one and starts turning them. */
    public Banner start() {
        mPager.setAdapter(new Pages(new ArrayList<Object>(mImages)));
        mStarted = true;
        mHandler.removeCallbacks(mTurn);
        if (isAttachedToWindow()) {
            mHandler.postDelayed(mTurn, mDelay);
        }
        return this;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mStarted) {
            mHandler.removeCallbacks(mTurn);
            mHandler.postDelayed(mTurn, mDelay);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacks(mTurn);
        super.onDetachedFromWindow();
    }

    private class Pages extends PagerAdapter {
        private final List<Object> mItems;

        Pages(List<Object> items) {
            mItems = items;
        }

        @Override
        public int getCount() {
            return mItems.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView page = new ImageView(getContext());
            page.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (mLoader != null) {
                mLoader.displayImage(getContext(), mItems.get(position), page);
            }
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.OnBannerClick(position);
                    }
                }
            });
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
