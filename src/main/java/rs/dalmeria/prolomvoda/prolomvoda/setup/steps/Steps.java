/*
 * Drives a multi-page setup flow. Step views are collected with add, and start then puts them all
 * into the content container and shows only the current one. next validates the current step
 * before moving forward, while previous moves back without validation. Both keep the dots
 * indicator, the back button and the next-button caption in line with currentPosition. add must be
 * called before start, because start adds the views to the container only once.
 */
package rs.dalmeria.prolomvoda.prolomvoda.setup.steps;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import rs.dalmeria.prolomvoda.BaseActivity;
import rs.dalmeria.prolomvoda.R;
import rs.dalmeria.prolomvoda.prolomvoda.intro.IntroDotsView;

public class Steps {
    private BaseActivity activity;
    private ArrayList<AbstractStepView> steps;
    private ViewGroup content;
    /**
     * Index of the visible step; it stays within 0 to size() - 1 once steps exist.
     */
    private int currentPosition = 0;
    private TextView mNextCaption;
    private IntroDotsView mDotsView;

    public Steps(BaseActivity activity, IntroDotsView dotsView) {
        this.activity = activity;
        steps = new ArrayList<>();
        content = (ViewGroup) activity.findViewById(R.id.content_setup);
        mNextCaption = (TextView) activity.findViewById(R.id.btn_next);
        mDotsView = dotsView;
    }

    public void start() {
        mDotsView.load(size(), false);
        for (AbstractStepView step : steps) {
            content.addView(step);
        }
        showStep();
        hideBackButton();
    }

    public void add(AbstractStepView stepView) {
        steps.add(stepView);
    }

    /**
     * If validation fails, nothing changes. On the last step the index does not move, but the
     * caption and dots are set again. Example with three steps: from index 1, a valid next moves
     * to 2, and since 2 is last the caption becomes Start_therapy.
     */
    public void next() {
        AbstractStepView view = steps.get(currentPosition);
        if (view.validateFields()) {
            if (currentPosition < size() - 1) {
                currentPosition++;
                showStep();
                showBackButton();
            }

            if (isLast()) {
                mNextCaption.setText(R.string.Start_therapy);
            }

            mDotsView.activate(currentPosition);
        }
    }

    public AbstractStepView getView(int i) {
        return steps.get(i);
    }

    public boolean isLast() {
        return currentPosition == size() - 1;
    }

    public void previous() {
        // Any move back leaves a later page ahead, so the caption returns to Next_page before the
        // index changes.
        mNextCaption.setText(R.string.Next_page);
        if (currentPosition > 0) {
            currentPosition--;
            showStep();
        }

        if (currentPosition == 0) {
            hideBackButton();
        }
        mDotsView.activate(currentPosition);
    }

    private void showStep() {
        // Child i is treated as step i. This holds only while start added the steps as the
        // container's only children, in list order.
        for (int i = 0; i < content.getChildCount(); i++) {
            if (currentPosition == i) {
                content.getChildAt(i).setVisibility(View.VISIBLE);
            } else {
                content.getChildAt(i).setVisibility(View.GONE);
            }
        }
    }

    public int size() {
        return steps.size();
    }

    private void hideBackButton() {
        activity.findViewById(R.id.btn_back_).setVisibility(View.INVISIBLE);
    }

    private void showBackButton() {
        activity.findViewById(R.id.btn_back_).setVisibility(View.VISIBLE);
    }
}
