/*
 * Shows the 'me' tab. onCreateView inflates the layout and sends taps on five rows to onClick.
 * onResume refreshes the header each time the tab returns, so a login or logout made on another
 * screen shows up. Login state, name and avatar address all come from SharepUtils, and isLogin()
 * is read again at each tap rather than cached.
 */
package com.bramelia.co.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.bramelia.co.GlideApp;
import com.bramelia.co.R;
import com.bramelia.co.ui.login.RegisterActivity;
import com.bramelia.co.ui.me.ui.CollectActivity;
import com.bramelia.co.ui.me.ui.MeMainActivity;
import com.bramelia.co.ui.me.ui.MyFootActivity;
import com.bramelia.co.ui.me.ui.SettingActivity;
import com.bramelia.co.utils.CommonUtils;
import com.bramelia.co.utils.GlideCircleBorderTransform;
import com.bramelia.co.utils.SharepUtils;

/**
 * 我的: the saved user when logged in, else a login entry; rows to the user's own pages.
 */
public class MeFragment extends Fragment implements View.OnClickListener {
    private ImageView iv_me_avatar;
    private TextView tv_user_name;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_me, container, false);
        iv_me_avatar = (ImageView) view.findViewById(R.id.iv_me_avatar);
        tv_user_name = (TextView) view.findViewById(R.id.tv_user_name);
        view.findViewById(R.id.re_me_login).setOnClickListener(this);
        view.findViewById(R.id.re_me_collect).setOnClickListener(this);
        view.findViewById(R.id.re_me_foot).setOnClickListener(this);
        view.findViewById(R.id.re_me_info).setOnClickListener(this);
        view.findViewById(R.id.re_me_setting).setOnClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after onCreateView, so both header views already exist here.
        if (isLogin()) {
            tv_user_name.setText(SharepUtils.getString_info(getActivity(), SharepUtils.USER_LOGIN_USERNAME));
            // The border width is dip2px(0) = (int)(0 + 0.5) = 0, so the transform only crops to a
            // circle and draws no ring.
            RequestOptions myOptions = new RequestOptions()
                    .placeholder(R.drawable.iv_me_avatar)
                    .optionalTransform(new GlideCircleBorderTransform(CommonUtils.dip2px(getActivity(), 0),
                            getResources().getColor(R.color.white)));
            GlideApp.with(this).load(SharepUtils.getString_info(getActivity(), SharepUtils.USER_LOGIN_HEADADDRESS)).apply(myOptions).into(iv_me_avatar);
        } else {
            // Both views are reset because an earlier resume may have filled them with the user's
            // name and avatar.
            tv_user_name.setText("登录/注册");
            iv_me_avatar.setImageResource(R.drawable.iv_me_avatar);
        }
    }

    private boolean isLogin() {
        // Only the stored string "1" counts as logged in; null or any other value reads as logged
        // out, and calling equals on the literal needs no null check.
        return "1".equals(SharepUtils.getString_info(getActivity(), SharepUtils.USER_IS_LOGIN));
    }

    @Override
    public void onClick(View v) {
        Class<?> page;
        switch (v.getId()) {
            case R.id.re_me_collect:
                page = CollectActivity.class;
                break;
            case R.id.re_me_foot:
                page = MyFootActivity.class;
                break;
            case R.id.re_me_info:
                page = MeMainActivity.class;
                break;
            case R.id.re_me_setting:
                // Settings opens whether or not the user is logged in and gets the state as the
                // "islogin" extra instead of being sent to register.
                Intent setting = new Intent(getActivity(), SettingActivity.class);
                setting.putExtra("islogin", isLogin());
                startActivity(setting);
                return;
            // The re_me_login row lands here: logged in it opens MeMainActivity, like re_me_info,
            // otherwise the register page.
            default:
                page = MeMainActivity.class;
                break;
        }
        // The user's own pages need a login first.
        startActivity(new Intent(getActivity(), isLogin() ? page : RegisterActivity.class));
    }
}
