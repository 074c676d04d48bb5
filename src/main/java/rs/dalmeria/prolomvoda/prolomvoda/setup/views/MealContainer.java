/*
 * Shows one row per Meal value with its time, and lets the user change a time through a time
 * picker. GlobalStorage and AlarmGenerator are kept in step with what is shown. The view's tag
 * decides whether it edits the regular or the weekend set of meal times. Rows are built in
 * onAttachedToWindow, and a meal with no saved time shows its predefined time, which is saved at
 * once. After a change, alarms are rescheduled only when both intro and setup are finished.
 */
package rs.dalmeria.prolomvoda.prolomvoda.setup.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import rs.dalmeria.prolomvoda.R;
import rs.dalmeria.prolomvoda._core.storage.GlobalStorage;
import rs.dalmeria.prolomvoda.alarm.AlarmGenerator;
import rs.dalmeria.prolomvoda.prolomvoda.setup.Meal;
import rs.dalmeria.prolomvoda.utils.DateTimeUtils;
import rs.dalmeria.prolomvoda.utils.GlobalUtils;

public class MealContainer extends LinearLayout {
    /**
     * True when the tag equals the meal_regular_type string. A null or different tag leaves it
     * false, so the weekend keys are used.
     */
    private boolean mIsRegularMeal;
    private AlarmGenerator mAlarmGenerator;

    public MealContainer(Context context) {
        super(context);
    }

    public MealContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MealContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!isInEditMode()) {
            mAlarmGenerator = AlarmGenerator.getInstance(getContext());
            // The tag must be set before attachment, since it is read only here.
            String mealType = (String) getTag();
            if (mealType != null) {
                mIsRegularMeal = mealType.equals(getContext().getString(R.string.meal_regular_type));
            }

            // A container attached again builds its rows anew rather than adding a second set.
            removeAllViews();
            for (final Meal meal : Meal.values()) {
                View btnMeal = View.inflate(getContext(), R.layout.z__item_meal, null);
                TextView txtMeal = (TextView)btnMeal.findViewById(R.id.txt_meal);
                final TextView txtTime = (TextView)btnMeal.findViewById(R.id.txt_meal_time);
                btnMeal.setTag(meal.name());
                txtMeal.setText(meal.type);
                txtMeal.setCompoundDrawablesWithIntrinsicBounds(meal.icon, 0, 0, 0);
                String time = getTime(meal);

                // A missing time is filled with the predefined one and saved, so after the first
                // attach both storage and AlarmGenerator hold a value for every meal.
                if (!TextUtils.isEmpty(time)) {
                    txtTime.setText(time);
                } else {
                    txtTime.setText(meal.predefinedTime);
                    storeTimeInMilliseconds(meal, meal.predefinedTime);
                }
                LinearLayout.LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.weight = 1;
                // 4dp, converted to pixels, is applied only on inner sides: breakfast on its
                // right, lunch on both sides, dinner on its left. This gives equal gaps between
                // neighbours and none at the outer edges.
                int spaceBetweenButtons = GlobalUtils.getPxFromDp(4);
                if (meal == Meal.BREAKFAST) {
                    params.setMargins(0, 0, spaceBetweenButtons, 0);
                } else if (meal == Meal.LUNCH) {
                    params.setMargins(spaceBetweenButtons, 0, spaceBetweenButtons, 0);
                } else if (meal == Meal.DINNER) {
                    params.setMargins(spaceBetweenButtons, 0, 0, 0);
                }
                btnMeal.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Parses the shown text, which must be in hour:minute form. For example,
                        // "07:30" gives hour 7 and minute 30, while text without a colon would
                        // throw.
                        String[] time = txtTime.getText().toString().split(":");
                        int hour = Integer.parseInt(time[0]);
                        int min = Integer.parseInt(time[1]);
                        DateTimeUtils.openTimePicker(getContext(), hour, min, new DateTimeUtils.TimeCallback() {
                            @Override
                            public void onSelect(TimePicker timePicker, int hourOfDay, int minute) {
                                String time = DateTimeUtils.getPrettyTime(hourOfDay, minute);
                                txtTime.setText(time);
                                storeTime(meal, hourOfDay, minute);
                                // Until intro and setup are both done, only the time is stored and
                                // alarm scheduling waits.
                                boolean introDone = GlobalStorage.introFinished(getContext()) && GlobalStorage.setupFinished(getContext());
                                if (introDone) {
                                    mAlarmGenerator.scheduleAlarms();
                                }
                            }
                        });
                    }
                });
                addView(btnMeal, params);
            }
        }
    }

    /**
     * time is a string resource id whose text is in hour:minute form. It is resolved, split and
     * stored the same way as a picked time.
     */
    private void storeTimeInMilliseconds(Meal meal, int time) {
        String timeStr = getContext().getString(time);
        String[] times = timeStr.split(":");
        int hour = Integer.parseInt(times[0]);
        int min = Integer.parseInt(times[1]);
        storeTime(meal, hour, min);
    }

    private void storeTime(Meal meal, int hour, int min) {
        // The storage key and the regular flag passed to AlarmGenerator both follow
        // mIsRegularMeal, so regular and weekend times never mix.
        String key = mIsRegularMeal ? meal.regularKey : meal.weekendKey;
        mAlarmGenerator.setMealTime(meal, hour, min, mIsRegularMeal);
        Long value = DateTimeUtils.getTimeInMilliseconds(hour, min);
        GlobalStorage.Meal.storeMealTime(getContext(), key, value);
    }

    private String getTime(Meal meal) {
        String key = mIsRegularMeal ? meal.regularKey : meal.weekendKey;
        Long timeInMilis = GlobalStorage.Meal.getMealTime(getContext(), key);
        // A stored 0 counts as no time and yields an empty string, which makes the caller fall
        // back to the predefined time.
        return timeInMilis != 0 ? DateTimeUtils.getTimeFromMilliseconds(timeInMilis) : "";
    }
}
