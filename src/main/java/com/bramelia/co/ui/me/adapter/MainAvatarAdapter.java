/*
 * Binds avatar choices into a list: each row loads its avatar image with Glide and shows a
 * selection marker only for the item whose flag is set. The flag is read from the bean on every
 * bind, so whoever changes it must re-notify the adapter.
 */
package com.bramelia.co.ui.me.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.util.Util;
import com.bramelia.co.GlideApp;
import com.bramelia.co.R;
import com.bramelia.co.ui.me.bean.AvatarListBean;
import com.bramelia.co.utils.ListBaseAdapter;
import com.bramelia.co.utils.SuperViewHolder;

public class MainAvatarAdapter extends ListBaseAdapter<AvatarListBean> {

    public MainAvatarAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_me_main_avatar_item;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        final AvatarListBean item = mDataList.get(position);
        ImageView iv_me_main_avatar = holder.getView(R.id.iv_me_main_avatar);
        ImageView iv_me_main_avatar_select = holder.getView(R.id.iv_me_main_avatar_select);
        // Falls back to the default avatar drawable while loading or on failure; exceptions are
        // swallowed so binding continues.
        try {
            if (Util.isOnMainThread() && mContext != null) {
                GlideApp.with(mContext)
                        .load(item.getAvatarimg())
                        .placeholder(R.drawable.iv_me_avatar)
                        .error(R.drawable.iv_me_avatar)
                        .into(iv_me_main_avatar);

            }
        } catch (Exception e) {

        }

        // Both branches set visibility, so a recycled row never keeps the previous item's marker;
        // INVISIBLE keeps the marker's space in the layout.
        if (item.getIsselect()) {

          iv_me_main_avatar_select.setVisibility(View.VISIBLE);
        } else {

            iv_me_main_avatar_select.setVisibility(View.INVISIBLE);
        }
    }
}
