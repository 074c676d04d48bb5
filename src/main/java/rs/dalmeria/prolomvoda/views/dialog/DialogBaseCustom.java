/*
 * Alert dialog that shows itself on construction and uses the caller's layout as its whole
 * content, without the shared frame of DialogBase, and with the soft keyboard opened at once.
 */
package rs.dalmeria.prolomvoda.views.dialog;

import android.app.AlertDialog;
import android.view.WindowManager;

import rs.dalmeria.prolomvoda.BaseActivity;

public class DialogBaseCustom extends AlertDialog {

    public DialogBaseCustom(BaseActivity activity, int mainLayout, boolean showCloseButton) {
        super(activity);

        show();

        setContentView(mainLayout);

        // Cleared so focusable inputs in the layout can receive keyboard input.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }
}
