/*
 * Daily page of the statistics pager: it opens one day before the current date and requests the
 * "daily" statistics for that day, stepping a day at a time with the arrows. The right arrow is
 * hidden while yesterday is shown. Each step changes the single DateDay and stores its query, so
 * getPostQuery returns the day just chosen.
 */
package rs.dalmeria.prolomvoda.prolomvoda.statistics.fragments;

import android.view.View;
import android.widget.TextView;

import java.util.Calendar;

import rs.dalmeria.prolomvoda.R;
import rs.dalmeria.prolomvoda._core.api.model.Statistics;
import rs.dalmeria.prolomvoda.alarm.receiver.AlarmReceiver;
import rs.dalmeria.prolomvoda.prolomvoda.statistics.date.DateDay;
import rs.dalmeria.prolomvoda.utils.DateTimeUtils;

public class DailyStatsFragment extends LoadingStatsFragment {
    private String mQuery;
    private DateDay mDateDay;
    boolean isFromNotification = false;

    public static DailyStatsFragment getInstance() {
        return new DailyStatsFragment();
    }

    @Override
    protected void showView(final View view) {
        // The fresh Calendar starts at the current moment, and the first query moves it back one
        // day, so the page opens on yesterday.
        mDateDay = new DateDay(Calendar.getInstance());
        // The flag is read from the host activity's intent and kept for the arrow handlers.
        isFromNotification = getActivity().getIntent().getBooleanExtra(AlarmReceiver.IS_FROM_NOTIFICATIONS, false);
        if (isFromNotification){
            mQuery = mDateDay.getPreviousDayQuery();
            compareDayFromNotification(mQuery, view, isFromNotification);
        }else {
            mQuery = mDateDay.getPreviousDayQuery();
        }


    }

    @Override
    protected void onAPISuccess(View view, Statistics statistics) {
        TextView txtPeriod = (TextView) findViewById(R.id.txt_period);
        txtPeriod.setText(statistics.getCaption());
        if (getAppActivity() != null) {
            getAppActivity().animateIn(txtPeriod, android.R.anim.fade_in);
        }
        // Passes the day period's description resource and the reply's comparison percent to the
        // shared text builder in the base class.
        showAboutStats(DateTimeUtils.Period.DAY.periodDesc, statistics.getComparison());

    }




    protected void onArrowLeft(View view) {
        mQuery = mDateDay.getPreviousDayQuery();
        compareDayFromNotification(mQuery, view, isFromNotification);
    }

    @Override
    protected void onArrowRight(View view) {
        mQuery = mDateDay.getNextDayQuery();
        compareDayFromNotification(mQuery, view, isFromNotification);
    }

    @Override
    protected String getPostQuery() {
        return mQuery;
    }

    @Override
    protected String getPostType() {
        return "daily";
    }

}
