/*
 * Keeps the feed preview's page dots in step with the view pager. On each page selection it stores
 * the new index on the activity, redraws the dots and logs an analytics event.
 */
package app.ui.listeners;

import androidx.viewpager.widget.ViewPager;

import com.lorbelix.storydownloader.activity.FeedPrevActivity;
import com.umeng.analytics.MobclickAgent;

public class FeedPageChangeListener implements ViewPager.OnPageChangeListener {
    public final FeedPrevActivity activity;
    public FeedPageChangeListener(FeedPrevActivity activity) {
        this.activity = activity;
    }
    /**
     * Scroll progress and scroll state are not needed to update the dots.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        activity.currentPage = position;
        activity.updateDots();

        MobclickAgent.onEvent(activity.context, "media_page_switch");
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
