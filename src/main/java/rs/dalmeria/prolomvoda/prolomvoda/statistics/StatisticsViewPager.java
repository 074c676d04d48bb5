/*
 * A ViewPager with no adapter of its own. Once init is called with the hosting activity, it shows
 * the statistics pages through that activity's support fragment manager.
 */
package rs.dalmeria.prolomvoda.prolomvoda.statistics;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import rs.dalmeria.prolomvoda.BaseActivity;

public class StatisticsViewPager extends ViewPager {

    public StatisticsViewPager(Context context) {
        super(context);
    }

    public StatisticsViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(BaseActivity activity) {
        StatisticsPagerAdapter pagerAdapter = new StatisticsPagerAdapter(activity.getSupportFragmentManager());
        setAdapter(pagerAdapter);
    }
}
