/*
 * Callback base for image loading: subclasses must handle the loaded resource of type R, while the
 * start, failure and clear notifications do nothing unless overridden.
 */
package com.aliyun.vodplayerview.utils.image;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * 显示图片任务监听类
 */
public abstract class AbstractImageLoaderTarget<R> {

    public void onLoadStarted() {
    }

    public void onLoadFailed(@Nullable Drawable errorDrawable) {
    }

    public abstract void onResourceReady(@NonNull R resource);

    public void onLoadCleared(@Nullable Drawable placeholder) {
    }

}
