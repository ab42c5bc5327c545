package com.melmelor.melmelor.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Main pages of MainActivity. Item ids follow the fragment instances, so the fresh pages built
 * after login are added instead of the old ones being reattached by tag.
 */
public class HomeMainAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;

    public HomeMainAdapter(@NonNull FragmentManager fm, int behavior, List<Fragment> fragments) {
        super(fm, behavior);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return System.identityHashCode(fragments.get(position));
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
