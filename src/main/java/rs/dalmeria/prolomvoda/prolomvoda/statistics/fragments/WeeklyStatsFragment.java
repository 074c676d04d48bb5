/*
 * Drives the weekly statistics screen on top of LoadingStatsFragment. showView hides the day stats
 * and seeds a DateWeek from the current time, and getPostQuery returns that week's query with the
 * type "weekly". The arrows step the DateWeek one week back or forward, keep the new query and
 * pass it to compareDatesDayAndWeek. On success the period label shows the caption from the
 * response and fades in when an activity is attached, and the comparison is shown with the week
 * description.
 */
package rs.dalmeria.prolomvoda.prolomvoda.statistics.fragments;

import android.view.View;
import android.widget.TextView;

import java.util.Calendar;

import rs.dalmeria.prolomvoda.R;
import rs.dalmeria.prolomvoda._core.api.model.Statistics;
import rs.dalmeria.prolomvoda.prolomvoda.statistics.date.DateWeek;
import rs.dalmeria.prolomvoda.utils.DateTimeUtils;

public class WeeklyStatsFragment extends LoadingStatsFragment {

    /**
     * Created in showView; both arrow handlers dereference it, so they rely on showView having run
     * first.
     */
    private DateWeek mDateWeek;

    private String mQuery;

    public static WeeklyStatsFragment getInstance() {
        return new WeeklyStatsFragment();
    }

    @Override
    protected void showView(View view) {
        hideDayStats();

        mDateWeek = new DateWeek(Calendar.getInstance());
        mQuery = mDateWeek.getWeekQuery();
    }

    @Override
    protected void onAPISuccess(View view, Statistics statistics) {
        TextView txtPeriod = findViewById(R.id.txt_period);
        txtPeriod.setText(statistics.getCaption());
        if (getAppActivity() != null) {
            getAppActivity().animateIn(txtPeriod, android.R.anim.fade_in);
        }
        showAboutStats(DateTimeUtils.Period.WEEK.periodDesc, statistics.getComparison());
    }

    @Override
    protected void onArrowLeft(View view) {
        mQuery = mDateWeek.getPreviousWeekQuery();
        compareDatesDayAndWeek(mQuery, view);
    }

    @Override
    protected void onArrowRight(View view) {
        mQuery = mDateWeek.getNextWeekQuery();
        compareDatesDayAndWeek(mQuery, view);
    }

    @Override
    protected String getPostQuery() {
        return mQuery;
    }

    @Override
    protected String getPostType() {
        return "weekly";
    }
}
