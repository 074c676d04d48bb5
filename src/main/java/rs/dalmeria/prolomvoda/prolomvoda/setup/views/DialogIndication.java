/*
 * Shows a dialog listing the indications held in SyncStorage as radio-style rows, and preselects
 * the one saved in GlobalStorage. Each row carries its indication id as a tag, and
 * selectIndication compares those tags to redraw every row's radio icon. Confirming stores the
 * selection, reports its name through Callback, hands it to AlarmGenerator and closes the dialog.
 * With no selection, confirming only shows a toast.
 */
package rs.dalmeria.prolomvoda.prolomvoda.setup.views;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import java.util.ArrayList;

import rs.dalmeria.prolomvoda.BaseActivity;
import rs.dalmeria.prolomvoda.R;
import rs.dalmeria.prolomvoda._core.api.model.Indication;
import rs.dalmeria.prolomvoda._core.storage.GlobalStorage;
import rs.dalmeria.prolomvoda._core.storage.SyncStorage;
import rs.dalmeria.prolomvoda.alarm.AlarmGenerator;
import rs.dalmeria.prolomvoda.views.dialog.DialogBase;

public class DialogIndication extends DialogBase {
    @BindView(R.id.btn_next)
    TextView mBtnNext;
    private final ViewGroup mIndicationContainer;
    /**
     * Null until an indication is selected; the next button checks it to decide whether a choice
     * was made.
     */
    private String mIndicationName;
    private Indication mSelectedIndication;
    private final AlarmGenerator mAlarmGenerator;

    public DialogIndication(final BaseActivity activity, final Callback callback) {
        super(activity, R.layout.z__dialog_indications,true);
        mAlarmGenerator = AlarmGenerator.getInstance(activity);
        mIndicationContainer = (ViewGroup)findViewById(R.id.indications);
        ArrayList<Indication> indications = SyncStorage.getIndications(getContext());
        for (final Indication indication : indications) {
            TextView txtIndication = (TextView)View.inflate(getContext(), R.layout.z__list_item__indication_checkbox, null);
            // selectIndication reads this id tag back to tell which row is the chosen one.
            txtIndication.setTag(indication.getId());
            String indicationName = indication.getName();
            if (!TextUtils.isEmpty(indicationName)) {
                txtIndication.setText(indicationName);
            }
            txtIndication.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectIndication(indication);
                }
            });
            mIndicationContainer.addView(txtIndication);
        }
        // If nothing is stored, selectIndication ignores the null and the dialog opens with no row
        // selected.
        Indication indication = GlobalStorage.getIndication(getContext());
        selectIndication(indication);

        findViewById(R.id.btn_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(mIndicationName)) {
                    activity.showToast(R.string.Please_choose_indication);
                } else {
                    // Reached only after selectIndication ran with a non-null indication that has
                    // a name, so mSelectedIndication is set here.
                    storeIndication();
                    callback.showIndicationName(mIndicationName);
                    mAlarmGenerator.changeIndication(mSelectedIndication);
                    dismiss();
                }
            }
        });
    }

    private void selectIndication(Indication indication) {
        // A null argument is ignored, so the previous selection and its icons stay as they are.
        if (indication != null) {
            mSelectedIndication = indication;
            mIndicationName = indication.getName();

            for (int i = 0; i < mIndicationContainer.getChildCount(); i++) {
                TextView btnIndication = (TextView)mIndicationContainer.getChildAt(i);
                Integer id = (Integer) btnIndication.getTag();
                // Every row is redrawn, so only the row whose tag matches the selected id shows
                // the active icon.
                int iconResource = indication.getId() == id ? R.drawable.ic_radio_active : R.drawable.ic_radio_inactive;
                btnIndication.setCompoundDrawablesWithIntrinsicBounds(iconResource, 0, 0, 0);
            }
        }
    }

    private void storeIndication() {
        GlobalStorage.storeIndication(getContext(), mSelectedIndication);
        mSelectedIndication.mapConsummation(getContext());
    }

    @Override
    public int getHeaderTitle() {
        return R.string.Choose_indication;
    }

    @Override
    protected int getCaption() {
        return R.string.Choose;
    }

    public interface Callback {
        void showIndicationName(String name);
    }
}
