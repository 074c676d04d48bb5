package rs.dalmeria.prolomvoda.utils;

import android.support.v4.view.ViewPager;

/**
 * ViewPager.OnPageChangeListener with empty methods, so a caller overrides only the ones it needs.
 */
public class ViewPagerListener implements ViewPager.OnPageChangeListener {

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
