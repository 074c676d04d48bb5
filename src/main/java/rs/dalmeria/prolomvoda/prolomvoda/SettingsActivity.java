/*
 * Settings screen that loads the user's stored name, indication, hydration amount, therapy dates
 * and weekend mode into the bound views, then writes each edit straight back to GlobalStorage.
 * Choosing an indication, picking either date or toggling weekend mode also fires a SendTherapyApi
 * call, and the weekend toggle updates AlarmGenerator as well. The stored indication decides
 * whether the hydration panel or the meal panels are shown. The hydration state it sets is what
 * onBackPressed checks before letting the user leave with an empty water amount. ButterKnife.bind
 * has to run after setContentView and before populateFields, because every bound field is null
 * until then.
 */
package rs.dalmeria.prolomvoda.prolomvoda;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Locale;

import rs.dalmeria.prolomvoda.BaseActivity;
import rs.dalmeria.prolomvoda.R;
import rs.dalmeria.prolomvoda._core.GlobalValues;
import rs.dalmeria.prolomvoda._core.api.apiCalls.SendTherapyApi;
import rs.dalmeria.prolomvoda._core.api.model.Indication;
import rs.dalmeria.prolomvoda._core.storage.GlobalStorage;
import rs.dalmeria.prolomvoda.alarm.AlarmGenerator;
import rs.dalmeria.prolomvoda.prolomvoda.setup.views.DialogIndication;
import rs.dalmeria.prolomvoda.utils.DateTimeUtils;
import rs.dalmeria.prolomvoda.utils.GlobalUtils;
import rs.dalmeria.prolomvoda.utils.TextWatcher;

public class SettingsActivity extends BaseActivity {

    @BindView(R.id.edit_name) EditText mEditName;
    @BindView(R.id.btn_indication) View mBtnIndication;
    @BindView(R.id.txt_indication) TextView mTxtIndication;
    @BindView(R.id.txt_announcement_settings) TextView mTxtAnnouncementSettings;
    @BindView(R.id.btn_start_date) View mStartDate;
    @BindView(R.id.btn_end_date) View mEndDate;
    @BindView(R.id.txt_start_date) TextView mStartDateTxt;
    @BindView(R.id.txt_end_date) TextView mEndDateTxt;
    @BindView(R.id.hydration_view) View mHydrationView;
    @BindView(R.id.txt_custom_amount) EditText mEditHydrationAmount;
    @BindView(R.id.middle) View mMiddleView;
    @BindView(R.id.container_meal_time) View mContainerMealTime;
    @BindView(R.id.container_weekend) View mContainerWeekend;
    @BindView(R.id.meal_container) View mContainerMeals;
    @BindView(R.id.meal_weekend_container) View mMealWeekendView;
    @BindView(R.id.img_weekend) ImageView mWeekendImage;
    @BindView(R.id.btn_weekend) View mWeekendBtn;
    @BindView(R.id.weekend_routine_view) View mWeekendRoutineView;
    @BindView(R.id.weekend_container_time) View mWeekendContainerTime;

    /**
     * Reloaded from storage by toggleHydration on each indication change, so it follows the stored
     * indication rather than the name the dialog passes back.
     */
    private Indication mIndication;
    /**
     * mHydrationActive is written only by toggleHydration and read by onBackPressed; mShowWeekend
     * is loaded from storage in populateFields and flipped by toggleWeekendMeals.
     */
    private boolean mHydrationActive, mShowWeekend;

