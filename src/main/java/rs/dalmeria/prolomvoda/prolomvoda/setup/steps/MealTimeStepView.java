/*
 * Setup step for the therapy period and weekend meal mode. It shows start and end dates with
 * pickers to change them, plus a toggle that shows or hides the weekend meal views. Dates are
 * stored in GlobalStorage in the form built by DateTimeUtils.getFormattedDate and shown in the
 * form built by getPrettyDate or formatDate. On attach, setDefaultFields restores the stored state
 * and stores today's date when no start date exists. A picked end date is rejected if it falls
 * before the stored start. setAnnouncementText is public and is not called from this class.
 */
package rs.dalmeria.prolomvoda.prolomvoda.setup.steps;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import java.util.Calendar;

import rs.dalmeria.prolomvoda.R;
import rs.dalmeria.prolomvoda._core.storage.GlobalStorage;
import rs.dalmeria.prolomvoda.utils.DateTimeUtils;

public class MealTimeStepView extends AbstractStepView {

    /**
     * Working copy of the stored weekend flag. It is loaded in setDefaultFields and flipped by
     * toggleWeekendMeals, which writes it back.
     */
    private boolean mShowWeekend;

    @BindView(R.id.txt_start_date)
    TextView mStartDateTxt;

    @BindView(R.id.txt_end_date)
    TextView mEndDateTxt;

    @BindView(R.id.btn_start_date)
    View mStartDate;

    @BindView(R.id.txt_announcement)
    TextView mTxtAnnouncement;

    @BindView(R.id.btn_end_date)
    View mEndDate;

    @BindView(R.id.btn_weekend)
    View mWeekendBtn;

    @BindView(R.id.meal_weekend_container)
    View mMealWeekendView;

    @BindView(R.id.weekend_routine_view)
    View mWeekendRoutineView;

    @BindView(R.id.weekend_container_time)
    View mWeekendContainerTime;

    @BindView(R.id.img_weekend)
    ImageView mWeekendImage;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        setDefaultFields();

        // One picker fragment serves both date buttons. Each click replaces its callback, so a
        // selection goes to whichever button opened it last. The callback is set just after show,
        // before the user can pick anything in the shown dialog.
        final DateTimeUtils.DatePickerFragment datePicker = new DateTimeUtils.DatePickerFragment();

        mStartDate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                datePicker.show(mActivity.getSupportFragmentManager(), "datePicker");

