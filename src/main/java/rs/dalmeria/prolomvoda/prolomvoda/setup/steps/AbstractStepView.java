package rs.dalmeria.prolomvoda.prolomvoda.setup.steps;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import rs.dalmeria.prolomvoda.BaseActivity;

/**
 * Base for one setup step. Its layout is inflated only when the view is attached, so the bound
 * fields and mActivity are null until then.
 */
public abstract class AbstractStepView extends RelativeLayout {

    protected BaseActivity mActivity;

    protected abstract boolean validateFields();

    protected abstract int getLayout();

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Inflation must come before ButterKnife.bind, or the bound views would not exist yet. A
        // step attached again inflates its layout anew rather than adding a second copy.
        removeAllViews();
        View.inflate(getContext(), getLayout(), this);
        ButterKnife.bind(this);
        // Throws ClassCastException unless the view's context is a BaseActivity.
        mActivity = (BaseActivity) getContext();
    }

    public AbstractStepView(Context context) {
        super(context);
    }

    public AbstractStepView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbstractStepView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface OnImeActionDone {
        void onClick();
    }
}
