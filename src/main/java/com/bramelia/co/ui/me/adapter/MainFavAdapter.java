/*
 * Binds interest tags as labels whose text colour and rounded background switch between two looks
 * by the item's selected flag. Selection lives in the beans, so toggling it needs a re-bind to
 * show.
 */
package com.bramelia.co.ui.me.adapter;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bramelia.co.R;
import com.bramelia.co.ui.me.bean.UserFavBean;
import com.bramelia.co.utils.ListBaseAdapter;
import com.bramelia.co.utils.SuperViewHolder;

public class MainFavAdapter extends ListBaseAdapter<UserFavBean.DatasBean> {
    public MainFavAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_me_main_fav_item;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        final UserFavBean.DatasBean item = mDataList.get(position);
        final TextView tv_me_main_fav = holder.getView(R.id.tv_me_main_fav);
        final RelativeLayout re_me_main_fav = holder.getView(R.id.re_me_main_fav);
        tv_me_main_fav.setText(item.getName());

        // Both branches set colour and background, so a recycled row always reflects its current
        // item rather than the last one shown in it.
        if (item.isSelected()) {

            tv_me_main_fav.setTextColor(mContext.getResources().getColor(R.color.main_text_FF8B00));
            re_me_main_fav.setBackground(mContext.getResources().getDrawable(R.drawable.background_bg_banyuan_fff3d8));
        } else {
            tv_me_main_fav.setTextColor(mContext.getResources().getColor(R.color.main_text_333333));
            re_me_main_fav.setBackground(mContext.getResources().getDrawable(R.drawable.background_bg_banyuan_f4f4f4));
        }
    }
}
