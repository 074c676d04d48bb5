/*
 * Hosts the statistics pages in a view pager under a row of tab labels, with a slider bar that
 * follows the pager's scroll. Tab taps and page changes both go through selectTab, which recolours
 * the labels, so the tabs and the pager stay in step whichever one the user moves. On a normal
 * launch the second page is shown. When the intent is flagged as coming from a notification, the
 * pager stays on its first page.
 */
package rs.dalmeria.prolomvoda.prolomvoda.statistics;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import rs.dalmeria.prolomvoda.BaseActivity;
import rs.dalmeria.prolomvoda.R;
import rs.dalmeria.prolomvoda.alarm.receiver.AlarmReceiver;
import rs.dalmeria.prolomvoda.utils.GlobalUtils;
import rs.dalmeria.prolomvoda.utils.ViewPagerListener;

public class StatisticsActivity extends BaseActivity {

    @BindView(R.id.pager) StatisticsViewPager mViewPager;
    @BindView(R.id.tab_container) ViewGroup mTabContainer;
    @BindView(R.id.tab_slider) View mSliderView;
    /**
     * Taken from the slider view and changed in place: each scroll writes a new left margin into
     * it and applies it again.
     */
    private RelativeLayout.LayoutParams mSliderParams;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.statistics__, R.string.Statistics, true, false, false);
        ButterKnife.bind(this);
        mSliderParams = (RelativeLayout.LayoutParams)mSliderView.getLayoutParams();

        mSliderView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Runs after the first layout pass, when the children are measured, so the slider
                // gets the first tab's width. The listener removes itself, so later layouts leave
                // the width alone.
                mSliderParams.width = mTabContainer.getChildAt(0).getMeasuredWidth();
                mSliderView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        mViewPager.init(this);
        mViewPager.addOnPageChangeListener(new ViewPagerListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Moves a quarter of the screen width per page. For example, 1080 px wide at
                // position 1 with offset 0.5 gives 1.5 × 1080 / 4 = 405 px.
                mSliderParams.leftMargin = (int) ((position + positionOffset) * GlobalUtils.getScreenWidth(getActivity()) / 4f);
                mSliderView.setLayoutParams(mSliderParams);
            }

            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });

        for(int i=0; i<mTabContainer.getChildCount(); i++) {
            final int position = i;
            mTabContainer.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(position);
                    selectTab(position);
                }
            });
        }
        // The flag defaults to false, so an intent without it takes the normal-launch branch.
        boolean isFromNotification = getIntent().getBooleanExtra(AlarmReceiver.IS_FROM_NOTIFICATIONS, false);
        if (!isFromNotification){
            mViewPager.setCurrentItem(1);
            selectTab(1);
        }


    }


    /**
     * Casts every tab child to TextView; the tab at position turns white and the rest take the
     * inactive colour.
     */
    private void selectTab(int position) {
        for(int i=0; i<mTabContainer.getChildCount(); i++) {
            TextView tabView = (TextView)mTabContainer.getChildAt(i);
            tabView.setTextColor(ContextCompat.getColor(getActivity(), i == position ? R.color.white : R.color.tab_inactive));
        }
    }
}
