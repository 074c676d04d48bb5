/*
 * Runs a one-time intro carousel. onCreate first calls deviceTypeDialog, which may show a single
 * device-settings dialog, then loads the intro screens from SyncStorage and gives them to the
 * pager. A page-change listener keeps the dots, the button label and mCurrentStepPosition in step
 * with the visible page. The button click either advances the pager or, on the last page, starts
 * SetupActivity, calls GlobalStorage.saveIntro and finishes.
 */
package rs.dalmeria.prolomvoda.prolomvoda.intro;

import android.ActivityStarter;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.storage.SharedStorage;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import rs.dalmeria.prolomvoda.BaseActivity;
import rs.dalmeria.prolomvoda.R;
import rs.dalmeria.prolomvoda._core.api.model.Intro;
import rs.dalmeria.prolomvoda._core.storage.GlobalStorage;
import rs.dalmeria.prolomvoda._core.storage.SyncStorage;
import rs.dalmeria.prolomvoda.prolomvoda.setup.SetupActivity;
import rs.dalmeria.prolomvoda.protected_apps.ProtectedApp;
import rs.dalmeria.prolomvoda.utils.ViewPagerListener;

public class IntroActivity extends BaseActivity {
    /**
     * SharedStorage key for the "don't show again" choice. deviceTypeDialog reads it with a
     * default of false, so the dialog keeps appearing until a dialog button is pressed with the
     * checkbox ticked.
     */
    public static final String DO_NOT_SHOW_PROTECTED_APP_WARNING = "DO_NOT_SHOW_PROTECTED_APP_WARNING";

    @BindView(R.id.pager)
    IntroViewPager mViewPagerGallery;
    @BindView(R.id.btn_next)
    TextView mBtnNext;
    @BindView(R.id.pager_dots)
    IntroDotsView mDotsView;

    /**
     * Index of the visible page. Both the page listener and the button click write it, so it
     * follows taps as well as swipes.
     */
    private int mCurrentStepPosition = 0;

    public static void start(Context context) {
        new ActivityStarter(context, IntroActivity.class).start();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.intro__, true);
        ButterKnife.bind(this);
        // The dialog is not modal for code, so the carousel is still built behind it.
        deviceTypeDialog();

        final ArrayList<Intro> introScreens = SyncStorage.getIntro(this);

        SyncStorage.getTerms(this);

        // Captured as a final local so both listeners can compare against the last index; with 3
        // screens the last index is 2.
        final int introSize = introScreens.size();

        mViewPagerGallery.init(this, introScreens);

        // With 3 screens, positions 0 and 1 set "Next" and fade the button in again, and position
        // 2 only changes the label to "Start", without the animation.
        mViewPagerGallery.addOnPageChangeListener(new ViewPagerListener() {
            @Override
            public void onPageSelected(int position) {
                mCurrentStepPosition = position;
                mDotsView.activate(position);

                // Back on the first page the button fades in with the Next label again.
                if (position == 0) {
                    mBtnNext.setText(R.string.Next);
                    showBtnNext();
                } else if (position > 0 && position != introSize - 1) {
                    mBtnNext.setText(R.string.Next);
                    showBtnNext();
                } else if (position == introSize - 1) {
                    mBtnNext.setText(R.string.Start);
                }
            }
        });

        // true selects the intro inactive drawable, and load marks dot 0 active.
        mDotsView.load(introScreens.size(), true);

        mBtnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With 3 screens, a tap on page 1 pre-increments the position to 2 and moves the
                // pager there, and a tap on page 2 takes the else branch. With an empty list,
                // introSize - 1 is -1, so the first tap goes straight to setup.
                if (mCurrentStepPosition < introSize - 1) {
                    mViewPagerGallery.setCurrentItem(++mCurrentStepPosition);
                } else {
                    // finish() removes the intro from the back stack, so Back from setup does not
                    // return here.
                    new ActivityStarter(getActivity(), SetupActivity.class).start();
                    GlobalStorage.saveIntro(getActivity());
                    finish();
                }
            }
        });

    }

    private void showBtnNext() {
        animateIn(mBtnNext, R.anim.fade_in);
    }


    /**
     * Both dialog buttons call this, so the checkbox choice is kept whether the user opens the
     * settings screen or declines.
     */
    private void setDoNotShowProtectedAppDialog(boolean value) {
        SharedStorage.put(this, DO_NOT_SHOW_PROTECTED_APP_WARNING, value);
    }

    /**
     * Walks ProtectedApp.values() in declaration order and shows a dialog only for the first entry
     * whose intent resolves on this device. The break limits it to one dialog per onCreate, and a
     * stored opt-out suppresses all of them.
     */
    private void deviceTypeDialog() {
        for (ProtectedApp protectedApp : ProtectedApp.values()) {
            final Intent protectedAppsIntent = protectedApp.toIntent();
            final boolean manufacturerServiceIsCallable = isCallable(protectedAppsIntent);
            if (manufacturerServiceIsCallable && !SharedStorage.getBoolean(this, DO_NOT_SHOW_PROTECTED_APP_WARNING, false)) {
                final AlertDialog.Builder deviceDialog = new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert);
                // Not cancelable, so the only way out is a button, and each button saves the
                // checkbox state.
                deviceDialog.setCancelable(false);
                final View dialogsView = LayoutInflater.from(this).inflate(R.layout.z__dont_show_again_checkbox__, null);

                final CheckBox dontShowAgain = (CheckBox) dialogsView.findViewById(R.id.skip);
                deviceDialog.setView(dialogsView);
                deviceDialog.setTitle(protectedApp.getDeviceTitle());
                deviceDialog.setMessage(protectedApp.getDeviceMessage());
                deviceDialog.setPositiveButton(R.string.dialog_yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        startActivity(protectedAppsIntent);
                        setDoNotShowProtectedAppDialog(dontShowAgain.isChecked());
                    }
                });
                deviceDialog.setNegativeButton(R.string.dialog_no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        setDoNotShowProtectedAppDialog(dontShowAgain.isChecked());
                    }
                });

                deviceDialog.show();
                break;
            }
        }
    }

    /**
     * MATCH_DEFAULT_ONLY counts only activities that accept CATEGORY_DEFAULT, the ones
     * startActivity can reach with an implicit intent. Any single match returns true.
     */
    private boolean isCallable(Intent intent) {
        final List<ResolveInfo> list = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }


    public enum IntroImage {

        FIRST(R.drawable.intro_icon_01),
        SECOND(R.drawable.intro_icon_02),
        THIRD(R.drawable.intro_icon_03),
        DEFAULT(R.drawable.intro_icon_00);
        public int image;

        IntroImage(int image) {
            this.image = image;
        }

        /**
         * Treats value as an ordinal: 0 to 3 return that constant's image, and 3 is DEFAULT
         * itself. Any other value, negative or too large, falls through to DEFAULT. For example,
         * get(1) gives intro_icon_02 and get(7) gives intro_icon_00.
         */
        public static int get(int value) {
            for (int i = 0; i < values().length; i++) {
                if (i == value) {
                    return values()[i].image;
                }
            }
            return DEFAULT.image;
        }

    }
}
