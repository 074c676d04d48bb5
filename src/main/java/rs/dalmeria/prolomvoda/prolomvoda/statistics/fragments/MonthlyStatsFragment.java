/*
 * Monthly page: it swaps the daily block for the other-period block, starts on the current month
 * and steps one month at a time with the arrows. Each step changes the single DateMonth and stores
 * its query, so the base class requests "monthly" statistics for the month just chosen. The right
 * arrow hides once the current month is reached again.
 */
package rs.dalmeria.prolomvoda.prolomvoda.statistics.fragments;

import android.view.View;
import android.widget.TextView;

import java.util.Calendar;

import rs.dalmeria.prolomvoda.R;
import rs.dalmeria.prolomvoda._core.api.model.Statistics;
import rs.dalmeria.prolomvoda.prolomvoda.statistics.date.DateMonth;
import rs.dalmeria.prolomvoda.utils.DateTimeUtils;

public class MonthlyStatsFragment extends LoadingStatsFragment {

    private String mQuery;
    private DateMonth mDateMonth;

    public static MonthlyStatsFragment getInstance() {
        return new MonthlyStatsFragment();
    }

    @Override
    protected void showView(final View view) {
        // Has to run here, after the base class has found the layouts that hideDayStats changes.
        hideDayStats();
        Calendar calendar = Calendar.getInstance();
        mDateMonth = new DateMonth(calendar);
        // The first query is for the current month, which matches the base class's currentMonth
        // string.
        mQuery = mDateMonth.getMonthQuery();
    }

    @Override
    protected void onAPISuccess(View view, Statistics statistics) {

        TextView txtPeriod = (TextView)findViewById(R.id.txt_period);
        txtPeriod.setText(statistics.getCaption());
        if (getAppActivity() != null) {
            getAppActivity().animateIn(txtPeriod, android.R.anim.fade_in);
        }
        // Passes the month period's description resource and the reply's comparison percent to the
        // shared text builder.
        showAboutStats(DateTimeUtils.Period.MONTH.periodDesc,statistics.getComparison());

    }



    @Override
    protected void onArrowLeft(View view) {
        mQuery = mDateMonth.getPreviousMonthQuery();
        compareMonth(mQuery,view);
    }

    @Override
    protected void onArrowRight(View view) {
        mQuery = mDateMonth.getNextMonthQuery();
        compareMonth(mQuery,view);
    }


    
    @Override
    protected String getPostQuery() {
        return mQuery;
    }

    @Override
    protected String getPostType() {
        return "monthly";
    }

}
