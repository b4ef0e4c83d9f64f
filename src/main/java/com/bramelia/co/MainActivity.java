/*
 * Decides on launch whether to send the user to MeFavActivity to pick tags on a first run, or to
 * build the tabbed main screen. The three tab fragments are added once to the same container in
 * one transaction, with all but the home one hidden. Switching tabs only shows the new fragment
 * and hides the old one instead of replacing them, so each fragment keeps its views and state.
 * Once the tabs are ready, the version check runs in the background and may open DownApkActivity.
 */
package com.bramelia.co;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.google.gson.Gson;
import com.bramelia.co.bean.UpgradeBean;
import com.bramelia.co.common.ui.BaseActivity;
import com.bramelia.co.downapk.DownApkActivity;
import com.bramelia.co.okhttp.OkHttpUtils;
import com.bramelia.co.okhttp.callback.StringCallback;
import com.bramelia.co.ui.classification.ClassificationFragment;
import com.bramelia.co.ui.home.HomeFragment;
import com.bramelia.co.ui.me.MeFragment;
import com.bramelia.co.ui.me.ui.MeFavActivity;
import com.bramelia.co.utils.NetConfig;
import com.bramelia.co.utils.SharepUtils;

import okhttp3.Call;

/**
 * The launcher. The first run picks favourite tags first; after that the three tabs 首页, 分类 and
 * 我的, and a check for a newer version.
 */
public class MainActivity extends BaseActivity {
    /**
     * Indexed by tab position: 0 home, 1 sections, 2 me. The tab listener looks fragments up by
     * tab.getPosition(), so the order of the addTab calls has to match this array.
     */
    private final Fragment[] fragments = new Fragment[3];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any stored value other than "1", including none at all, counts as a first run. The
        // screen finishes right after starting MeFavActivity, so nothing below runs in that case.
        if (!"1".equals(SharepUtils.getString_info(this, SharepUtils.USER_LOGIN_ONE))) {
            // MeFavActivity comes back here once the tags are chosen.
            Intent intent = new Intent(this, MeFavActivity.class);
            intent.putExtra("isfinish", "1");
            startActivity(intent);
            finish();
            return;
        }
        setContentView(R.layout.activity_main);
        fragments[0] = HomeFragment.getInstance();
        fragments[1] = new ClassificationFragment();
        fragments[2] = new MeFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : fragments) {
            transaction.add(R.id.fl_main_content, fragment);
            // Only the home fragment is left visible when the screen starts.
            if (fragment != fragments[0]) {
                transaction.hide(fragment);
            }
        }
        transaction.commit();

        TabLayout tab_main = (TabLayout) findViewById(R.id.tab_main);
        tab_main.addTab(tab_main.newTab().setText("首页"));
        tab_main.addTab(tab_main.newTab().setText("分类"));
        tab_main.addTab(tab_main.newTab().setText("我的"));
        // The listener is added after the tabs, so TabLayout's automatic selection of the first
        // tab fires no show call; the starting visibility comes from the loop above alone.
        tab_main.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Unselecting the old tab and selecting the new one each commit their own
                // transaction. For example, going from 0 to 2 hides fragments[0] and shows
                // fragments[2].
                getSupportFragmentManager().beginTransaction().show(fragments[tab.getPosition()]).commit();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                getSupportFragmentManager().beginTransaction().hide(fragments[tab.getPosition()]).commit();
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        getUpgrade();
    }

    /**
     * 版本更新: a newer version on the server opens the download of its APK.
     */
    private void getUpgrade() {
        // Failures are ignored, so an unreachable server leaves the app as it is.
        OkHttpUtils.get().url(NetConfig.SYS_UPGRADE).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                UpgradeBean packlist = new Gson().fromJson(response, UpgradeBean.class);
                // Only a reply with code 200 and a versionCode larger than the installed build
                // starts the download. For example, a server value of 12 against an installed 11
                // opens DownApkActivity, while equal numbers do nothing.
                if (packlist.getCode() == 200 && packlist.getDatas().getVersionCode() > BuildConfig.VERSION_CODE) {
                    Intent intent = new Intent(MainActivity.this, DownApkActivity.class);
                    intent.putExtra("url", packlist.getDatas().getApkUrl());
                    startActivity(intent);
                }
            }
        });
    }
}
