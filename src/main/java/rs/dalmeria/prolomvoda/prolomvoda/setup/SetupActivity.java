/*
 * Runs a three-step setup wizard through a Steps helper that also drives the header dots. Next
 * moves forward. On the last step it instead sets the weekend alarm mode from storage, saves the
 * setup, sends the therapy to the server and opens the home screen. While the activity is resumed,
 * a broadcast receiver reloads the daily-proposition step on request. A keyboard listener hides
 * the waves and buttons while the soft keyboard is open.
 */
package rs.dalmeria.prolomvoda.prolomvoda.setup;

import android.ActivityStarter;
import android.KeyboardHelper;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.debug.LogCat;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import rs.dalmeria.prolomvoda.BaseActivity;
import rs.dalmeria.prolomvoda.R;
import rs.dalmeria.prolomvoda._core.GlobalValues;
import rs.dalmeria.prolomvoda._core.api.API;
import rs.dalmeria.prolomvoda._core.api.apiCalls.SendTherapyApi;
import rs.dalmeria.prolomvoda._core.api.model.ResponseModel;
import rs.dalmeria.prolomvoda._core.storage.GlobalStorage;
import rs.dalmeria.prolomvoda.alarm.AlarmGenerator;
import rs.dalmeria.prolomvoda.prolomvoda.home.HomeActivity;
import rs.dalmeria.prolomvoda.prolomvoda.intro.IntroDotsView;
import rs.dalmeria.prolomvoda.prolomvoda.setup.steps.DailyPropositionStepView;
import rs.dalmeria.prolomvoda.prolomvoda.setup.steps.IndicationStepView;
import rs.dalmeria.prolomvoda.prolomvoda.setup.steps.MealTimeStepView;
import rs.dalmeria.prolomvoda.prolomvoda.setup.steps.Steps;
import rs.dalmeria.prolomvoda.utils.DebouncedOnClickListener;

public class SetupActivity extends BaseActivity {

    @BindView(R.id.btn_next) TextView mBtnNext;
    @BindView(R.id.btn_back_) ImageView mBtnPrevious;

    @BindView(R.id.img_waves) View mWavesImg;
    @BindView(R.id.btn_container) View mBtnContainer;


    /**
     * Steps are added in a fixed order, so index 1 is the meal-time step and index 2 the
     * daily-proposition step. The getView calls below depend on that order.
     */
    private Steps mSteps;
    /**
     * Created by listenForKeyboardState at the end of onCreate. nextStep reads it, so it exists
     * before any click.
     */
    private KeyboardHelper mSoftKeyboard;
    private BroadcastReceiver mReceiver;

    public static void start(Context context) {
        new ActivityStarter(context, SetupActivity.class).start();
    }

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setup__, true);
        ButterKnife.bind(this);

        final IntroDotsView headerDots = (IntroDotsView) findViewById(R.id.pager_dots);

        mSteps = new Steps(this, headerDots);
        mSteps.add(new IndicationStepView(this));
        mSteps.add(new MealTimeStepView(this));
        mSteps.add(new DailyPropositionStepView(this));
        // Called only after all three steps have been added.
        mSteps.start();

        mBtnNext.setOnClickListener(new DebouncedOnClickListener(GlobalValues.DEBOUNCED_TIME) {
            @Override
            public void onDebouncedClick(View v) {
                // Runs on every Next press, whatever step is showing. It refreshes the meal-time
                // step's announcement text before the step changes.
                if(mSteps.getView(1) instanceof MealTimeStepView){
                    MealTimeStepView mealTimeStepView = (MealTimeStepView) mSteps.getView(1);
                    mealTimeStepView.setAnnouncementText();
                }
                if (mSteps.isLast()) {
                    AlarmGenerator alarmGenerator = AlarmGenerator.getInstance(getActivity());
                    // Hands the weekend choice of step 2 on; this schedules the alarms.
                    alarmGenerator.setWeekendAlarmsActive(GlobalStorage.Meal.isWeekendModeActive(getActivity()));

                    // Runs after the alarm mode is set and before the server call and navigation.
                    GlobalStorage.saveSetup(getActivity());

                    // Send therapy to the server
                    sendTherapyInformation();

                    HomeActivity.start(getActivity(), false);
                    // Finishing removes the wizard from the back stack, so Back from home does not
                    // return to it.
                    finish();
                } else {
                    nextStep();
                }
            }
        });

        mBtnPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSteps.previous();
            }
        });

        listenForKeyboardState();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A new receiver is registered on each resume. The field keeps it so onPause unregisters
        // that same instance, which keeps registrations paired.
        registerReceiver(mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals(GlobalValues.INTENT_FILTER_DAILY_AMOUNT_STEP)) {
                    // The cast relies on index 2 holding the DailyPropositionStepView added in
                    // onCreate.
                    DailyPropositionStepView dailyStep = (DailyPropositionStepView) mSteps.getView(2);
                    dailyStep.loadIndication();
                }
            }
        }, new IntentFilter(GlobalValues.INTENT_FILTER_DAILY_AMOUNT_STEP));
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(mReceiver);
    }

    private void nextStep() {
        mSteps.next();
        // Closes the soft keyboard if it was open when the step changed.
        if (mSoftKeyboard.isSoftKeyboardOpened()) {
            KeyboardHelper.hide(this);
        }
    }

    /**
     * The finishing path never checks the result: success is only logged and errors are ignored,
     * so setup completes either way.
     */
    private void sendTherapyInformation() {
        SendTherapyApi sendTherapyApi = new SendTherapyApi(this, new API.ServerResponse<ResponseModel>() {
            @Override
            public void onSuccess(ResponseModel payload) {
                boolean success = payload.isSuccess();
                LogCat.debug("payload: " + success);
            }

            @Override
            public void onError(String errorMessage, int errorCode) {

            }
        });
        sendTherapyApi.execute();
    }

    private void listenForKeyboardState() {
        KeyboardHelper.SoftKeyboardStateListener softKeyboardStateListener = new KeyboardHelper.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {
                hideNextButton();
            }

            @Override
            public void onSoftKeyboardClosed() {
                showNextButton();
            }
        };

        // Keyboard open and close state is tracked on the content_setup view.
        View main = findViewById(R.id.content_setup);
        mSoftKeyboard = new KeyboardHelper(this, main);
        mSoftKeyboard.addSoftKeyboardStateListener(softKeyboardStateListener);
    }

    private void showNextButton() {
        // Hiding happens at once, but the buttons come back 30 ms after the keyboard closes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mWavesImg.setVisibility(View.VISIBLE);
                mBtnContainer.setVisibility(View.VISIBLE);
            }
        }, 30);

    }

    private void hideNextButton() {
        mWavesImg.setVisibility(View.GONE);
        mBtnContainer.setVisibility(View.GONE);
    }
}
