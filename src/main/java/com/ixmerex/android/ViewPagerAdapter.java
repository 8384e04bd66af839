package com.ixmerex.android;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of MainActivity, in the order addFragment is called.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> mFragmentList = new ArrayList<>();

    public ViewPagerAdapter(FragmentManager manager) {
        super(manager);
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    public void addFragment(Fragment fragment) {
        mFragmentList.add(fragment);
    }

    /**
     * POSITION_NONE makes notifyDataSetChanged detach and attach each page again, so the pages
     * build their views anew and read the database again (MainViewModel after the first sync).
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
