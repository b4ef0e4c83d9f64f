package com.bramelia.co;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bramelia.co.okhttp.OkHttpUtils;
import com.bramelia.co.ui.login.RegisterActivity;
import com.bramelia.co.ui.video.VideoDetailActivity;
import com.bramelia.co.utils.CommonUtils;
import com.bramelia.co.utils.SharepUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the stand-in server runs before the app reads its address, and the
 * helpers wait for replies on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {
    protected static final StubServer server = StubServer.start();
    private static int phones = (int) (System.nanoTime() % 1000000);
    protected Application app;

    @Before
    public void setUpApp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The tap guard is static; each test starts with a first tap.
        ReflectionHelpers.setStaticField(CommonUtils.class, "lastClickTime", -100000L);
    }

    /** Screens made by start() in this test. */
    private static final List<Activity> started = new ArrayList<>();

    @After
    public void settle() throws Exception {
        // The login and video screens tick on Timer threads that a closed screen leaves running;
        // the app's replies and those ticks are handled in this test, not in the next one's set-up.
        for (Activity screen : started) {
            Timer timer = screen instanceof RegisterActivity || screen instanceof VideoDetailActivity
                    ? ReflectionHelpers.getField(screen, "mTimer") : null;
            if (timer != null) {
                timer.cancel();
            }
        }
        started.clear();
        waitFor(() -> OkHttpUtils.getClient().dispatcher().runningCallsCount() == 0);
        Glide.tearDown();
    }

    /** Idles the main looper until the condition holds, for up to ten seconds. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not reached");
    }

    /** Marks the first run (tag choice) as done, so MainActivity shows its tabs. */
    protected void firstRunDone() {
        SharepUtils.setString_info(app, "1", SharepUtils.USER_LOGIN_ONE);
    }

    /** A phone number no earlier test used, so each login makes a new user. */
    protected static String newPhone() {
        return "138" + String.format("%08d", ++phones);
    }

    /** Logs in through RegisterActivity's phone login, as a user does; returns the phone. */
    protected String login() throws Exception {
        final String phone = newPhone();
        final RegisterActivity register = start(RegisterActivity.class, new Intent());
        waitFor(() -> !SharepUtils.getString_info(app, SharepUtils.USER_ACCESSTOKEN).isEmpty());
        ((EditText) register.findViewById(R.id.et_login_phone)).setText(phone);
        register.findViewById(R.id.tv_login_getcode).performClick();
        waitFor(() -> server.smsCode(phone) != null);
        ((EditText) register.findViewById(R.id.et_login_code)).setText(server.smsCode(phone));
        register.findViewById(R.id.bt_login).performClick();
        waitFor(register::isFinishing);
        return phone;
    }

    /** The list of the home page with this label, or null before the page is made. */
    protected static RecyclerView feed(MainActivity main, String label) {
        Fragment home = main.getSupportFragmentManager().getFragments().get(0);
        for (Fragment page : home.getChildFragmentManager().getFragments()) {
            if (label.equals(page.getArguments().getString("name")) && page.getView() != null) {
                return page.getView().findViewById(R.id.list);
            }
        }
        return null;
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        started.add(screen);
        return screen;
    }

    protected Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Lays the list out (as the next frame would) and gives the row at the adapter position, or
     * null when there is none on screen.
     */
    protected static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** The row of the screen's list (R.id.list). */
    protected static View row(Activity activity, int position) {
        return row((RecyclerView) activity.findViewById(R.id.list), position);
    }

    protected static void clickRow(RecyclerView list, int position) {
        row(list, position).performClick();
    }

    /** A drag up over a list, which loads more when its last row shows. */
    protected static void dragUp(RecyclerView list) {
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 300, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 100, 100, 0));
    }

    /** Taps a page of the banner beside this title, in its laid-out row. */
    protected static void tapBannerPage(TextView bannerTitle, int page) {
        ViewGroup pager = (ViewGroup) ((ViewGroup) ((View) bannerTitle.getParent()).findViewById(R.id.banner)).getChildAt(0);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == page * pager.getWidth()) {
                pager.getChildAt(i).performClick();
                return;
            }
        }
        fail("page " + page + " not laid out");
    }

    /** Finds the first visible TextView under root whose text is the given one. */
    protected static TextView findText(View root, String text) {
        if (root.getVisibility() == View.VISIBLE && root instanceof TextView
                && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
