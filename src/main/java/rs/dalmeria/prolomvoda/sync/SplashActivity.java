/*
 * Splash screen that waits, then asks the server for sync data through SyncApi, stores a
 * successful payload and opens the intro, setup or home screen according to flags kept in
 * GlobalStorage. The delayed Handler task starts the first sync, and onDestroy cancels it if it is
 * still pending. On an API error the message is shown with its icon, and the splash button becomes
 * a retry that runs the same sync again and hides the message.
 */
package rs.dalmeria.prolomvoda.sync;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import rs.dalmeria.prolomvoda.BaseActivity;
import rs.dalmeria.prolomvoda.R;
import rs.dalmeria.prolomvoda._core.api.API;
import rs.dalmeria.prolomvoda._core.api.apiCalls.SyncApi;
import rs.dalmeria.prolomvoda._core.api.model.Sync;
import rs.dalmeria.prolomvoda._core.storage.GlobalStorage;
import rs.dalmeria.prolomvoda._core.storage.SyncStorage;
import rs.dalmeria.prolomvoda.alarm.receiver.AlarmReceiver;
import rs.dalmeria.prolomvoda.prolomvoda.home.HomeActivity;
import rs.dalmeria.prolomvoda.prolomvoda.intro.IntroActivity;
import rs.dalmeria.prolomvoda.prolomvoda.setup.SetupActivity;
import rs.dalmeria.prolomvoda.utils.DateTimeUtils;

public class SplashActivity extends BaseActivity {

    @BindView(R.id.txt_error)
    TextView mErrorMessage;

    private final Handler mHandler = new Handler();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash__);
        setStatusBarColor();
        ButterKnife.bind(this);
        // Sync starts only after a fixed 5000 ms, so the splash stays up at least that long. The
        // Handler posts to the thread that runs onCreate, and onDestroy removes what is pending.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                sync();
            }
        }, 5000);
    }

    @Override
    protected void onDestroy() {
        // Drops the pending delayed sync so it cannot run, and navigate, after the activity is
        // gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void sync() {
        // The flags are read again on every call, so a retry sees their current values.
        boolean introFinished = GlobalStorage.introFinished(this);
        boolean setupFinished = GlobalStorage.setupFinished(this);
        boolean isFromNotification = getIntent().getBooleanExtra(AlarmReceiver.IS_FROM_NOTIFICATIONS, false);
        syncApiCall(introFinished, setupFinished, isFromNotification);
    }

    private void syncApiCall(final boolean introFinished,  final boolean setupFinished,
                             final boolean isFromNotifications) {
        new SyncApi(this, new API.ServerResponse<Sync>() {
            @Override
            public void onSuccess(Sync payload) {
                // Only a payload flagged as successful is stored and leads on; otherwise neither
                // navigation nor an error message follows.
                if (payload.isSuccess()) {
                    storePayload(payload);
                    // Intro takes precedence over setup: an unfinished intro opens the intro
                    // whatever the setup flag, intro done but setup not opens setup, and both done
                    // open home with the notification flag.
                    if(introFinished && setupFinished) {
                        HomeActivity.start(getActivity(), isFromNotifications);
                    } else if (!introFinished) {
                        IntroActivity.start(getActivity());
                    } else if (!setupFinished){
                        SetupActivity.start(getActivity());
                    }
                    // Finishing removes the splash from the back stack, so Back from the next
                    // screen does not return here.
                    finish();
                }
            }

            @Override
            public void onError(String errorMessage, int icon) {
                showError(errorMessage, icon);
            }
        }).execute();
    }

    /**
     * The icon is drawn above the text; the click listener set here replaces any earlier one on
     * the button.
     */
    private void showError(String errorMessage, int icon){
        mErrorMessage.setText(errorMessage);
        mErrorMessage.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
        mErrorMessage.setVisibility(View.VISIBLE);

        findViewById(R.id.btn_splash_screen).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sync();
                hideError();
            }
        });
    }

    private void hideError() {
        mErrorMessage.setVisibility(View.GONE);
    }


    private void storePayload(Sync payload) {
        SyncStorage.store(this, payload);
    }

    /**
     * Calendar.add carries across month and year boundaries, so on the first of a month this
     * yields the last day of the previous month.
     */
    private Date yesterdayDate() {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, -1);
        return cal.getTime();
    }

    private String getYesterdayDateString() {
        DateFormat dateFormat = new SimpleDateFormat(DateTimeUtils.DATE_FORMAT);
        return dateFormat.format(yesterdayDate());
    }
}
