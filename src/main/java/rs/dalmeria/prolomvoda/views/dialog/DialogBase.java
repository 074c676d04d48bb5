/*
 * Alert dialog that shows itself as soon as it is built and puts a shared frame layout in its
 * window. It sets the header title and the caption of the next button, then inflates the
 * subclass's layout into the body container. Subclasses give getCaption as a string resource and
 * may give getHeaderTitle, whose value 0 hides the whole header.
 */
package rs.dalmeria.prolomvoda.views.dialog;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import rs.dalmeria.prolomvoda.BaseActivity;
import rs.dalmeria.prolomvoda.R;

public abstract class DialogBase extends AlertDialog {

    public DialogBase(BaseActivity activity, int mainLayout, boolean showCloseButton) {
        super(activity);

        // show() must come before setContentView, because AlertDialog installs its own layout the
        // first time it is shown and would replace content set earlier.
        show();

        setContentView(R.layout.z__dialog_base);

        // Clearing these flags lets inputs in the body take focus and open the soft keyboard,
        // while the input mode keeps it hidden until one is tapped.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        if (showCloseButton) {
            showCloseButton();
        }

        String title = "";
        // With no title resource the header is hidden, and txt_title still gets the empty string.
        if (getHeaderTitle() != 0)
            title = activity.getString(getHeaderTitle());
        else
            findViewById(R.id.header_container).setVisibility(View.GONE);

        ((TextView) findViewById(R.id.txt_title)).setText(title);
        ((TextView) findViewById(R.id.btn_next)).setText(getCaption());

        ViewGroup dialogBody = (ViewGroup) findViewById(R.id.body);
        View view = View.inflate(getContext(), mainLayout, null);
        dialogBody.addView(view);
    }

    /**
     * Makes btn_close visible and closes the dialog when it is tapped.
     */
    private void showCloseButton() {
        View close = findViewById(R.id.btn_close);
        close.setVisibility(View.VISIBLE);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    protected abstract int getCaption();

    public int getHeaderTitle() {
        return 0;
    }
}
