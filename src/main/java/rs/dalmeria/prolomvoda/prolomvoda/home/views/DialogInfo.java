/*
 * A dialog that shows the stored therapy summary: the daily target amount, the indication name,
 * the therapy period and a styled sentence describing how to drink. All values come from
 * GlobalStorage when the dialog is built. The sentence is assembled into a SpannableBuilder by
 * getDailyProposition through three append helpers that differ only in the spans they add. Only
 * the close button reacts to input. The callback parameter is not used here.
 */
package rs.dalmeria.prolomvoda.prolomvoda.home.views;

import android.SpannableBuilder;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.HashMap;
import java.util.Locale;

import rs.dalmeria.prolomvoda.BaseActivity;
import rs.dalmeria.prolomvoda.R;
import rs.dalmeria.prolomvoda._core.GlobalValues;
import rs.dalmeria.prolomvoda._core.api.model.Indication;
import rs.dalmeria.prolomvoda._core.storage.GlobalStorage;
import rs.dalmeria.prolomvoda.utils.DateTimeUtils;
import rs.dalmeria.prolomvoda.views.dialog.DialogBaseCustom;
import rs.dalmeria.prolomvoda.views.font.CustomTypefaceSpan;
import rs.dalmeria.prolomvoda.views.font.TextViewRobotoBold;
import rs.dalmeria.prolomvoda.views.font.TextViewRobotoRegular;

public class DialogInfo extends DialogBaseCustom {

    @BindView(R.id.txt_daily_amount)
    TextView mTxtDailyAmount;

    @BindView(R.id.txt_description)
    TextView mTxtDescription;

    @BindView(R.id.txt_indication)
    TextView mTxtIndication;

    @BindView(R.id.txt_therapy)
    TextView mTxtTherapy;

    /**
     * Collects the styled description. Every append helper writes into this one builder, and
     * getDailyProposition returns it after filling it once from the constructor.
     */
    private SpannableBuilder mDescriptionBuilder;

    public DialogInfo(BaseActivity activity, GlassView.Action callback) {
        super(activity, R.layout.z__dialog_info, true);

        // Fills the @BindView fields. It must come before any of them is used below.
        ButterKnife.bind(this);

        mDescriptionBuilder = new SpannableBuilder();

        Indication indication = GlobalStorage.getIndication(getContext());
        // Called before getDailyProposition reads indication.getConsummationMap().
        indication.mapConsummation(getContext());
        String therapyStartDate = GlobalStorage.getTherapyStartDate(getContext());
        therapyStartDate = DateTimeUtils.getFormattedDate(therapyStartDate);
        String therapyEndDate = GlobalStorage.getTherapyEndDate(getContext());
        therapyEndDate = DateTimeUtils.getFormattedDate(therapyEndDate);

        String txtStartTherapyTitle = activity.getString(R.string.Beggining);
        String txtEndTherapyTitle = activity.getString(R.string.And_end);
        String txtTherapyTitle = activity.getString(R.string.Therapy);

        // With an end date, the period reads "start - end" and the title gains the And_end text.
        // Otherwise only the start date is shown. In both cases the Therapy text is appended to
        // the title, e.g. Beggining + " " + And_end + " " + Therapy.
        if (!TextUtils.isEmpty(therapyEndDate)) {
            therapyStartDate = therapyStartDate + " - " + therapyEndDate;
            txtStartTherapyTitle = txtStartTherapyTitle + " " + txtEndTherapyTitle;
        }
        txtStartTherapyTitle = txtStartTherapyTitle + " " + txtTherapyTitle;
        ((TextView) findViewById(R.id.txt_therapy_period)).setText(txtStartTherapyTitle);

        // daily amount
        int target = indication.getTarget();
        // The name is lowercased with Locale.US before it is compared with GlobalValues.HYDRATION.
        // For hydration, the target comes from the stored hydration amount instead of the
        // indication. parseInt throws if that string is not a plain integer.
        String indicationName = indication.getName().toLowerCase(Locale.US);
        if (indicationName.equals(GlobalValues.HYDRATION)) {
            String hydrationAmount = GlobalStorage.getHydrationAmount(getContext());
            target = Integer.parseInt(hydrationAmount);
        }
        mTxtDailyAmount.setText(target + " " + getContext().getString(R.string.volume));

        // daily proposition
        mTxtDescription.setText(getDailyProposition(indication).toSpannable());

        // indication name
        mTxtIndication.setText(indication.getName());

        //therapy
        mTxtTherapy.setText(therapyStartDate);

        findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * Builds the sentence in a fixed order: label, value, separator. The result has the form
     * "<Water_should_drink> speed, <In> sip, minutes schedule_minutes, <Minimum> volume.". The
     * "schedule" entry is read but not appended.
     */
    private SpannableBuilder getDailyProposition(Indication indication) {
        HashMap<String, String> consummationMap = indication.getConsummationMap();
        String speed = consummationMap.get("speed");
        String sip = consummationMap.get("sip");
        String volume = consummationMap.get("volume");
        String schedule = consummationMap.get("schedule");
        String schedulePretty = consummationMap.get("schedule_minutes");
        String minutes = consummationMap.get("minutes");

        appendRegular(getContext().getString(R.string.Water_should_drink));
        appendOther(" ");
        appendWhite(speed);
        appendOther(", ");
        appendRegular(getContext().getString(R.string.In));
        appendOther(" ");
        appendWhite(sip);
        appendOther(", ");
        appendRegular(minutes);
        appendOther(" ");
        appendWhite(schedulePretty);
        appendOther(", ");
        appendRegular(getContext().getString(R.string.Minimum));
        appendOther(" ");
        appendWhite(volume);
        appendOther(".");

        return mDescriptionBuilder;
    }

    /**
     * Adds text in the regular Roboto typeface, coloured white.
     */
    private void appendRegular(String text) {
        mDescriptionBuilder.append(text,
                new CustomTypefaceSpan(TextViewRobotoRegular.getTypefaceCustom(getContext())),
                new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.white)));
    }

    /**
     * Also white; only the bold Roboto typeface sets these values apart from appendRegular text.
     */
    private void appendWhite(String text) {
        mDescriptionBuilder.append(text,
                new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.white)),
                new CustomTypefaceSpan(TextViewRobotoBold.getTypefaceCustom(getContext())));
    }

    /**
     * Adds text with no spans, so it keeps the TextView's own font and colour.
     */
    private void appendOther(String text) {
        mDescriptionBuilder.append(text);
    }

}
