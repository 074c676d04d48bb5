/*
 * Builds a popup dialog and shows it at once, at the top of the screen with a transparent window
 * background. Its message reports yesterday's millilitre intake against the stored daily target,
 * or a goal-fulfilled string when no amount is passed. Tapping the close icon dismisses it.
 */
package rs.dalmeria.prolomvoda.views.popup;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import rs.dalmeria.prolomvoda.R;
import rs.dalmeria.prolomvoda._core.storage.GlobalStorage;

public class PopupDialog extends Dialog {


    public PopupDialog(Context context, String amountFromYesterday) {
        super(context);
        if(getWindow() != null)
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View layout = LayoutInflater.from(context).inflate(R.layout.pop_up_dialog, null);

        TextView popupTextView = layout.findViewById(R.id.popupText);

        // A non-null amountFromYesterday is the millilitre amount placed in the message beside the stored
        // target. Null switches to the fixed goal-fulfilled string.
        if(amountFromYesterday != null){
            // The target is read from GlobalStorage at construction, so the message shows whatever
            // target is stored when the dialog is created.
            String text = "Ju\u010de ste popili " + amountFromYesterday + " ml vode! " +
                    "Va\u0161 dana\u0161nji cilj je da popijete preporu\u010denu koli\u010dinu od " +
                    GlobalStorage.getIndication(context).getTarget() + " ml vode! ";
            popupTextView.setText(text);
        }else{
            popupTextView.setText(context.getString(R.string.drink_amount_fulfilled));
        }
        ImageView closeBtn = layout.findViewById(R.id.popupCloseBtn);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // Gravity is set before setContentView and show, so the dialog already sits at the top
        // when it first appears.
        getWindow().setGravity(Gravity.TOP);
        setContentView(layout);
        // Showing from the constructor means creating the dialog is enough to display it.
        show();
    }
}
