/*
 * Shows the daily water target and a coloured sentence describing how to drink it, both built from
 * the indication kept in GlobalStorage. After the base class inflates and binds the layout,
 * onAttachedToWindow calls loadIndication and wires the indication button, which opens
 * DetailsActivity with the indication's image, name and description. loadIndication fills three
 * text views. The sentence is assembled piece by piece in the shared mDescriptionBuilder through
 * appendRegular, appendBlue and appendOther. When no indication is stored, the text views keep
 * whatever the layout gives them.
 */
package rs.dalmeria.prolomvoda.prolomvoda.setup.steps;

import android.SpannableBuilder;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Locale;

import rs.dalmeria.prolomvoda.R;
import rs.dalmeria.prolomvoda._core.GlobalValues;
import rs.dalmeria.prolomvoda._core.api.model.Indication;
import rs.dalmeria.prolomvoda._core.storage.GlobalStorage;
import rs.dalmeria.prolomvoda.prolomvoda.articles.DetailsActivity;
import rs.dalmeria.prolomvoda.views.font.CustomTypefaceSpan;
import rs.dalmeria.prolomvoda.views.font.TextViewRobotoBold;

public class DailyPropositionStepView extends AbstractStepView {

    @Override
    protected boolean validateFields() {
        return true;
    }

    private SpannableBuilder mDescriptionBuilder;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Runs after super.onAttachedToWindow so the views looked up by id already exist in the
        // freshly inflated layout.
        loadIndication();

        findViewById(R.id.btn_indication).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // The indication is read again at click time rather than captured at attach time,
                // so the details screen reflects whatever is stored when the button is pressed.
                Indication indication = GlobalStorage.getIndication(getContext());

                HashMap<String, String> details = new HashMap<>();
                details.put("image", indication.getImage());
                details.put("caption", indication.getName());
                details.put("description", indication.getDescription());

                DetailsActivity.start(getContext(), details);
            }
        });

    }

    public void loadIndication() {

        // A new builder on every call keeps repeated loadIndication calls from appending a second
        // sentence after the first.
        mDescriptionBuilder = new SpannableBuilder();

        TextView txtDaily = findViewById(R.id.txt_daily_amount);
        TextView txtDesc = findViewById(R.id.txt_description);
        TextView txtIndicationDescription = findViewById(R.id.txt_about_indication);

        Indication indication = GlobalStorage.getIndication(getContext());
        if (indication != null) {
            // Called before getDailyProposition reads getConsummationMap below.
            indication.mapConsummation(getContext());

            int target = indication.getTarget();
            // For the hydration indication, the user's own amount replaces the indication target.
            // An empty stored string falls back to GlobalValues.HYDRATION_AMOUNT. Otherwise the
            // text is parsed, so a stored "2500" shows as "2500 " followed by the volume string.
            // The comparison lowercases with Locale.US so it does not depend on the device locale.
            if (indication.getName().toLowerCase(Locale.US).equals(GlobalValues.HYDRATION)) {

                String hydrationAmountTxt = GlobalStorage.getHydrationAmount(getContext());
                if (hydrationAmountTxt.equals("")) {
                    target = GlobalValues.HYDRATION_AMOUNT;
                } else {
                    target = Integer.parseInt(hydrationAmountTxt);
                }
            }
            txtDaily.setText(String.valueOf(target) + " " + getContext().getString(R.string.volume));
            txtDesc.setText(getDailyProposition(indication).toSpannable());
            txtIndicationDescription.setText(indication.getDescription());
        }
    }

    /**
     * Produces "<Water_should_drink> <speed>, <In> <sip>, <minutes> <schedule_minutes>, <Minimum>
     * <volume>." The map values are set in blue bold, the fixed strings and minutes in bold, and
     * the separators carry no span. It returns the field builder rather than a new one.
     */
    private SpannableBuilder getDailyProposition(Indication indication) {

        HashMap<String, String> consumationMap = indication.getConsummationMap();

        String speed = consumationMap.get("speed");
        String sip = consumationMap.get("sip");
        String volume = consumationMap.get("volume");
        String schedule = consumationMap.get("schedule");
        String schedulePretty = consumationMap.get("schedule_minutes");
        String minutes = consumationMap.get("minutes");

        appendRegular(getContext().getString(R.string.Water_should_drink));
        appendOther(" ");
        appendBlue(speed);
        appendOther(", ");
        appendRegular(getContext().getString(R.string.In));
        appendOther(" ");
        appendBlue(sip);
        appendOther(", ");
        appendRegular(minutes);
        appendOther(" ");
        appendBlue(schedulePretty);
        appendOther(", ");
        appendRegular(getContext().getString(R.string.Minimum));
        appendOther(" ");
        appendBlue(volume);
        appendOther(".");

        return mDescriptionBuilder;
    }

    /**
     * Bold typeface only, with no colour span, so the text keeps the TextView's colour.
     */
    private void appendRegular(String text) {
        mDescriptionBuilder.append(text, new CustomTypefaceSpan(TextViewRobotoBold.getTypefaceCustom(getContext())));
    }

    /**
     * Both spans cover the same text, giving it blue colour and bold typeface together.
     */
    private void appendBlue(String text) {
        mDescriptionBuilder.append(text,
                new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.blue)),
                new CustomTypefaceSpan(TextViewRobotoBold.getTypefaceCustom(getContext())));
    }

    private void appendOther(String text) {
        mDescriptionBuilder.append(text);
    }

    @Override
    protected int getLayout() {
        return R.layout.z__fragment_daily;
    }

    public DailyPropositionStepView(Context context) {
        super(context);
    }

    public DailyPropositionStepView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DailyPropositionStepView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