                datePicker.setCallback(new DateTimeUtils.DateCallback() {
                    @Override
                    public void onSelect(DatePicker datePicker, int year, int month, int day) {
                        storeAndShowStartRegularDate(day, month, year);
                    }
                });
            }
        });

        mEndDate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                datePicker.show(mActivity.getSupportFragmentManager(), "datePicker");
                datePicker.setCallback(new DateTimeUtils.DateCallback() {

                    @Override
                    public void onSelect(DatePicker datePicker, int year, int month, int day) {


                        // DatePicker months are zero-based: a picked March arrives as 2. The shown
                        // date gets month + 1, while getFormattedDate receives the raw month.
                        String endDateToShow = DateTimeUtils.getPrettyDate(new int[]{day, (month + 1), year});
                        String endDateToStore = DateTimeUtils.getFormattedDate(year, month, day);

                        // The end date is compared with the start date as stored, not as
                        // displayed. A rejected date leaves both the text and storage unchanged.
                        if (isEndDateBeforeStartDate(endDateToStore)) {
                            mActivity.showToast(R.string.Please_enter_the_valid_date_and_try_again);
                        } else {
                            mEndDateTxt.setText(endDateToShow);
                            storeEndRegularDate(endDateToStore);
                        }
                    }
                });
            }
        });

        mWeekendBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleWeekendMeals();
            }
        });
    }

    /**
     * Restores the step from storage. The weekend flag is applied first, so the weekend views
     * match it before any date is shown.
     */
    private void setDefaultFields() {
        String therapyStartDate = GlobalStorage.getTherapyStartDate(getContext());
        String therapyEndDate = GlobalStorage.getTherapyEndDate(getContext());
        mShowWeekend = GlobalStorage.Meal.isWeekendModeActive(getContext());
        changeWeekendVisibility();

        if (!TextUtils.isEmpty(therapyStartDate)) {
            String formattedDate = DateTimeUtils.formatDate(therapyStartDate);
            mStartDateTxt.setText(formattedDate);
        } else {
            // With no stored start date, today's date is stored and shown. The end-date check then
            // always has a start date to compare against.
            storeTodayDate();
        }

        // With no stored end date, the end text keeps the layout's value and nothing is stored.
        if (!TextUtils.isEmpty(therapyEndDate)) {
            String formattedDate = DateTimeUtils.formatDate(therapyEndDate);
            mEndDateTxt.setText(formattedDate);
        }
    }

    private void storeTodayDate() {

        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based like the DatePicker month, so it goes through the same
        // month + 1 conversion for display.
        final int day = calendar.get(Calendar.DAY_OF_MONTH);
        final int month = calendar.get(Calendar.MONTH);
        final int year = calendar.get(Calendar.YEAR);

        storeAndShowStartRegularDate(day, month, year);
    }

    private void storeAndShowStartRegularDate(int day, int month, int year) {
        String startDateToShow = DateTimeUtils.getPrettyDate(new int[]{day, (month + 1), year});
        String startDateToStore = DateTimeUtils.getFormattedDate(year, month, day);

        mStartDateTxt.setText(startDateToShow);

        storeStartRegularDate(startDateToStore);
    }

    /**
     * Flips the flag, updates the views, then stores it, keeping storage and screen in step after
     * each tap.
     */
    private void toggleWeekendMeals() {

        mShowWeekend = !mShowWeekend;

        changeWeekendVisibility();

        storeWeekendState(mShowWeekend);
    }

    /**
     * Both branches set the same six views: the divider, the check image's background and icon,
     * and the three weekend containers. They become visible with a green active check, or gone
     * with a dark grey inactive check.
     */
    private void changeWeekendVisibility() {
        if (mShowWeekend) {
            findViewById(R.id.divider_weekend).setVisibility(VISIBLE);
            mWeekendImage.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_green));
            mWeekendImage.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_check_active));
            mMealWeekendView.setVisibility(VISIBLE);
            mWeekendRoutineView.setVisibility(VISIBLE);
            mWeekendContainerTime.setVisibility(VISIBLE);
        } else {
            findViewById(R.id.divider_weekend).setVisibility(GONE);
            mWeekendImage.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_grey_dark));
            mWeekendImage.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_check_inactive));
            mMealWeekendView.setVisibility(GONE);
            mWeekendRoutineView.setVisibility(GONE);
            mWeekendContainerTime.setVisibility(GONE);
        }
    }

    /**
     * This step never blocks progress; invalid end dates are already refused at pick time.
     */
    @Override
    protected boolean validateFields() {
        return true;
    }

    private boolean isEndDateBeforeStartDate(String endDate) {
        String therapyStartDate = getTherapyStartDate();

        return DateTimeUtils.isFirstDateBeforeSecond(endDate, therapyStartDate);
    }

    @Override
    protected int getLayout() {
        return R.layout.z__list_item__fragment_meal;
    }

    private void storeWeekendState(boolean state) {
        GlobalStorage.Meal.storeWeekendActive(getContext(), state);
    }

    private void storeStartRegularDate(String date) {
        GlobalStorage.storeTherapyStartDate(getContext(), date);
    }

    public String getTherapyStartDate() {
        return GlobalStorage.getTherapyStartDate(getContext());
    }

    private void storeEndRegularDate(String date) {
        GlobalStorage.storeTherapyEndDate(getContext(), date);
    }

    public MealTimeStepView(Context context) {
        super(context);
    }

    public MealTimeStepView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MealTimeStepView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The shown text is the announcement string, then the stored announcement text, then a period,
     * concatenated without spaces.
     */
    public void setAnnouncementText() {
        String firstPart = getResources().getString(R.string.announcement);
        String secondPart = GlobalStorage.getTextForAnnouncement(getContext());
        mTxtAnnouncement.setText(firstPart + secondPart + ".");
    }
}
