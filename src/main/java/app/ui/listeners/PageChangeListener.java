package app.ui.listeners;

import androidx.viewpager.widget.ViewPager;

import com.lorbelix.storydownloader.activity.ReelTrayActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * Only page selection matters here; the scroll callbacks are left empty.
 */
public class PageChangeListener implements ViewPager.OnPageChangeListener {
    public final ReelTrayActivity activity;
    public PageChangeListener(ReelTrayActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // The page is recorded before updateDots is called, so the dots are refreshed after the
        // new page is stored.
        activity.currentPage = i;
        activity.updateDots();

        MobclickAgent.onEvent(activity.context, "media_page_switch");
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
