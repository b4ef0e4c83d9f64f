// Stand-in for the Umeng share SDK (com.umeng.socialize): a share board dialog with a button per
// platform; a platform whose app is installed reports a result, one that is not an error.
package com.umeng.socialize;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;

public class ShareAction {
    private final Activity mActivity;
    private UMWeb mWeb;
    private SHARE_MEDIA[] mList = new SHARE_MEDIA[0];
    private UMShareListener mCallback;

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    /**
     * Only stored: this stub sends the page nowhere, whereas Umeng's SDK hands it to the chosen
     * platform's app.
     */
    public ShareAction withMedia(UMWeb web) {
        mWeb = web;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        mList = list;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        mCallback = callback;
        return this;
    }

    public void open(ShareBoardConfig config) {
        final Dialog board = new Dialog(mActivity);
        board.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout box = new LinearLayout(mActivity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setBackgroundColor(config.backgroundColor);
        for (final SHARE_MEDIA platform : mList) {
            addButton(box, platform.label, v -> {
                board.dismiss();
                share(platform);
            });
        }
        if (config.cancelVisible) {
            addButton(box, config.cancelText, v -> board.cancel());
        }
        board.setOnCancelListener(d -> {
            if (mCallback != null) {
                mCallback.onCancel(null);
            }
        });
        board.setContentView(box);
        board.getWindow().setGravity(Gravity.BOTTOM);
        board.show();
    }

    private void addButton(LinearLayout box, String text, View.OnClickListener click) {
        Button button = new Button(mActivity);
        button.setText(text);
        button.setOnClickListener(click);
        box.addView(button, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    private void share(SHARE_MEDIA platform) {
        if (mCallback == null) {
            return;
        }
        mCallback.onStart(platform);
        // A result comes at once when the app is installed, without opening it, unlike Umeng's
        // SDK.
        if (UMShareAPI.get(mActivity).isInstall(mActivity, platform)) {
            mCallback.onResult(platform);
        } else {
            mCallback.onError(platform, new IllegalStateException(platform.packageName + " is not installed"));
        }
    }
}
