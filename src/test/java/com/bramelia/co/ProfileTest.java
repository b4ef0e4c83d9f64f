/*
 * Covers the profile screen, the avatar picker and the tag picker. The profile is driven through
 * an ActivityController so its lifecycle can be cycled after tags change on MeFavActivity. The
 * pickers' selection is read from the screen itself: avatar rows by their check mark's visibility,
 * tag rows by their text colour. Submitted choices are checked both in the server's recorded
 * request body and in SharepUtils. Tag loading failures are shown as two different toasts, one for
 * a refused request and one for a request that doesn't get through.
 */
package com.bramelia.co;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bramelia.co.ui.me.ui.MeAvatarActivity;
import com.bramelia.co.ui.me.ui.MeFavActivity;
import com.bramelia.co.ui.me.ui.MeMainActivity;
import com.bramelia.co.utils.SharepUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProfileTest extends AppCase {

    @Test
    public void profileShowsNameAndUpToThreeTags() throws Exception {
        String phone = login();
        ActivityController<MeMainActivity> controller = Robolectric.buildActivity(MeMainActivity.class).setup();
        MeMainActivity profile = controller.get();
        TextView tags = (TextView) profile.findViewById(R.id.tv_tags);
        assertEquals("用户" + phone.substring(7), ((TextView) profile.findViewById(R.id.tv_user_name)).getText().toString());
        // No tags are stored yet, so the tag line is hidden but still takes its space.
        assertEquals(View.INVISIBLE, tags.getVisibility());

        profile.findViewById(R.id.re_me_setting_tags).performClick();
        // Starts the picker with the exact Intent the profile's tags row fired.
        MeFavActivity fav = start(MeFavActivity.class, nextStarted());
        // Four tags are stored, but the profile shows only the first three, joined by single
        // spaces.
        fav.setFav(Arrays.asList("北京", "上海", "新疆", "云南"));
        waitFor(fav::isFinishing);
        // Resuming makes the profile read the stored tags again. The tags view found earlier still
        // belongs to this same activity.
        controller.pause().stop().restart().start().resume();
        assertEquals("北京 上海 新疆", tags.getText().toString());
        assertEquals(View.VISIBLE, tags.getVisibility());
    }

    @Test
    public void avatarChoiceIsSubmittedAndSaved() throws Exception {
        login();
        MeAvatarActivity avatar = start(MeAvatarActivity.class, new Intent());
        // Row 5 is the sixth avatar; all six must exist before assertOnlyAvatar checks them.
        waitFor(() -> row(avatar, 5) != null);
        assertOnlyAvatar(avatar, 0);
        row(avatar, 2).performClick();
        waitFor(() -> row(avatar, 2).findViewById(R.id.iv_me_main_avatar_select).getVisibility() == View.VISIBLE);
        assertOnlyAvatar(avatar, 2);

        int before = server.received("/appuser/modifyHeadPortrait").size();
        avatar.findViewById(R.id.bt_summit).performClick();
        waitFor(avatar::isFinishing);
        // Row index 2 maps to the file avatar3.png, so file numbers are index plus one.
        assertTrue(server.received("/appuser/modifyHeadPortrait").get(before).contains("avatar3.png"));
        // The stored address is the server's base URL followed by /img/avatar3.png.
        assertEquals(server.baseUrl() + "/img/avatar3.png", SharepUtils.getString_info(app, SharepUtils.USER_LOGIN_HEADADDRESS));
    }

    @Test
    public void tagChoiceKeepsAtMostThreeAndIsSubmitted() throws Exception {
        login();
        MeFavActivity fav = start(MeFavActivity.class, new Intent());
        // Waits for row 7, the eighth tag, and for the submit button to show.
        waitFor(() -> row(fav, 7) != null && fav.findViewById(R.id.bt_summit).isShown());
        fav.findViewById(R.id.bt_summit).performClick();
        // Submitting with nothing selected only shows a toast.
        assertEquals("请选择偏好！", ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < 4; i++) {
            tapTag(fav, i);
        }
        // The fourth tap is refused with a toast, so only the first three stay selected, as the
        // next line shows.
        assertEquals("最多选择3个！", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(true, true, true, false), selected(fav));
        // Deselecting index 1 frees a slot, so index 3 can then be chosen, giving true, false,
        // true, true.
        tapTag(fav, 1);
        tapTag(fav, 3);
        assertEquals(Arrays.asList(true, false, true, true), selected(fav));

        int before = server.received("/appuser/setfav").size();
        fav.findViewById(R.id.bt_summit).performClick();
        waitFor(fav::isFinishing);
        // The body holds the chosen tags as a JSON array in row order, and the same list is stored
        // locally.
        assertTrue(server.received("/appuser/setfav").get(before).contains("[\"北京\",\"新疆\",\"云南\"]"));
        assertEquals(Arrays.asList("北京", "新疆", "云南"), SharepUtils.getShDataList(app, SharepUtils.USER_FAV_TAGS_LIST, String.class));
    }

    @Test
    public void failedTagListIsTold() throws Exception {
        server.failNext("/appuser/getFav", 401);
        start(MeFavActivity.class, new Intent());
        waitFor(() -> "服务器繁忙，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        // downNext makes the next request fail to get through, which shows a different toast from
        // the 401 above.
        server.downNext("/appuser/getFav");
        start(MeFavActivity.class, new Intent());
        waitFor(() -> "网络不给力啊".equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void assertOnlyAvatar(MeAvatarActivity avatar, int chosen) {
        for (int i = 0; i < 6; i++) {
            // Unselected avatars are INVISIBLE, not GONE, and exactly one of the six is visible.
            assertEquals(i == chosen ? View.VISIBLE : View.INVISIBLE,
                    row(avatar, i).findViewById(R.id.iv_me_main_avatar_select).getVisibility());
        }
    }

    private static void tapTag(MeFavActivity fav, int i) {
        row(fav, i).performClick();
        // Runs the updates posted by the click before the next tap or read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Selection of the first four tags as the screen shows it (the selected text colour). */
    private List<Boolean> selected(MeFavActivity fav) {
        // A tag counts as selected when its text colour equals the main_text_FF8B00 resource.
        int on = app.getResources().getColor(R.color.main_text_FF8B00);
        Boolean[] out = new Boolean[4];
        for (int i = 0; i < 4; i++) {
            out[i] = ((TextView) row(fav, i).findViewById(R.id.tv_me_main_fav)).getCurrentTextColor() == on;
        }
        return Arrays.asList(out);
    }
}
