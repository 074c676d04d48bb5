/*
 * ButterKnife binding for MealTimeStepView. The constructor looks up the step's ten bound views by
 * id in the source view and assigns them to its fields. unbind nulls those fields and throws if
 * called a second time.
 */
package rs.dalmeria.prolomvoda.prolomvoda.setup.steps;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rs.dalmeria.prolomvoda.R;

/**
 * Holds the target only until unbind, which clears this reference to mark the bindings as gone.
 */
public class MealTimeStepView_ViewBinding implements Unbinder {
  private MealTimeStepView target;

  @UiThread
  public MealTimeStepView_ViewBinding(MealTimeStepView target) {
    this(target, target);
  }

  @UiThread
  public MealTimeStepView_ViewBinding(MealTimeStepView target, View source) {
    this.target = target;

    // Typed lookups cast the found view and fail if it is not a TextView. The quoted text names
    // the field in the error.
    target.mStartDateTxt = Utils.findRequiredViewAsType(source, R.id.txt_start_date, "field 'mStartDateTxt'", TextView.class);
    target.mEndDateTxt = Utils.findRequiredViewAsType(source, R.id.txt_end_date, "field 'mEndDateTxt'", TextView.class);
    // Buttons and containers are bound as plain View, so only their presence is required, not a
    // particular subclass.
    target.mStartDate = Utils.findRequiredView(source, R.id.btn_start_date, "field 'mStartDate'");
    target.mTxtAnnouncement = Utils.findRequiredViewAsType(source, R.id.txt_announcement, "field 'mTxtAnnouncement'", TextView.class);
    target.mEndDate = Utils.findRequiredView(source, R.id.btn_end_date, "field 'mEndDate'");
    target.mWeekendBtn = Utils.findRequiredView(source, R.id.btn_weekend, "field 'mWeekendBtn'");
    target.mMealWeekendView = Utils.findRequiredView(source, R.id.meal_weekend_container, "field 'mMealWeekendView'");
    target.mWeekendRoutineView = Utils.findRequiredView(source, R.id.weekend_routine_view, "field 'mWeekendRoutineView'");
    target.mWeekendContainerTime = Utils.findRequiredView(source, R.id.weekend_container_time, "field 'mWeekendContainerTime'");
    target.mWeekendImage = Utils.findRequiredViewAsType(source, R.id.img_weekend, "field 'mWeekendImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MealTimeStepView target = this.target;
    // Clearing the target first turns a repeated unbind into an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbinding, every bound field of the step is null.
    target.mStartDateTxt = null;
    target.mEndDateTxt = null;
    target.mStartDate = null;
    target.mTxtAnnouncement = null;
    target.mEndDate = null;
    target.mWeekendBtn = null;
    target.mMealWeekendView = null;
    target.mWeekendRoutineView = null;
    target.mWeekendContainerTime = null;
    target.mWeekendImage = null;
  }
}
