/*
 * Shows the home screen of a water-drinking tracker as one scrolling list. The first row is the
 * current indication, shown as a bottle with daily, drunk and remaining amounts. For non-hydration
 * indications a row of five alarm times follows, and the stored drink history comes after that. On
 * each resume the activity reads the indication from GlobalStorage, derives the daily target,
 * rebuilds the list adapter and registers a receiver that redraws the rows when an alarm finishes;
 * on pause it unregisters that receiver. The bottle row's glass control adds drinks and history
 * rows remove them; both share the records list and mWaveHelper, and both recompute totals through
 * AmountValues.
 */
package rs.dalmeria.prolomvoda.prolomvoda.home;

import android.ActivityStarter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rs.dalmeria.prolomvoda.BaseActivity;
import rs.dalmeria.prolomvoda.R;
import rs.dalmeria.prolomvoda._core.GlobalValues;
import rs.dalmeria.prolomvoda._core.alarm.AlarmTime;
import rs.dalmeria.prolomvoda._core.alarm.AlarmType;
import rs.dalmeria.prolomvoda._core.api.model.AlarmModel;
import rs.dalmeria.prolomvoda._core.api.model.Indication;
import rs.dalmeria.prolomvoda._core.api.model.therapy.VolumeModel;
import rs.dalmeria.prolomvoda._core.storage.DrinkStorage;
import rs.dalmeria.prolomvoda._core.storage.GlobalStorage;
import rs.dalmeria.prolomvoda.alarm.AlarmGenerator;
import rs.dalmeria.prolomvoda.prolomvoda.home.views.DialogInfo;
import rs.dalmeria.prolomvoda.prolomvoda.home.views.GlassView;
import rs.dalmeria.prolomvoda.prolomvoda.home.views.WaveHelper;
import rs.dalmeria.prolomvoda.utils.DateTimeUtils;
import rs.dalmeria.prolomvoda.utils.DebouncedOnClickListener;
import rs.dalmeria.prolomvoda.views.ListAdapter;
import rs.dalmeria.prolomvoda.views.menu.AppDrawer;
import rs.dalmeria.prolomvoda.views.popup.PopupDialog;

/**
 * setStatusBarColor, getActivity, showToast, toggleMenu and mMenuDrawer are not declared here, so
 * they are inherited through BaseActivity.
 */
public class HomeActivity extends BaseActivity {
    /**
     * Filled by ButterKnife.bind in onCreate, which runs after setContentView has inflated the
     * layout holding this id.
     */
    @BindView(R.id.list)
    RecyclerView mList;

    /**
     * Becomes true the first time a bottle bind finds the drunk amount at or above the daily
     * target, so the completion popup opens once per activity instance; nothing here resets it.
     */
    private boolean mFinishedHydration = false;
    /**
     * Rebuilt by showList on every onResume and null before the first one, which is why
     * refreshList and the receiver check it.
     */
    private ListAdapter<Object> mAdapter;
    /**
     * Cleared at each onResume so the next bottle bind creates and starts a helper for the newly
     * built adapter; the add and remove callbacks then reuse that helper.
     */
    private WaveHelper mWaveHelper;
    /**
     * Target handed to WaveHelper: the stored hydration amount for the hydration indication,
     * otherwise the indication's own target. If no indication is stored it keeps its previous
     * value.
     */
    private int mDailyAmountToDrink;
    /**
     * Set in onResume together with the target, from the same lower-cased name comparison.
     */
    private boolean mIsHydrationActive;
    /**
     * A new receiver is created in each onResume and unregistered in onPause, so one instance is
     * registered while the screen is resumed.
     */
    private BroadcastReceiver mReceiver;

    /**
     * The flag is read back in onCreate to decide whether to show yesterday's total.
     */
    public static void start(Context context, boolean isFromNotifications) {
        new ActivityStarter(context, HomeActivity.class)
                .put(IntentKeys.IS_FROM_NOTIFICATIONS, isFromNotifications)
                .start();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home__);
        setStatusBarColor();

        Intent intent = getIntent();
        boolean drinkedAmountOfWater = intent.getBooleanExtra(IntentKeys.DRINKED_AMOUNT_OF_WATER, false);
        boolean isFromNotification = intent.getBooleanExtra(IntentKeys.IS_FROM_NOTIFICATIONS, false);

