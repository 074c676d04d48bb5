/*
 * Builds a click listener that joins every stored log entry into one text and, when allowed, opens
 * a dialog with a multi-line field for a comment. On API 14 and later the dialog always opens.
 * Below that it needs READ_LOGS granted; without it, a long toast reports the missing permission.
 * showKeyboard focuses the comment field and asks for the soft keyboard after a short delay.
 */
package android.debug;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import java.util.List;

@SuppressWarnings("SameParameterValue")
public class Logger {

    public View.OnClickListener send(final Context context) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringBuilder log = new StringBuilder();
                // Each entry becomes its toString form, level letter, time and message, on a line
                // of its own.
                List<LogCatEntry> entries = Storage.read();
                for (LogCatEntry entry : entries) {
                    log.append(entry.toString()).append("\n");
                }

                // ICE_CREAM_SANDWICH is API 14, so the permission check only decides the outcome
                // on older versions.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH || context.checkCallingOrSelfPermission(Manifest.permission.READ_LOGS) == PackageManager.PERMISSION_GRANTED) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("Additional comment");

                    final EditText input = new EditText(context);
                    // Text input with the multi-line flag, so Enter adds lines; it is five lines
                    // tall and aligned top-left.
                    input.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_SHORT_MESSAGE|InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                    input.setGravity(Gravity.TOP|Gravity.LEFT);
                    input.setLines(5);
                    builder.setView(input);

                    // Set up the buttons

                    // We put null pointers as they'll be overridden immediately
                    builder.setPositiveButton("Send", null);

                    // The dialog's buttons exist only once it is shown, so getButton has to come
                    // after show.
                    final AlertDialog dialog = builder.create();
                    dialog.show();

                    // Setting a new OnClickListener here, as that way default
                    // behaviour of automatically dismissing is removed
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                }
                            });

                    // Show the keyboard
                    showKeyboard(input);

                } else {
                    showToast(context, "Error: Not enough permissions to read the logs");
                }
            }
        };
    }

    /**
     * Makes the view focusable and gives it focus now, then posts the keyboard request to run 200
     * ms later on the view's message queue.
     */
    public void showKeyboard(final View view) {
        // creates call to requestFocus() and showSoftInput
        // Delaying them is required to display the keyboard
        view.setFocusableInTouchMode(true);
        view.setFocusable(true);
        view.setClickable(true);
        view.requestFocus();

        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputMethodManager =
                        (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // SHOW_FORCED keeps the keyboard open until it is hidden explicitly.
                inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
            }
        }, 200);
    }

    private void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
