/*
 * Lets the user pick male or female with two buttons, and restores the choice saved in
 * GlobalStorage when the view is attached. Views are bound and listeners set in
 * onAttachedToWindow, so the bound fields are null before attachment and in the layout editor.
 * selectGender is the single path for both the restore and taps. It records the gender name, saves
 * it, and swaps backgrounds, text colours and icons so the chosen button looks active and the
 * other inactive.
 */
package rs.dalmeria.prolomvoda.prolomvoda.setup.views;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import rs.dalmeria.prolomvoda.R;
import rs.dalmeria.prolomvoda._core.Gender;
import rs.dalmeria.prolomvoda._core.storage.GlobalStorage;

public class GenderView extends LinearLayout {
    @BindView(R.id.btn_male)
    ViewGroup mBtnMale;
    @BindView(R.id.btn_female)
    ViewGroup mBtnFemale;
    @BindView(R.id.txt_male)
    TextView mTxtMale;
    @BindView(R.id.txt_female)
    TextView mTxtFemale;
    private String mSelectedGender;

    public GenderView(Context context) {
        super(context);
    }

    public GenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GenderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Skipped in the layout editor, so no binding, listeners or storage access happen there.
        if (!isInEditMode()) {
            ButterKnife.bind(this);

            mBtnMale.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectGender(Gender.MALE);
                }
            });
            mBtnFemale.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectGender(Gender.FEMALE);
                }
            });
            // The restore goes through selectGender, which also writes the same value back to
            // storage.
            String genderType = GlobalStorage.getGender(getContext());
            Gender gender = Gender.getByType(genderType);
            selectGender(gender);
        }
    }

    private void selectGender(Gender gender) {
        // UNKNOWN leaves mSelectedGender, storage and styling untouched, so isSelected stays false
        // if nothing valid was chosen.
        if (gender != Gender.UNKNOWN) {
            // The enum name is what gets stored and what getSelectedGender returns.
            mSelectedGender = gender.name();
            storeGender(mSelectedGender);

            if (gender == Gender.MALE) {
                mBtnMale.setBackground(ContextCompat.getDrawable(getContext(), Gender.MALE.activeBackground));
                mTxtMale.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                mTxtMale.setCompoundDrawablesWithIntrinsicBounds(Gender.MALE.iconActive, 0, 0, 0);

                mTxtFemale.setTextColor(ContextCompat.getColor(getContext(), R.color.txt_default));
                mTxtFemale.setCompoundDrawablesWithIntrinsicBounds(Gender.FEMALE.iconInactive, 0, 0, 0);

                mBtnFemale.setBackground(ContextCompat.getDrawable(getContext(), Gender.FEMALE.inactiveBackground));
            } else {
                mBtnFemale.setBackground(ContextCompat.getDrawable(getContext(), Gender.FEMALE.activeBackground));
                mTxtFemale.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                mTxtFemale.setCompoundDrawablesWithIntrinsicBounds(Gender.FEMALE.iconActive, 0, 0, 0);

                mBtnMale.setBackground(ContextCompat.getDrawable(getContext(), Gender.MALE.inactiveBackground));
                mTxtMale.setCompoundDrawablesWithIntrinsicBounds(Gender.MALE.iconInactive, 0, 0, 0);
                mTxtMale.setTextColor(ContextCompat.getColor(getContext(), R.color.txt_default));
            }
        }
    }

    public String getSelectedGender() {
        return mSelectedGender;
    }

    @Override
    public boolean isSelected() {
        return !TextUtils.isEmpty(mSelectedGender);
    }

    private void storeGender(String type) {
        if (!isInEditMode()) {
            GlobalStorage.storeGender(getContext(), type);
        }
    }
}
