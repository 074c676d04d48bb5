/*
 * Drives the yearly statistics screen on top of LoadingStatsFragment. showView hides the day stats
 * and seeds a DateYear from the current time, and getPostQuery returns its year query with the
 * type "yearly". The arrows replace the query with the previous or next year's and pass it to
 * compareYear. On success the period label takes its text from mDateYear.toString() rather than
 * from the response caption, and the comparison is shown with the year description.
 */
package rs.dalmeria.prolomvoda.prolomvoda.statistics.fragments;

import android.view.View;
import android.widget.TextView;

import java.util.Calendar;

import rs.dalmeria.prolomvoda.R;
import rs.dalmeria.prolomvoda._core.api.model.Statistics;
import rs.dalmeria.prolomvoda.prolomvoda.statistics.date.DateYear;
import rs.dalmeria.prolomvoda.utils.DateTimeUtils;

public class YearlyStatsFragment extends LoadingStatsFragment {

    private DateYear mDateYear;

    private String mQuery;

    public static YearlyStatsFragment getInstance() {
        return new YearlyStatsFragment();
    }

    @Override
    protected void showView(View view) {
        hideDayStats();

        mDateYear = new DateYear(Calendar.getInstance());
        mQuery = mDateYear.getYearQuery();
    }

    @Override
    protected void onAPISuccess(View view, Statistics statistics) {
        TextView txtPeriod = findViewById(R.id.txt_period);
        txtPeriod.setText(mDateYear.toString());
        if (getAppActivity() != null) {
            getAppActivity().animateIn(txtPeriod, android.R.anim.fade_in);
        }
        showAboutStats(DateTimeUtils.Period.YEAR.periodDesc, statistics.getComparison());
    }

    @Override
    protected void onArrowLeft(View view) {
        mQuery = mDateYear.getPreviousYearQuery();
        compareYear(mQuery, view);
    }

    @Override
    protected void onArrowRight(View view) {
        mQuery = mDateYear.getNextYearQuery();
        compareYear(mQuery, view);
    }

    @Override
    protected String getPostQuery() {
        return mQuery;
    }

    @Override
    protected String getPostType() {
        return "yearly";
    }
}
