/*
 * Feeds a ViewPager with one MsgContentFragment per home label, each handed its label under the
 * "name" argument. The page titles are the same labels.
 */
package com.bramelia.co.ui.home.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.bramelia.co.ui.home.MsgContentFragment;
import com.bramelia.co.ui.home.bean.IndexItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * One MsgContentFragment page per home label, handed its label as the "name" argument.
 */
public class MsgContentFragmentAdapter extends FragmentPagerAdapter {
    private List<IndexItemBean.DatasBean> names = new ArrayList<>();

    public MsgContentFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setList(List<IndexItemBean.DatasBean> names) {
        // The given list is stored as it is, not copied, and notifyDataSetChanged makes the pager
        // read the new count.
        this.names = names;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when no fragment exists yet for a position. The
        // label travels in the arguments, so it survives the fragment being recreated.
        MsgContentFragment fragment = new MsgContentFragment();
        Bundle bundle = new Bundle();
        bundle.putString("name", names.get(position).getLabel());
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return names.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return names.get(position).getLabel();
    }
}
