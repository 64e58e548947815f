/*
 * Serves a fixed list of fragments to a ViewPager, one page per fragment in list order. Tab
 * titles, if given, come by index from a parallel array. Restoring saved state is wrapped so any
 * exception thrown there is printed instead of passed up.
 */
package app.story.adapter;

import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter {

    public List<Fragment> fragments;
    /**
     * Matches fragments by index and may be null, in which case pages have no title. When it is
     * not null it needs an entry for every page position.
     */
    public String[] titles;

    public TabPagerAdapter(@NonNull FragmentManager fm, int behavior, List<Fragment> fragments, String[] titles) {
        // behavior is one of FragmentPagerAdapter's BEHAVIOR constants and decides whether
        // off-screen fragments are moved to the resumed state.
        super(fm, behavior);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return this.fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (titles == null) return null;
        return titles[position];
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        try {
            super.restoreState(state, loader);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