    private AlarmGenerator mAlarmGenerator;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings__, R.string.Settings, true, false);
        // Must come before populateFields and the listener setup below, which all dereference the
        // bound view fields.
        ButterKnife.bind(this);

        mAlarmGenerator = AlarmGenerator.getInstance(this);

        // One picker instance serves both date buttons; each click installs a new callback, so the
        // button pressed last decides whether the start or end date is stored.
        DateTimeUtils.DatePickerFragment datePicker = new DateTimeUtils.DatePickerFragment();

        // Runs before the name filter and watcher are attached, so the loaded name is neither
        // passed through the filter nor written back to storage.
        populateFields();

        mEditName.setFilters(GlobalUtils.getEditTextAlphanumericFilter());

        // Persists the whole current text on every change, so clearing the field stores an empty
        // name.
        mEditName.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);

                String storedName = mEditName.getText().toString();
                storeName(storedName);
            }
        });

        mBtnIndication.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback only supplies a name; toggleHydration then reads the indication
                // from GlobalStorage instead of using this string.
                new DialogIndication(getActivity(), new DialogIndication.Callback() {
                    @Override
                    public void showIndicationName(String indication) {
                        mTxtIndication.setText(indication);
                        toggleHydration();
                        sendTherapy();
                        setAnnouncementText();
                    }
                });
            }
        });

        mStartDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePicker.show(getSupportFragmentManager(), "datePicker");
                datePicker.setCallback(new DateTimeUtils.DateCallback() {
                    @Override
                    public void onSelect(DatePicker view, int year, int month, int day) {
                        // DatePicker months are zero-based; the helper adds one for display only.
                        storeAndShowStartRegularDate(day, month, year);

                        // Send therapy api call
                        sendTherapy();
                    }
                });
            }
        });

        mEndDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePicker.show(getSupportFragmentManager(), "datePicker");
                datePicker.setCallback(new DateTimeUtils.DateCallback() {
                    @Override
                    public void onSelect(DatePicker view, int year, int month, int day) {
                        /// add 1 to month cause it starts from 0 to 11
                        String endDateToShow = DateTimeUtils.getPrettyDate(new int[]{day, month + 1, year});
                        // getFormattedDate gets the raw zero-based month while getPrettyDate gets
                        // month + 1, so picking 5 March passes 2 here and 3 above.
                        String endDateToStore = DateTimeUtils.getFormattedDate(year, month, day);

                        // A rejected end date returns before the label or storage change, so the
                        // previous end date stays and no therapy call is sent.
                        if (isEndDateBeforeStartDate(endDateToStore)) {
                            showToast(R.string.Please_enter_the_valid_date_and_try_again);
                            return;
                        }
                        mEndDateTxt.setText(endDateToShow);
                        storeEndRegularDate(endDateToStore);

                        // Send therapy api call
                        sendTherapy();
                    }
                });
            }
        });

        mWeekendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleWeekendMeals();

                // Send therapy api call
                sendTherapy();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Only the back-press path is guarded, and only while the hydration panel is active; an
        // empty amount on a meal-based indication is allowed.
        if (mEditHydrationAmount.getText().toString().equals("") && mHydrationActive) {
            showToast(R.string.Please_enter_amount_of_water);
            return;
        }
        super.onBackPressed();
    }

    private void sendTherapy() {
        // Fire-and-forget: no callback is passed, so the result is not observed on this screen.
        new SendTherapyApi(this, null).execute();
    }

    private void populateFields() {
        // User's name
        String name = GlobalStorage.getName(this);
        // An empty stored name leaves the field as the layout defines it.
        if (!TextUtils.isEmpty(name)) mEditName.setText(name);

        // User's indication
        mIndication = GlobalStorage.getIndication(this);
        if (mIndication != null) mTxtIndication.setText(mIndication.getName());

        // User's custom hydration
        String userHydrationAmount = getHydrationAmount();
        // The stored amount is set before the watcher below is attached, so loading it does not
        // write it back.
        mEditHydrationAmount.setText(userHydrationAmount);
        toggleHydration();
        mEditHydrationAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A leading zero wipes the whole field, so typing "0" or pasting "05" leaves it
                // empty and an empty amount is then stored.
                if (s.toString().length() > 0 && '0' == s.toString().charAt(0)) {
                    mEditHydrationAmount.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // Reads from the EditText rather than from s, so after the leading-zero reset
                // above it stores the cleared text.
                String storedAmount = mEditHydrationAmount.getText().toString();
                storeHydrationAmount(storedAmount);
            }
        });

        // Therapy start and end dates
        String startDate = GlobalStorage.getTherapyStartDate(this);
        String endDate = GlobalStorage.getTherapyEndDate(this);

        // Stored dates are kept in the storage format from getFormattedDate and converted with
        // formatDate for display; an empty value leaves the layout's default text.
        if (!TextUtils.isEmpty(startDate)) {
            String formatedStartDate = DateTimeUtils.formatDate(startDate);
            mStartDateTxt.setText(formatedStartDate);
        }

        if (!TextUtils.isEmpty(endDate)) {
            String formatedEndDate = DateTimeUtils.formatDate(endDate);
            mEndDateTxt.setText(formatedEndDate);
        }

        // Only reads the weekend flag and redraws; nothing is stored or sent to the alarms here.
        mShowWeekend = GlobalStorage.Meal.isWeekendModeActive(this);
        changeWeekendVisibility();
    }

    private void toggleHydration() {
        mIndication = GlobalStorage.getIndication(this);
        // Lowercasing with Locale.US makes "Hydration" match independent of the device locale;
        // GlobalValues.HYDRATION is compared as-is, so it only matches if it is lowercase.
        if (mIndication.getName().toLowerCase(Locale.US).equals(GlobalValues.HYDRATION)) {
            mHydrationActive = true;
            showHydration();
        } else {
            mHydrationActive = false;
            hideHydration();
        }
    }

    /**
     * The hydration panel and the meal containers are mutually exclusive; this method and
     * hideHydration set the same five views in opposite states.
     */
    private void showHydration() {
        mContainerMealTime.setVisibility(View.GONE);
        mMiddleView.setVisibility(View.GONE);
        mContainerWeekend.setVisibility(View.GONE);
        mContainerMeals.setVisibility(View.GONE);
        mHydrationView.setVisibility(View.VISIBLE);
    }

    private void hideHydration() {
        mContainerMealTime.setVisibility(View.VISIBLE);
        mMiddleView.setVisibility(View.VISIBLE);
        mContainerWeekend.setVisibility(View.VISIBLE);
        mContainerMeals.setVisibility(View.VISIBLE);
        mHydrationView.setVisibility(View.GONE);
    }

    /**
     * Both branches set the same views, so the weekend section is fully determined by mShowWeekend
     * whatever state it was in before.
     */
    private void changeWeekendVisibility() {
        if (mShowWeekend) {
            findViewById(R.id.divider_weekend).setVisibility(View.VISIBLE);
            mWeekendImage.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_green));
            mWeekendImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_check_active));
            mMealWeekendView.setVisibility(View.VISIBLE);
            mWeekendRoutineView.setVisibility(View.VISIBLE);
            mWeekendContainerTime.setVisibility(View.VISIBLE);

        } else {
            findViewById(R.id.divider_weekend).setVisibility(View.GONE);
            mWeekendImage.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_grey_dark));
            mWeekendImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_check_inactive));
            mMealWeekendView.setVisibility(View.GONE);
            mWeekendRoutineView.setVisibility(View.GONE);
            mWeekendContainerTime.setVisibility(View.GONE);
        }
    }

    /**
     * Order matters: flip the flag, redraw, persist, then update alarms, so storage and alarms
     * both receive the new value.
     */
    private void toggleWeekendMeals() {
        mShowWeekend = !mShowWeekend;
        changeWeekendVisibility();

        storeWeekendState(mShowWeekend);

        mAlarmGenerator.setWeekendAlarmsActive(mShowWeekend);
    }

    /**
     * Weekend
     */

    private void storeWeekendState(boolean state) {
        GlobalStorage.Meal.storeWeekendActive(this, state);
    }

    /**
     * Start regular date
     */

    private void storeStartRegularDate(String date) {
        GlobalStorage.storeTherapyStartDate(this, date);
    }

    public String getTherapyStartDate() {
        return GlobalStorage.getTherapyStartDate(this);
    }

    /**
     * End regular date
     */

    private void storeEndRegularDate(String date) {
        GlobalStorage.storeTherapyEndDate(this, date);
    }

    /**
     * The end date is passed first, so this returns true when the end is earlier than the stored
     * start date.
     */
    private boolean isEndDateBeforeStartDate(String endDate) {
        return DateTimeUtils.isFirstDateBeforeSecond(endDate, getTherapyStartDate());
    }

    /**
     * Hydration amount
     */

    private void storeHydrationAmount(String amount) {
        GlobalStorage.storeHydrationAmount(this, amount);
    }

    private String getHydrationAmount() {
        return GlobalStorage.getHydrationAmount(this);
    }

    /**
     * Start date therapy
     */

    private void storeAndShowStartRegularDate(int day, int month, int year) {
        // add 1 to month cause it starts from 0 to 11
        String startDateToShow = DateTimeUtils.getPrettyDate(new int[]{day, month + 1, year});
        // As with the end date, storage receives the zero-based month and the label receives month
        // + 1.
        String startDateToStore = DateTimeUtils.getFormattedDate(year, month, day);

        mStartDateTxt.setText(startDateToShow);
        storeStartRegularDate(startDateToStore);
    }

    /**
     * Name user
     */

    private void storeName(String name) {
        GlobalStorage.storeName(this, name);
    }

    /**
     * Called only after an indication change, not in onCreate; the parts are joined with no space
     * added, so any spacing has to come from the resource or the stored text.
     */
    private void setAnnouncementText() {
        String startAnnouncement = getResources().getString(R.string.announcement);
        String middleAnnouncement = GlobalStorage.getTextForAnnouncement(this);
        mTxtAnnouncementSettings.setText(startAnnouncement + middleAnnouncement + ".");
    }
}
