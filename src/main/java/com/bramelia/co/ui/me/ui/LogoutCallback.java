/*
 * Handles the server reply to the logout POST sent by SettingActivity.Logout. On code 200 it
 * copies the local favorite tags into the list the profile screen reads, marks the user logged
 * out, deletes stored user info, shows the server message and finishes the activity.
 */
package com.bramelia.co.ui.me.ui;

import com.google.gson.Gson;
import com.bramelia.co.okhttp.callback.StringCallback;
import com.bramelia.co.okhttp.utils.GsonResultok;
import com.bramelia.co.utils.SharepUtils;
import com.bramelia.co.utils.ToastUtil;

import java.util.List;

import okhttp3.Call;

class LogoutCallback extends StringCallback {
    final SettingActivity activity;

    LogoutCallback(SettingActivity activity) {
        this.activity = activity;
    }

    /**
     * A failed request does nothing here, because Logout has already cleared the login state
     * locally.
     */
    @Override
    public void onError(Call call, Exception e, int id) {

    }

    @Override
    public void onResponse(String response, int id) {
        Gson gson = new Gson();
        GsonResultok packlist = gson.fromJson(response, GsonResultok.class);
        if (packlist.getCode() == 200) {
            try {
                // A failure while copying the tags is swallowed, so the logout steps below still
                // run.
                List<String> LikeTags1 = SharepUtils.getShDataList(activity, "user_fav_tags_local", String.class);
                SharepUtils.setShDataList(activity, "user_fav_tags_list_1", LikeTags1);
            }catch (Exception e){
            }
            SharepUtils.setString_info(activity, "0", "user_is_login");
            SharepUtils.deleteUserInfo(activity);
            ToastUtil.showShort(activity.getApplicationContext(),packlist.getMsg());
            SharepUtils.setString_info(activity, "1", "user_login_one");
            activity.finish();
        }

    }
}
