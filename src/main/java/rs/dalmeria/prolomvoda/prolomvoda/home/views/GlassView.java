/*
 * A row of glass buttons for logging water. On attach, each child gets a click listener. The last
 * child opens DialogAmount for a custom amount and time; any other child logs its matching Glass
 * amount at the current time. Each log goes through consumeWater: it sends the amount to
 * ConsumeApi, calls the Action set by setCallback, and asks HomeActivity to refresh. The context
 * must therefore be a HomeActivity.
 */
package rs.dalmeria.prolomvoda.prolomvoda.home.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import rs.dalmeria.prolomvoda.BaseActivity;
import rs.dalmeria.prolomvoda.R;
import rs.dalmeria.prolomvoda._core.api.apiCalls.ConsumeApi;
import rs.dalmeria.prolomvoda.prolomvoda.home.HomeActivity;

public class GlassView extends LinearLayout {

    /**
     * Fixed glass sizes in child order; each has an amount and the drawable for its icon. OPTIONAL
     * has amount 0, because its amount comes from the dialog.
     */
    public enum Glass {
        REGULAR(200, R.drawable.glass_200),
        LARGE(250, R.drawable.glass_250),
        XLARGE(330, R.drawable.glass_330),
        XXLARGE(500, R.drawable.glass_500),
        OPTIONAL(0, R.drawable.plus);

        public int amount, icon;

        Glass(int amount, int icon) {
            this.amount = amount;
            this.icon = icon;
        }
    }

    public interface Action {
        void trigger(long time, int amount);
    }

    private Action mCallback;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // 0 = 200
        // 1 = 250
        // 2 = 330
        // 3 = 500
        // 4 = +

        for (int i = 0; i < getChildCount(); i++) {
            final int position = i;
            ViewGroup glassContainer = (ViewGroup) getChildAt(i);
            glassContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // if the last one is clicked (optional) then enter custom amount
                    // else take the Glass amount from enum
                    if (position == getChildCount() - 1) {
                        new DialogAmount((BaseActivity) getContext(), new Action() {
                            @Override
                            public void trigger(long time, int amount) {
                                consumeWater(time, amount);
                            }
                        });
                    } else {
                        int amountOfWater = Glass.values()[position].amount;
                        consumeWater(System.currentTimeMillis(), amountOfWater);
                    }
                }
            });
        }
    }

    private void refreshHomeActivity() {
        ((HomeActivity) getContext()).refreshList();
    }

    /**
     * The API receives only the amount; the time goes only to the callback. The list refresh comes
     * last.
     */
    private void consumeWater(long time, int amount) {
        consumeAPI(amount);
        triggerCallback(time, amount);
        refreshHomeActivity();
    }

    private void consumeAPI(int amount){
        new ConsumeApi((BaseActivity) getContext(), amount, null).execute();
    }

    public void setCallback(Action callback) {
        mCallback = callback;
    }

    public void triggerCallback(long time, int amount) {
        // setCallback must be called before any glass is clicked, because mCallback starts as
        // null.
        mCallback.trigger(time, amount);
    }

    public GlassView(Context context) {
        super(context);
    }

    public GlassView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GlassView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
