/*
 * First setup step, collecting the user's name, gender and indication, plus a daily water amount
 * when the hydration indication is chosen. On attach it restores the name, indication and amount
 * from GlobalStorage, then attaches listeners. From then on, every edit to the name or amount is
 * written straight back to storage. Picking an indication or changing the amount sends the
 * INTENT_FILTER_DAILY_AMOUNT_STEP broadcast so a receiver can refresh the daily amount.
 * showHydration sets mActiveHydration, and validateFields consults it to decide whether the amount
 * is required.
 */
package rs.dalmeria.prolomvoda.prolomvoda.setup.steps;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import java.util.Locale;

import rs.dalmeria.prolomvoda.R;
import rs.dalmeria.prolomvoda._core.GlobalValues;
import rs.dalmeria.prolomvoda._core.api.model.Indication;
import rs.dalmeria.prolomvoda._core.storage.GlobalStorage;
import rs.dalmeria.prolomvoda.prolomvoda.setup.views.DialogIndication;
import rs.dalmeria.prolomvoda.prolomvoda.setup.views.GenderView;
import rs.dalmeria.prolomvoda.utils.GlobalUtils;
import rs.dalmeria.prolomvoda.utils.TextWatcher;

public class IndicationStepView extends AbstractStepView {

    @BindView(R.id.edit_name)
    EditText mEditName;

    @BindView(R.id.gender_container)
    GenderView mGenderView;

    @BindView(R.id.txt_indication)
    TextView mIndicationTxt;

    @BindView(R.id.txt_custom_amount)
    EditText mEditHydrationAmount;

    /**
     * True only while the hydration amount input is shown; while false, an empty amount does not
     * fail validation.
     */
    private boolean mActiveHydration;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        mEditHydrationAmount = findViewById(R.id.txt_custom_amount);

        mEditName.setFilters(GlobalUtils.getEditTextAlphanumericFilter());

        String name = GlobalStorage.getName(getContext());
        if (!TextUtils.isEmpty(name)) {
            mEditName.setText(name);
        }

        // Without a stored indication, the label and amount stay as in the layout and
        // mActiveHydration stays false.
        Indication storedIndication = GlobalStorage.getIndication(getContext());

        if (storedIndication != null) {

            mIndicationTxt.setText(storedIndication.getName());

            showHydration(storedIndication.getName().toLowerCase(Locale.US));

            String hydrationAmount = getHydrationAmount(getContext());
            // The text set here does not reach storage or send a broadcast, because the amount
            // watcher is only added further down. Each attach inflates new views, so no watcher
            // from an earlier attach is present either.
            if (hydrationAmount.equals("")) {
                mEditHydrationAmount.setText("4000");
            } else {
                mEditHydrationAmount.setText(hydrationAmount);
            }
        }

        findViewById(R.id.btn_indication).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog callback gets the chosen indication name. It updates the hydration
                // input's visibility and the label first, then broadcasts so the daily amount view
                // can be reloaded.
                new DialogIndication(mActivity, new DialogIndication.Callback() {
                    @Override
                    public void showIndicationName(String name) {
                        showHydration(name);
                        mIndicationTxt.setText(name);
                        mActivity.sendBroadcast(new Intent(GlobalValues.INTENT_FILTER_DAILY_AMOUNT_STEP));
                    }
                });
            }
        });

        // Stores the whole field on every change, including the empty text left when the name is
        // cleared.
        mEditName.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String name = mEditName.getText().toString();

                storeName(name);
            }
        });

        mEditHydrationAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                String text = s.toString();

                // A leading zero clears the whole field, so typing "0" or pasting "0500" leaves it
                // empty. The clearing runs the watcher again, and afterTextChanged then stores the
                // empty text, which DailyPropositionStepView treats as the default amount.
                if (text.length() > 0 && '0' == text.charAt(0)) {
                    mEditHydrationAmount.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

                super.afterTextChanged(s);

                String amount = mEditHydrationAmount.getText().toString();

                storeHydrationAmount(amount);

                // Broadcast after every edit so the daily amount shown elsewhere follows the
                // stored value.
                mActivity.sendBroadcast(new Intent(GlobalValues.INTENT_FILTER_DAILY_AMOUNT_STEP));
            }

        });
    }

    /**
     * Checks the fields in a fixed order: name, gender, indication, then amount. Only the first
     * failure shows its toast, and the method returns false. Fields left null by unbinding are
     * read as empty, and the gender check is skipped when the gender view is null.
     */
    @Override
    protected boolean validateFields() {

        boolean valid = false;

        String name = "";
        String indication = "";
        String dailyAmount = "";

        if (mEditName != null) {
            name = mEditName.getText().toString();
        }

        if (mIndicationTxt != null) {
            indication = mIndicationTxt.getText().toString();
        }

        if (mEditHydrationAmount != null) {
            dailyAmount = mEditHydrationAmount.getText().toString();
        }

        if (TextUtils.isEmpty(name)) {
            mActivity.showToast(R.string.Please_enter_your_name_and_try_again);
        } else if (mGenderView != null && !mGenderView.isSelected()) {
            mActivity.showToast(R.string.Please_select_your_gender_and_try_again);
        } else if (TextUtils.isEmpty(indication)) {
            mActivity.showToast(R.string.Please_choose_indication_and_try_again);
        } else if (TextUtils.isEmpty(dailyAmount) && mActiveHydration) {
            mActivity.showToast(R.string.Please_enter_amount_of_water);
        } else {
            valid = true;
        }

        return valid;
    }

    /**
     * Lowercases with Locale.US before comparing with GlobalValues.HYDRATION, so names from both
     * the dialog and storage match regardless of case.
     */
    private void showHydration(String name) {

        if (name.toLowerCase(Locale.US).equals(GlobalValues.HYDRATION)) {
            mActiveHydration = true;
            findViewById(R.id.hydration_view).setVisibility(View.VISIBLE);
        } else {
            mActiveHydration = false;
            findViewById(R.id.hydration_view).setVisibility(View.GONE);
        }
    }

    private void storeName(String name) {
        GlobalStorage.storeName(getContext(), name);
    }

    private void storeHydrationAmount(String amount) {
        GlobalStorage.storeHydrationAmount(getContext(), amount);
    }

    private String getHydrationAmount(Context context) {
        return GlobalStorage.getHydrationAmount(context);
    }

    @Override
    protected int getLayout() {
        return R.layout.z__fragment_indication;
    }

    public IndicationStepView(Context context) {
        super(context);
    }

    public IndicationStepView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IndicationStepView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
