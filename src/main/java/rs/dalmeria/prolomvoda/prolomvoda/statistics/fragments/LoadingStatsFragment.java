package rs.dalmeria.prolomvoda.prolomvoda.statistics.fragments;

import android.SpannableBuilder;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;

import rs.dalmeria.prolomvoda.BaseActivity;
import rs.dalmeria.prolomvoda.R;
import rs.dalmeria.prolomvoda._core.api.API;
import rs.dalmeria.prolomvoda._core.api.apiCalls.StatisticsApi;
import rs.dalmeria.prolomvoda._core.api.model.Statistics;
import rs.dalmeria.prolomvoda.utils.DateTimeUtils;
import rs.dalmeria.prolomvoda.views.FragmentBase;
import rs.dalmeria.prolomvoda.views.font.CustomTypefaceSpan;
import rs.dalmeria.prolomvoda.views.font.TextViewRobotoBold;
import rs.dalmeria.prolomvoda.views.font.TextViewRobotoRegular;

/**
 * Base of the statistics pages: it finds the shared views, lets the page set its query in
 * showView, then requests statistics for getPostQuery and getPostType. A successful reply is
 * stored in statistics, fades the left arrow in, loads the chart URL into a WebView and hands off
 * to onAPISuccess; in the daily and monthly pages that calls showAboutStats to fill the text.
 * Arrow taps show the progress view and call the page's handler, whose compare helper sets the
 * right arrow's visibility from the new query and sends the next request.
 */
public abstract class LoadingStatsFragment extends FragmentBase<BaseActivity> {

    /**
     * These reference strings are built once, when the fragment object is created. Each new query
     * is compared against them to decide the right arrow's visibility.
     */
    private String currentDay = DateTimeUtils.getTimePeriodQuery(Calendar.getInstance(),DateTimeUtils.Period.DAY);
    private String yesterdayDate = DateTimeUtils.getTimePeriodQuery(Calendar.getInstance(),DateTimeUtils.Period.YESTERDAY);
    private String currentMonth = DateTimeUtils.getTimePeriodQuery(Calendar.getInstance(),DateTimeUtils.Period.MONTH);
    private String currentYear = DateTimeUtils.getTimePeriodQuery(Calendar.getInstance(),DateTimeUtils.Period.YEAR);
    private WebView mChartWebView;
    private View mArrowLeft;
    private View mArrowRight;
    private View mProgressView;
    private TextView mTargetAmount;
    private TextView mConsumedAmount;
    private TextView mPercentAmount;
    private TextView mDescriptionFirst;
    private TextView mDescriptionSecond;
    private TextView mDescriptionThird;
    private LinearLayout mOtherStatsLayout;
    private LinearLayout mDailyStatsLayout;
    private LinearLayout mStatsMainLayout;
    /**
     * Set by each successful reply. showAboutStats reads it, so it has to run after onSuccess has
     * stored it.
     */
    Statistics statistics;

    /**
     * Runs after the views are found and before the first request, so it is where a page has to
     * set the query that getPostQuery returns.
     */
    protected abstract void showView(View view);
    protected abstract String getPostQuery();
    protected abstract String getPostType();
    protected abstract void onAPISuccess(View view, Statistics statistics);
    protected abstract void onArrowLeft(View view);
    protected abstract void onArrowRight(View view);

