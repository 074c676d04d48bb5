/*
 * A dialog for logging a custom water amount at a chosen time of day. It reads the amount from a
 * text field and the time from a calendar that starts at "now". When the choose button is pressed,
 * it passes both to the GlassView.Action callback given by the caller. A time-picker button and a
 * close button complete the dialog.
 */
package rs.dalmeria.prolomvoda.prolomvoda.home.views;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.Calendar;

import rs.dalmeria.prolomvoda.BaseActivity;
import rs.dalmeria.prolomvoda.R;
import rs.dalmeria.prolomvoda.utils.DateTimeUtils;
import rs.dalmeria.prolomvoda.utils.TextWatcher;
import rs.dalmeria.prolomvoda.views.dialog.DialogBaseCustom;

public class DialogAmount extends DialogBaseCustom {

    /**
     * Holds the time that is reported. It is set to now at construction, changed only in its hour
     * and minute by the time picker, and read when the amount is confirmed.
     */
    private final Calendar mCalendar;

    public DialogAmount(final BaseActivity activity, final GlassView.Action callback) {
        super(activity, R.layout.z__dialog_amount, true);

        final EditText editAmount = (EditText) findViewById(R.id.edit_amount);
        final TextView txtHour = (TextView) findViewById(R.id.txt_hour);
        final TextView txtMinute = (TextView) findViewById(R.id.txt_minute);

        // Any text that starts with '0' is wiped, so zero and leading zeros cannot be entered. The
        // setText("") call fires this watcher again with empty text, which the length check lets
        // through.
        editAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                String text = charSequence.toString();
                if(text.length() > 0) {
                    if('0' == text.charAt(0))
                    editAmount.setText("");
                }
            }
        });

        mCalendar = Calendar.getInstance();
        // Appending "" turns the int into its digits, e.g. 9 becomes "9". Minutes go through
        // getFormattedMinute instead.
        txtHour.setText(mCalendar.get(Calendar.HOUR_OF_DAY) + "");
        txtMinute.setText(DateTimeUtils.getFormattedMinute(mCalendar.get(Calendar.MINUTE)));

        // triggers callback and closes dialog
        findViewById(R.id.btn_choose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String amount = editAmount.getText().toString();
                if (TextUtils.isEmpty(amount)) {
                    activity.showToast(R.string.Please_enter_the_amount_of_water_and_try_again);
                } else {
                    try {
                        // parseInt fails on input that is too large for an int, e.g.
                        // "99999999999". The catch below then shows a toast and keeps the dialog
                        // open without calling the callback.
                        int amountValue = Integer.parseInt(amount);
                        callback.trigger(mCalendar.getTimeInMillis(), amountValue);
                        dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                        activity.showToast(R.string.Please_enter_valid_value);
                    }
                }
            }
        });
        findViewById(R.id.btn_time).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DateTimeUtils.openTimePicker(getContext(), new DateTimeUtils.TimeCallback() {
                    @Override
                    public void onSelect(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        txtHour.setText(selectedHour + "");
                        txtMinute.setText(DateTimeUtils.getFormattedMinute(selectedMinute));
                        // Only the hour and minute change. The date, seconds and milliseconds stay
                        // as they were when the dialog was created.
                        mCalendar.set(Calendar.HOUR_OF_DAY, selectedHour);
                        mCalendar.set(Calendar.MINUTE, selectedMinute);
                    }
                });
            }
        });

        findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }


}
