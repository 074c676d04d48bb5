/*
 * Lets the user send a question, with name and email, to a doctor endpoint. The name field is
 * prefilled from GlobalStorage and restricted by an alphanumeric filter. The debounced send button
 * checks all three fields and the email before it builds an AskDoctor and runs AskDoctorApi. A
 * successful response closes the screen, and an error shows the server message as a toast. While
 * the soft keyboard is open, the title, waves image and button container are hidden to leave room
 * for the form.
 */
package rs.dalmeria.prolomvoda.prolomvoda;

import android.KeyboardHelper;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import rs.dalmeria.prolomvoda.BaseActivity;
import rs.dalmeria.prolomvoda.R;
import rs.dalmeria.prolomvoda._core.GlobalValues;
import rs.dalmeria.prolomvoda._core.api.API;
import rs.dalmeria.prolomvoda._core.api.apiCalls.AskDoctorApi;
import rs.dalmeria.prolomvoda._core.api.model.AskDoctor;
import rs.dalmeria.prolomvoda._core.api.model.ResponseModel;
import rs.dalmeria.prolomvoda._core.storage.GlobalStorage;
import rs.dalmeria.prolomvoda.utils.DebouncedOnClickListener;
import rs.dalmeria.prolomvoda.utils.GlobalUtils;

public class DoctorActivity extends BaseActivity {

    @BindView(R.id.btn_send) View mBtnAskDoctor;
    @BindView(R.id.edit_name) EditText mEditName;
    @BindView(R.id.edit_email) EditText mEditEmail;
    @BindView(R.id.edit_question) EditText mEditQuestion;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.doctor__, R.string.Ask_doctor, true, false, false);
        ButterKnife.bind(this);

        String name = GlobalStorage.getName(this);
        if (!isEmpty(name)) mEditName.setText(name);

        // Debouncing with GlobalValues.DEBOUNCED_TIME keeps repeated taps within that window from
        // sending the same question more than once.
        mBtnAskDoctor.setOnClickListener(new DebouncedOnClickListener(GlobalValues.DEBOUNCED_TIME) {
            @Override
            public void onDebouncedClick(final View v) {
                final String name = mEditName.getText().toString();
                final String email = mEditEmail.getText().toString();
                final String question = mEditQuestion.getText().toString();

                // Checking if we have everything.
                if (isEmpty(name) || isEmpty(email) || isEmpty(question)) {
                    showToast(R.string.Please_fill_out_all_fields);
                    return;
                }

                // Check if address is valid.
                if (!GlobalUtils.isValidEmail(email)) {
                    showToast(R.string.Your_emaiL_address_is_not_valid);
                } else if (question.length() == 0) {
                    showToast(R.string.Please_ask_question);
                } else {
                    // If all is good, lets send text.
                    AskDoctor ask = new AskDoctor(name, email, question);
                    // Only reached when all three fields are non-empty and the email passes
                    // GlobalUtils.isValidEmail.
                    sendQuestion(ask);
                }
            }
        });

        // Setting input filters
        mEditName.setFilters(GlobalUtils.getEditTextAlphanumericFilter());

        // Keyboard listener
        listenForKeyboardState();
    }

    private void sendQuestion(AskDoctor questionInfo) {
        new AskDoctorApi(this, questionInfo, new API.ServerResponse<ResponseModel>() {
            @Override
            public void onSuccess(ResponseModel payload) {
                // When the payload reports no success, nothing is shown and the activity stays
                // open with the entered text.
                boolean success = payload.isSuccess();
                if (success) {
                    showToast(R.string.Successfully_send_doctor_message, Toast.LENGTH_LONG);
                    finish();
                }
            }

            @Override
            public void onError(String errorMessage, int errorCode) {
                // Errors keep the screen open, so the user can retry with the same input.
                showToast(errorMessage);
            }
        }).execute();
    }

    private void listenForKeyboardState() {

        KeyboardHelper.SoftKeyboardStateListener softKeyboardStateListener = new KeyboardHelper.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {
                findViewById(R.id.txt_title).setVisibility(View.GONE);
                findViewById(R.id.img_waves).setVisibility(View.GONE);
                findViewById(R.id.btn_container).setVisibility(View.GONE);
            }

            @Override
            public void onSoftKeyboardClosed() {
                // Opening the keyboard hides the views at once, but they come back only 200 ms
                // after it closes.
                new Handler().postDelayed(new Runnable() {
                    @Override public void run() {
                        findViewById(R.id.txt_title).setVisibility(View.VISIBLE);
                        findViewById(R.id.img_waves).setVisibility(View.VISIBLE);
                        findViewById(R.id.btn_container).setVisibility(View.VISIBLE);
                    }
                }, 200L);
            }
        };

        // Keyboard state is tracked on the content_form view, and the listener registered here is
        // the only one that toggles the three views.
        KeyboardHelper softKeyboard = new KeyboardHelper(this, findViewById(R.id.content_form));
        softKeyboard.addSoftKeyboardStateListener(softKeyboardStateListener);
    }

    /**
     * Thin wrapper over TextUtils.isEmpty, true for null or zero-length strings.
     */
    private boolean isEmpty(String s) {
        return TextUtils.isEmpty(s);
    }
}
