/*
 * Supplies the statistics pager with four pages in a fixed order: daily, weekly, monthly and
 * yearly.
 */
package rs.dalmeria.prolomvoda.prolomvoda.statistics;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import rs.dalmeria.prolomvoda.prolomvoda.statistics.fragments.DailyStatsFragment;
import rs.dalmeria.prolomvoda.prolomvoda.statistics.fragments.MonthlyStatsFragment;
import rs.dalmeria.prolomvoda.prolomvoda.statistics.fragments.WeeklyStatsFragment;
import rs.dalmeria.prolomvoda.prolomvoda.statistics.fragments.YearlyStatsFragment;

public class StatisticsPagerAdapter extends FragmentPagerAdapter {

    public StatisticsPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Builds a new fragment on each call, and any position from 3 up falls through to the
        // yearly page.
        return (
                position == 0 ? DailyStatsFragment.getInstance() :
                position == 1 ? WeeklyStatsFragment.getInstance() :
                position == 2 ? MonthlyStatsFragment.getInstance() :
                                YearlyStatsFragment.getInstance());
    }

    @Override
    public int getCount() {
        return 4;
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes the pager drop and rebuild its pages whenever the
        // adapter's data set is marked changed.
        return POSITION_NONE;
    }

}
