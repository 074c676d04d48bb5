/*
 * Shows one tappable tile for each Day value, with that day's stored time on it. On attach it
 * reads each time from GlobalStorage under the view's tag plus the day key, and stores the default
 * resource time when nothing is saved yet. Picking a new time updates the tile text, the alarm
 * generator and storage. The tag is part of every storage key and is cast to String when a time is
 * saved, so it must be a String set before the view is attached.
 */
package rs.dalmeria.prolomvoda.prolomvoda.setup;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import rs.dalmeria.prolomvoda.R;
import rs.dalmeria.prolomvoda._core.storage.GlobalStorage;
import rs.dalmeria.prolomvoda.alarm.AlarmGenerator;
import rs.dalmeria.prolomvoda.utils.DateTimeUtils;
import rs.dalmeria.prolomvoda.utils.GlobalUtils;

public class DayRoutineView extends LinearLayout {
    private AlarmGenerator mAlarmGenerator;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Fetched on each attach. storeDayTime needs it, and click listeners exist only after this
        // point, so it is set before any save.
        mAlarmGenerator = AlarmGenerator.getInstance(getContext());
        // This prefix goes in front of each day key, so a tag "regular" with WAKE_TIME reads and
        // writes "regular_wake_time".
        mTag = getTag() + "_";
        int margins = GlobalUtils.getPxFromDp(4);

        // A view attached again builds its tiles anew rather than adding a second set.
        removeAllViews();
        for(final Day day : Day.values()){
            View view = View.inflate(getContext(), R.layout.z__item_day, null);

            TextView txtCaption = (TextView) view.findViewById(R.id.txt_caption);
            final TextView txtTime = (TextView) view.findViewById(R.id.txt_time);
            ImageView imgDay = (ImageView) view.findViewById(R.id.img_day);

            txtCaption.setText(day.caption);
            imgDay.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_green));
            imgDay.setImageResource(day.icon);

            // Reading the time may also write the default into storage, so seeding happens as the
            // tiles are built.
            String dayTime = getDayTime(day);
            txtTime.setText(dayTime);

            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    DateTimeUtils.openTimePicker(getContext(), new DateTimeUtils.TimeCallback() {
                        @Override
                        public void onSelect(TimePicker timePicker, int hour, int minute) {
                            String prettyTime = DateTimeUtils.getPrettyTime(hour, minute);
                            // The tile shows the picked hour and minute directly rather than
                            // rereading them from storage.
                            txtTime.setText(prettyTime);

                            storeDayTime(day, hour, minute);
                        }
                    });
                }
            });

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.weight = 1;
            // The wake tile gets its margin on the right and the bed tile on the left, so two
            // equal-weight tiles end up with a gap of twice the margin between them.
            if(day == Day.WAKE_TIME) params.setMargins(0,0,margins,0); else params.setMargins(margins,0,0,0);

            addView(view, params);
        }
    }

    /**
     * Set in onAttachedToWindow before any tile is built, so getDayTime and storeDayTime see the
     * current prefix.
     */
    private String mTag;

    /**
     * Sends the raw tag to the alarm generator, then saves the time under the same prefixed key
     * that getDayTime reads on the next attach.
     */
    private void storeDayTime(Day day, int hour, int minute) {
        if (day == Day.WAKE_TIME) {
            mAlarmGenerator.setWakeTime((String) getTag(), hour, minute);
        } else {
            mAlarmGenerator.setBedTime((String) getTag(), hour, minute);
        }

        Long timeInMilliseconds = DateTimeUtils.getTimeInMilliseconds(hour, minute);
        GlobalStorage.Meal.storeMealTime(getContext(), mTag + day.key, timeInMilliseconds);
    }

    private String getDayTime(Day day) {
        long storedTime = GlobalStorage.Meal.getMealTime(getContext(), mTag + day.key);
        String prettyTime;

        // No stored time yet: fall back to the default time resource ("HH:mm") and store it
        if(storedTime == 0) {
            // The resource must be hour and minute split by a colon. For example "07:30" gives
            // hour 7 and minute 30, while any other shape fails in parsing or indexing.
            String[] split = getContext().getString(day.defaultTime).split(":");
            int hour = Integer.parseInt(split[0]);
            int minute = Integer.parseInt(split[1]);
            long timeInMilliseconds = DateTimeUtils.getTimeInMilliseconds(hour, minute);
            // Once this value is stored, later attaches take the else branch and show the stored
            // time.
            GlobalStorage.Meal.storeMealTime(getContext(), mTag + day.key, timeInMilliseconds);
            prettyTime = DateTimeUtils.getPrettyTime(hour, minute);
        } else {
            prettyTime = DateTimeUtils.getTimeFromMilliseconds(storedTime);
        }

        return prettyTime;
    }

    public DayRoutineView(Context context) {
        super(context);
    }

    public DayRoutineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DayRoutineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