    @Override
    protected void show(Bundle savedInstanceState, final View view) {
        mChartWebView = (WebView)view.findViewById(R.id.chart);
        mArrowLeft = view.findViewById(R.id.btn_arrow_left);
        mArrowRight = view.findViewById(R.id.btn_arrow_right);
        mProgressView = view.findViewById(R.id.progress_bar);
        mTargetAmount = (TextView)view.findViewById(R.id.txt_need_amount);
        mConsumedAmount= (TextView)view.findViewById(R.id.txt_consumed_amount);
        mPercentAmount= (TextView)view.findViewById(R.id.txt_percent_amount);
        mDescriptionFirst = (TextView) view.findViewById(R.id.txt_desc_first);
        mDescriptionSecond = (TextView) view.findViewById(R.id.txt_desc_second);
        mDescriptionThird = (TextView) view.findViewById(R.id.txt_desc_third);
        mStatsMainLayout = (LinearLayout) view.findViewById(R.id.mainStatsLayout);
        mDailyStatsLayout = (LinearLayout) view.findViewById(R.id.dailyStatsLayout);
        mOtherStatsLayout = (LinearLayout) view.findViewById(R.id.otherStatsLayout);

        // The views are looked up first because showView and the compare helpers use mArrowRight
        // and the layouts. The request comes next, once the query is set.
        showView(view);
        executeAPI(view);

        mArrowLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Gets the outer fragment view rather than the tapped arrow, so the period text
                // can be found inside it.
                showProgress(view);
                onArrowLeft(v);
            }
        });

        mArrowRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgress(view);
                onArrowRight(v);
            }
        });

    }

    protected void executeAPI(final View view) {
        // A new request object is built per call, and its callback captures view so the reply
        // updates this page's views.
        API api = new StatisticsApi(getAppActivity(), getPostQuery(), getPostType(), new API.ServerResponse() {
            @Override
            public void onSuccess(Object payload) {
                // Drops replies that arrive after the fragment is detached, because the steps that
                // follow need the fragment's context and views.
                if (!isAdded()) {
                    return;
                }
                statistics = (Statistics)payload;
                // The chart starts loading before onAPISuccess fills the text from the stored
                // statistics.
                showArrows(view);
                showChart(view,statistics.getChart());
                onAPISuccess(view, statistics);
            }

            @Override
            public void onError(String message, int errorCode) {
                if (!isAdded()) {
                    return;
                }
                // The progress view goes and the message shows; the arrows stay for another try.
                getAppActivity().animateOut(mProgressView, android.R.anim.fade_out);
                getAppActivity().showToast(message);
            }
        });
        api.execute();

    }

    private void showArrows (View view){
        // Only the left arrow fades in here; the right arrow's visibility is set by the compare
        // helpers.
        if (getAppActivity() != null) {
            getAppActivity().animateIn(mArrowLeft, android.R.anim.fade_in);
        }
    }

    private void showProgress(View view){
        // INVISIBLE keeps the space of the chart and the period text, so the layout stays put
        // while loading.
        mChartWebView.setVisibility(View.INVISIBLE);
        view.findViewById(R.id.txt_period).setVisibility(View.INVISIBLE);
        if (getAppActivity() != null) {
            getAppActivity().animateIn(mProgressView, android.R.anim.fade_in);
        }
    }

    private void showChart(final View view, String url){
        // Cache and history are cleared so each chart is fetched again, and JavaScript and DOM
        // storage are turned on for the chart page.
        mChartWebView.clearCache(true);
        mChartWebView.clearHistory();
        mChartWebView.getSettings().setDomStorageEnabled(true);
        mChartWebView.getSettings().setJavaScriptEnabled(true);
        mChartWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url)
            {
                super.onPageFinished(view, url);
                if (getAppActivity() != null) {
                    getAppActivity().animateIn(view, android.R.anim.fade_in);
                    getAppActivity().animateOut(mProgressView, android.R.anim.fade_out);
                }
            }
        });
        mChartWebView.loadUrl(url);
    }

    /**
     * period is a string resource id resolved with getString. The first text is that description,
     * a comma and line break, then the comparison phrase in the regular typeface. The second is
     * the percent number at 1.5 times size and the % sign at 1.6 times, both blue and bold.
     */
    protected void showAboutStats(int period, int percent){
        SpannableBuilder builderFirst = new SpannableBuilder();
        builderFirst.append(getString(period), new CustomTypefaceSpan(TextViewRobotoRegular.getTypefaceCustom(getContext())));
        builderFirst.append(",\n");
        builderFirst.append(getString(R.string.You_drinked_more_than), new CustomTypefaceSpan(TextViewRobotoRegular.getTypefaceCustom(getContext())));

        SpannableBuilder builderSecond = new SpannableBuilder();
        builderSecond.append(Integer.toString(percent), new RelativeSizeSpan(1.5f), new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.blue)), new CustomTypefaceSpan(TextViewRobotoBold.getTypefaceCustom(getContext())));
        builderSecond.append("%", new RelativeSizeSpan(1.6f), new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.blue)), new CustomTypefaceSpan(TextViewRobotoBold.getTypefaceCustom(getContext())));
        mDescriptionFirst.setText(builderFirst.toSpannable());
        mDescriptionSecond.setText(builderSecond.toSpannable());
        mDescriptionThird.setText(getString(R.string.app_users));
        // Dividing by a Double forces floating-point division, and the cast truncates: consumed
        // 1500 and target 2000 give 75. A target of 0 with a positive consumed amount gives
        // infinity, which the cast turns into Integer.MAX_VALUE.
        int consumedPercent= (int) (statistics.getConsumed()/Double.valueOf(statistics.getTarget())*100);
        String percentAmount = consumedPercent+"%";
        String consumedAmount = String.valueOf(statistics.getConsumed());
        String targetAmount = String.valueOf(statistics.getTarget());
        mTargetAmount.setText(targetAmount);
        mConsumedAmount.setText(consumedAmount);
        mPercentAmount.setText(percentAmount);

        if (getAppActivity() != null) {
            getAppActivity().animateIn(mDescriptionFirst, android.R.anim.fade_in);
            getAppActivity().animateIn(mDescriptionSecond, android.R.anim.fade_in);
            getAppActivity().animateIn(mDescriptionThird, android.R.anim.fade_in);
        }

    }

    @Override
    public int defineLayout() {
        return R.layout.z__fragment_stats;
    }

    /**
     * Hides the right arrow when the query equals the day query built at creation and shows it
     * otherwise; a request is sent in both cases.
     */
    public void compareDatesDayAndWeek(String query,View view){
        if (query.equals(currentDay)){
            mArrowRight.setVisibility(View.INVISIBLE);
            executeAPI(view);
        }else {
            mArrowRight.setVisibility(View.VISIBLE);
            executeAPI(view);
        }
    }

    /**
     * Shows the right arrow first, then hides it again whenever the query equals yesterday's,
     * whatever the flag is, and sends a request.
     */
    public void compareDayFromNotification(String query,View view,boolean isFromNotification){
        mArrowRight.setVisibility(View.VISIBLE);
        if (query.equals(yesterdayDate) && isFromNotification){
            mArrowRight.setVisibility(View.INVISIBLE);
        }else if(query.equals(yesterdayDate) && !isFromNotification){
            mArrowRight.setVisibility(View.INVISIBLE);
        }
        executeAPI(view);
    }

    /**
     * At the month captured at creation the right arrow is hidden; for any other month it fades
     * in. A request is sent either way.
     */
    public void compareMonth(String query, View view){
        if (query.equals(currentMonth)){
            mArrowRight.setVisibility(View.INVISIBLE);
            executeAPI(view);

        }else {
            getAppActivity().animateIn(mArrowRight, android.R.anim.fade_in);
            executeAPI(view);
        }
    }

    /**
     * At the year captured at creation the right arrow is hidden; for any other year it fades in.
     * A request is sent either way.
     */
    public void compareYear(String query,View view){
        if (query.equals(currentYear)){
            mArrowRight.setVisibility(View.INVISIBLE);
            executeAPI(view);
        }else {
            getAppActivity().animateIn(mArrowRight, android.R.anim.fade_in);
            executeAPI(view);
        }
    }

    public void hideDayStats(){
        // Gives the main layout full width, wrapped height and the dimension's margin on both
        // sides. Then it removes the daily block from layout with GONE and shows the block for the
        // other periods.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins((int) getResources().getDimension(R.dimen.other_stats_left_right_margin), 0, (int) getResources().getDimension(R.dimen.other_stats_left_right_margin), 0);
        mStatsMainLayout.setLayoutParams(lp);
        mDailyStatsLayout.setVisibility(View.GONE);
        mOtherStatsLayout.setVisibility(View.VISIBLE);
    }

}
