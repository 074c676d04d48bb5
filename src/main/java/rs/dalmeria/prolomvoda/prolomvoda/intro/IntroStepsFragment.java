/*
 * Shows one intro page. show reads the Intro stored by newInstance, loads its image with Glide,
 * and sets the title and text when they are non-empty. It also prepares a full-screen terms dialog
 * filled from SyncStorage.getTerms. When the Intro has an action, an underlined label button
 * appears, and for action type "tnc" that button opens the dialog.
 */
package rs.dalmeria.prolomvoda.prolomvoda.intro;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;

import rs.dalmeria.prolomvoda.R;
import rs.dalmeria.prolomvoda._core.api.model.Intro;
import rs.dalmeria.prolomvoda._core.storage.SyncStorage;
import rs.dalmeria.prolomvoda.views.FragmentBase;
import rs.dalmeria.prolomvoda.views.font.TextViewRobotoBold;
import rs.dalmeria.prolomvoda.views.font.TextViewRobotoRegular;

public class IntroStepsFragment extends FragmentBase<IntroActivity> {

    /**
     * Bound by IntroStepsFragment_ViewBinding. show looks up the same id again with findViewById
     * rather than using this field.
     */
    @BindView(R.id.conditionsBtn)
    TextViewRobotoRegular mConditionBtn;



    private static class Extras {
        /**
         * Bundle key under which newInstance stores the Intro and show reads it back.
         */
        public static final String INTRO = "rs.dalmeria.prolomvoda.prolomvoda.intro.IntroSteps::Intro";
    }

    /**
     * The Intro travels in the fragment arguments, so it is still available when the fragment is
     * recreated from saved state.
     */
    public static IntroStepsFragment newInstance(Intro intro) {
        Bundle args = new Bundle();

        args.putSerializable(Extras.INTRO, intro);

        final IntroStepsFragment sectionFragment = new IntroStepsFragment();
        sectionFragment.setArguments(args);
        return sectionFragment;
    }

    @Override
    protected void show(final Bundle bundle, View view) {
        final Intro intro = (Intro) bundle.getSerializable(Extras.INTRO);
        String terms = SyncStorage.getTerms(getContext());

        // The dialog is built on every show call but is displayed only from the action button.
        final Dialog dialog = new Dialog(getContext());
        Display display = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.z__dialog_intro_pop_up);

        // A transparent window background, with the window sized to the full display width and
        // height, lets the dialog layout draw the whole visible area itself.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.getWindow().setLayout(width, height);
        ImageView btnClose = (ImageView) dialog.findViewById(R.id.close_pop_up_btn);
        TextViewRobotoBold btnOk = (TextViewRobotoBold) dialog.findViewById(R.id.btn_popUp_ok);
        TextViewRobotoRegular termsTxt = (TextViewRobotoRegular) dialog.findViewById(R.id.txt_desc);

        termsTxt.setText(terms);

        // Without an action, the button keeps the visibility set in the layout.
        if (intro.getAction() != null) {
            TextViewRobotoRegular conditionButton = (TextViewRobotoRegular) findViewById(R.id.conditionsBtn);
            conditionButton.setVisibility(View.VISIBLE);
            conditionButton.setPaintFlags(conditionButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            conditionButton.setText(intro.getAction().getLabel());
            conditionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the "tnc" type has a case, so any other action type leaves a tap with
                    // no effect.
                    switch (intro.getAction().getType()) {
                        case "tnc":
                            dialog.show();
                            break;
                    }
                }
            });
        }


        // The close icon and the OK button both only dismiss the dialog.
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        // Title and description replace the layout text only when non-empty, so otherwise the
        // layout's own text stays.
        if (intro != null) {
            final String title = intro.getTitle();
            final String desc = intro.getText();


            // Glide.with(this) ties the image request to this fragment's lifecycle.
            Glide.with(this).load(intro.getImage()).into((ImageView) findViewById(R.id.img_intro));

            if (!TextUtils.isEmpty(title)) {
                ((TextView) findViewById(R.id.txt_title)).setText(title);
            }
            if (!TextUtils.isEmpty(desc)) {
                ((TextView) findViewById(R.id.txt_desc)).setText(desc);
            }
        }
    }

    @Override
    public int defineLayout() {
        return R.layout.z__fragment_intro;
    }
}