        // When opened from a notification, yesterday's total from DrinkStorage is passed as text
        // to a PopupDialog.
        if (isFromNotification) {
            int drinkAmountFromYesterday = DrinkStorage.getDrinkAmountFromYesterday(this);
            new PopupDialog(this, String.valueOf(drinkAmountFromYesterday));
        }

        // Must follow setContentView, otherwise the bound views would not exist yet.
        ButterKnife.bind(this);

        // Debounced by GlobalValues.DEBOUNCED_TIME so a quick double tap opens one info dialog
        // rather than two.
        findViewById(R.id.btn_information).setOnClickListener(new DebouncedOnClickListener(GlobalValues.DEBOUNCED_TIME) {
            @Override
            public void onDebouncedClick(View v) {
                new DialogInfo(getActivity(), null);
            }
        });

        findViewById(R.id.btn_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleMenu();
            }
        });

        // Assigns the inherited drawer field; a menu tap can only arrive after onCreate returns,
        // so the field is set by the time toggleMenu runs.
        mMenuDrawer = (AppDrawer) findViewById(R.id.drawer_layout);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Forces the next bottle bind to build a fresh WaveHelper for the wave view of the adapter
        // rebuilt below.
        mWaveHelper = null;
        Indication indication = GlobalStorage.getIndication(this);
        if (indication != null) {
            // Locale.US keeps the lower-casing independent of the device language, so the
            // comparison with GlobalValues.HYDRATION gives the same result on every device.
            String indicationName = indication.getName().toLowerCase(Locale.US);

            if (indicationName.equals(GlobalValues.HYDRATION)) {
                mIsHydrationActive = true;
                // parseInt throws NumberFormatException if the stored amount is not a plain
                // decimal integer string.
                mDailyAmountToDrink = Integer.parseInt(GlobalStorage.getHydrationAmount(this));

            } else {
                mIsHydrationActive = false;
                mDailyAmountToDrink = indication.getTarget();
            }
        }
        // Rebuilding the records on every resume picks up drinks stored while the screen was away.
        showList(indication);

        // Redraws every row when a finish-alarm broadcast carries an id that AlarmType recognises,
        // so the alarm row's icons and colours reflect the new state. A broadcast with no id, or
        // one mapping to UNKNOWN, is ignored.
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.hasExtra(GlobalValues.INTENT_KEY_ALARM_ID)) {
                    // The default of 0 is never used, because hasExtra was checked first.
                    int id = intent.getIntExtra(GlobalValues.INTENT_KEY_ALARM_ID, 0);
                    AlarmType alarmType = AlarmType.getFromId(id);
                    if (alarmType != AlarmType.UNKNOWN) {
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        };
        // Registered here and unregistered in onPause, so broadcasts are handled only while the
        // screen is in the foreground.
        registerReceiver(mReceiver, new IntentFilter(GlobalValues.INTENT_FILTER_FINISH_ALARM));
    }

    @SuppressWarnings("unchecked")
    private void showList(Indication indication) {
        // Each label is the volume figure followed by the volume unit string. The labels are final
        // so the anonymous adapter's bindAlarm can capture them.
        VolumeModel volume = indication.getVolume();
        final String wakeAmount = volume.getMorning() + getString(R.string.volume);
        final String breakfastAmount = volume.getBreakfast() + getString(R.string.volume);
        final String lunchAmount = volume.getLunch() + getString(R.string.volume);
        final String dinnerAmount = volume.getDinner() + getString(R.string.volume);
        final String bedAmount = volume.getEvening() + getString(R.string.volume);
        final String consummationAmount = indication.getConsummation().getVolume() + getString(R.string.volume);
        // Records are ordered as indication, then the optional AlarmModel, then the history. The
        // adapter, the glass callback and the remove buttons all share and change this one list.
        final List<Object> records = new ArrayList<>();
        AlarmGenerator alarmGenerator = AlarmGenerator.getInstance(this);

        // The indication is always the first record; ListAdapter picks the layout for each record.
        records.add(indication);

        // The hydration indication gets no alarm row. Every other indication gets one, holding the
        // generator's wake, bed, breakfast, lunch and dinner times.
        if (!indication.getName().toLowerCase(Locale.US).equals(GlobalValues.HYDRATION)) {
            AlarmTime wakeAlarmTime = alarmGenerator.getWakeAlarmTime();
            AlarmTime bedAlarmTime = alarmGenerator.getBedAlarmTime();
            AlarmTime breakfastAlarmTime = alarmGenerator.getBreakfastAlarmTime();
            AlarmTime lunchAlarmTime = alarmGenerator.getLunchAlarmTime();
            AlarmTime dinnerAlarmTime = alarmGenerator.getDinnerAlarmTime();


            AlarmModel alarmModel = new AlarmModel(wakeAlarmTime, bedAlarmTime, breakfastAlarmTime, lunchAlarmTime, dinnerAlarmTime);
            records.add(alarmModel);
        }



        // The drink history is appended after the fixed rows, so history entries start at index 1
        // or 2.
        List<DrinkModel> drinkHistory = DrinkStorage.getDrinkHistory(this);

        records.addAll(drinkHistory);
        mAdapter = new ListAdapter<Object>(this, records, R.id.list) {
            @Override
            public int getLayoutItem() {
                return R.layout.z__list_item__drink_history;
            }

            @Override
            public int getLayoutBottle() {
                return R.layout.z__list_item__home_bottle;
            }

            @Override
            public int getLayoutAlarm() {
                return R.layout.z__list_item__home_alarm;
            }

            @Override
            protected void bindBottle(Object item, int position, ViewHolder itemHolder) {
                TextView txtDailyAmount = itemHolder.getView(R.id.txt_daily_amount);
                TextView txtDrinkAmount = itemHolder.getView(R.id.txt_drink_amount);
                TextView txtLeftToDrink = itemHolder.getView(R.id.txt_left);
                TextView txtPercentage = itemHolder.getView(R.id.txt_percent);

                // Totals are read from storage on every bind, so they include any drink stored
                // since the previous bind.
                AmountValues amountValues = new AmountValues(getActivity());
                int dailyWaterAmountToDrink = amountValues.getDailyWaterAmountToDrink();
                int drinkAmount = amountValues.getDrinkAmount();
                int leftToDrink = amountValues.getWaterLeftToDrink();

                // For example, with a target of 2000 and 2000 drunk, the first bind shows the
                // popup and sets the flag, and later binds skip it.
                if (drinkAmount >= dailyWaterAmountToDrink && !mFinishedHydration) {
                    new PopupDialog(HomeActivity.this, null);
                    mFinishedHydration = true;
                }

                txtDailyAmount.setText(Integer.toString(dailyWaterAmountToDrink) + " " + getString(R.string.volume));
                txtDrinkAmount.setText(Integer.toString(drinkAmount) + " " + getString(R.string.volume));
                txtLeftToDrink.setText(Integer.toString(leftToDrink) + " " + getString(R.string.volume));
                txtPercentage.setText(amountValues.getPercentage() + "%");

                // Only the first bottle bind after a resume creates the helper. It is sized with
                // mDailyAmountToDrink, while the labels use AmountValues' own daily figure.
                if (mWaveHelper == null) {
                    mWaveHelper = new WaveHelper(itemHolder.getView(R.id.wave), mDailyAmountToDrink);
                    mWaveHelper.start();
                    mWaveHelper.setWaterLevel(mWaveHelper.getWaterLevelRatio(leftToDrink));
                }

                GlassView glassContainer = itemHolder.getView(R.id.glass_container);
                // A new callback is installed on every bind, so it always captures the current
                // row's percentage view.
                glassContainer.setCallback(new GlassView.Action() {
                    @Override
                    public void trigger(long time, int amount) {
                        // Stores the drink and appends it to records, then updates only the wave
                        // and the percentage text. The daily, drunk and left labels keep their
                        // values until the row is bound again.
                        DrinkModel drinkModel = new DrinkModel(time, amount);
                        DrinkStorage.storeDrinkToHistory(getActivity(), drinkModel);

                        records.add(drinkModel);

                        AmountValues newAmountValues = new AmountValues(getActivity());
                        mWaveHelper.setWaterLevel(mWaveHelper.getWaterLevelRatio(newAmountValues.getWaterLeftToDrink()));

                        txtPercentage.setText(newAmountValues.getPercentage() + "%");

                        showToast(R.string.You_have_successfully_added_amount_of_water);
                    }
                });
            }

            @Override
            protected void bindItem(Object item, final int position, ViewHolder itemHolder) {
                // Each non-null drink row shows the drink time formatted from its timeId together
                // with the amount in ml.
                final DrinkModel drinkModel = (DrinkModel) item;

                if (drinkModel != null) {
                    TextView timeView = itemHolder.getView(R.id.txt_time);
                    TextView amountView = itemHolder.getView(R.id.txt_amount);

                    String date = DateTimeUtils.getTimeFromMilliseconds(drinkModel.getTimeId());
                    timeView.setText(date);
                    amountView.setText(drinkModel.getAmount() + getString(R.string.ml));
                    itemHolder.getView(R.id.btn_remove).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Storage deletes the drink by its timeId, while the in-memory list
                            // removes the index captured when this row was bound.
                            DrinkStorage.removeDrinkFromHistory(getActivity(), drinkModel.getTimeId());

                            records.remove(position);

                            AmountValues amountValues = new AmountValues(getActivity());
                            // Totals are recomputed from storage after the delete, so the wave
                            // follows the stored history.
                            mWaveHelper.setWaterLevel(mWaveHelper.getWaterLevelRatio(amountValues.getWaterLeftToDrink()));

                            showToast(R.string.Successfully_delete_amount_of_water);

                            // Redraws all rows, including the bottle, whose labels are then
                            // recomputed from storage.
                            notifyDataSetChanged();
                        }
                    });
                }
            }

            @Override
            protected void bindAlarm(Object item, int position, ViewHolder itemHolder) {
                // Times come from the AlarmModel built in showList, but icons and colours are
                // computed from the generator's current alarm states at every bind. That is why
                // the receiver's redraw updates them.
                AlarmModel alarmData = (AlarmModel) item;

                AlarmGenerator alarmGenerator = AlarmGenerator.getInstance(getActivity());
                AlarmTime wakeAlarmTime = alarmGenerator.getWakeAlarmTime();
                AlarmTime bedAlarmTime = alarmGenerator.getBedAlarmTime();
                AlarmTime breakfastAlarmTime = alarmGenerator.getBreakfastAlarmTime();
                AlarmTime lunchAlarmTime = alarmGenerator.getLunchAlarmTime();
                AlarmTime dinnerAlarmTime = alarmGenerator.getDinnerAlarmTime();


                // Each state supplies a drawable id and a colour resource id. The colour ids are
                // resolved to colours through ContextCompat.getColor below.
                AlarmStateModel wakeAlarmStateModel = alarmGenerator.getAlarmState(wakeAlarmTime, AlarmType.WAKE);
                AlarmStateModel bedAlarmStateModel = alarmGenerator.getAlarmState(bedAlarmTime, AlarmType.BED);
                AlarmStateModel breakfastAlarmStateModel = alarmGenerator.getAlarmState(breakfastAlarmTime, AlarmType.BREAKFAST);
                AlarmStateModel lunchAlarmStateModel = alarmGenerator.getAlarmState(lunchAlarmTime, AlarmType.LUNCH);
                AlarmStateModel dinnerAlarmStateModel = alarmGenerator.getAlarmState(dinnerAlarmTime, AlarmType.DINNER);

                int wakeIcon = wakeAlarmStateModel.getIcon();
                int bedIcon = bedAlarmStateModel.getIcon();
                int breakfastIcon = breakfastAlarmStateModel.getIcon();
                int lunchIcon = lunchAlarmStateModel.getIcon();
                int dinnerIcon = dinnerAlarmStateModel.getIcon();

                int wakeTextColor = wakeAlarmStateModel.getTextColor();
                int bedTextColor = bedAlarmStateModel.getTextColor();
                int breakfastTextColor = breakfastAlarmStateModel.getTextColor();
                int lunchTextColor = lunchAlarmStateModel.getTextColor();
                int dinnerTextColor = dinnerAlarmStateModel.getTextColor();

                TextView txtWakeTime = itemHolder.getView(R.id.txt_wake_time);
                TextView txtBedTime = itemHolder.getView(R.id.txt_bed_time);
                TextView txtBreakfastTime = itemHolder.getView(R.id.txt_breakfast_time);
                TextView txtLunchTime = itemHolder.getView(R.id.txt_lunch_time);
                TextView txtDinnerTime = itemHolder.getView(R.id.txt_dinner_time);
                TextView txtWakeAmount = itemHolder.getView(R.id.txt_wake_amount);
                TextView txtBedAmount = itemHolder.getView(R.id.txt_bed_amount);
                TextView txtBreakfastAmount = itemHolder.getView(R.id.txt_breakfast_amount);
                TextView txtLunchAmount = itemHolder.getView(R.id.txt_lunch_amount);
                TextView txtDinnerAmount = itemHolder.getView(R.id.txt_dinner_amount);

                txtWakeTime.setText(alarmData.getWakeTime());
                txtWakeTime.setTextColor(ContextCompat.getColor(getActivity(), wakeTextColor));
                txtWakeAmount.setText(wakeAmount);
                // The icon goes in the top drawable slot, so it sits above the amount text.
                txtWakeAmount.setCompoundDrawablesWithIntrinsicBounds(0, wakeIcon, 0, 0);
                txtWakeAmount.setTextColor(ContextCompat.getColor(getActivity(), wakeTextColor));
                txtBedTime.setText(alarmData.getBedTime());
                txtBedTime.setTextColor(ContextCompat.getColor(getActivity(), bedTextColor));
                txtBedAmount.setText(bedAmount);
                txtBedAmount.setCompoundDrawablesWithIntrinsicBounds(0, bedIcon, 0, 0);
                txtBedAmount.setTextColor(ContextCompat.getColor(getActivity(), bedTextColor));
                txtBreakfastAmount.setText(breakfastAmount);
                txtBreakfastAmount.setCompoundDrawablesWithIntrinsicBounds(0, breakfastIcon, 0, 0);
                txtBreakfastAmount.setTextColor(ContextCompat.getColor(getActivity(), breakfastTextColor));
                txtBreakfastTime.setText(alarmData.getBreakfastTime());
                txtBreakfastTime.setTextColor(ContextCompat.getColor(getActivity(), breakfastTextColor));
                txtLunchAmount.setText(lunchAmount);
                txtLunchAmount.setCompoundDrawablesWithIntrinsicBounds(0, lunchIcon, 0, 0);
                txtLunchAmount.setTextColor(ContextCompat.getColor(getActivity(), lunchTextColor));
                txtLunchTime.setText(alarmData.getLunchTime());
                txtLunchTime.setTextColor(ContextCompat.getColor(getActivity(), lunchTextColor));
                txtDinnerAmount.setText(dinnerAmount);
                txtDinnerAmount.setCompoundDrawablesWithIntrinsicBounds(0, dinnerIcon, 0, 0);
                txtDinnerAmount.setTextColor(ContextCompat.getColor(getActivity(), dinnerTextColor));
                txtDinnerTime.setText(alarmData.getDinnerTime());
                txtDinnerTime.setTextColor(ContextCompat.getColor(getActivity(), dinnerTextColor));
            }
        };
    }

    /**
     * Redraws all rows from the current records; before the first onResume there is no adapter,
     * and the call does nothing.
     */
    public void refreshList() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so each resume's receiver is removed before the
        // next one is created.
        unregisterReceiver(mReceiver);
    }

    // -------------------------------------------------------------------------
    // Intent keys
    // -------------------------------------------------------------------------

    private class IntentKeys {
        /**
         * The prefix keeps these extras apart from other keys in the same Intent; start puts only
         * IS_FROM_NOTIFICATIONS.
         */
        private final static String DRINKED_AMOUNT_OF_WATER = "IntentKeys::DRINKED_AMOUNT_OF_WATER";
        private static final String IS_FROM_NOTIFICATIONS = "IntentKeys::IS_FROM_NOTIFICATIONS";

    }
}
