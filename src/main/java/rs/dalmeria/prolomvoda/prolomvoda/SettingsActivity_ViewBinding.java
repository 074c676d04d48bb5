/*
 * ButterKnife binding that copies each view from the activity layout into SettingsActivity's
 * @BindView fields, and clears them again in unbind. The constructor does the lookups by resource
 * id. Each lookup is a required one, and the field description string identifies the field in the
 * error when a view is absent. unbind may be called once per instance; after it, the target
 * reference and all its view fields are null.
 */
package rs.dalmeria.prolomvoda.prolomvoda;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rs.dalmeria.prolomvoda.R;

public class SettingsActivity_ViewBinding implements Unbinder {
  private SettingsActivity target;

  @UiThread
  public SettingsActivity_ViewBinding(SettingsActivity target) {
    // The one-argument form uses the window's decor view as the root, so every id is searched for
    // across the whole activity content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsActivity_ViewBinding(SettingsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType also casts to the given class, so a view whose type does not match
    // the field fails here rather than at first use.
    target.mEditName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'mEditName'", EditText.class);
    // Fields declared as plain View use the untyped lookup, since no cast is needed.
    target.mBtnIndication = Utils.findRequiredView(source, R.id.btn_indication, "field 'mBtnIndication'");
    target.mTxtIndication = Utils.findRequiredViewAsType(source, R.id.txt_indication, "field 'mTxtIndication'", TextView.class);
    target.mTxtAnnouncementSettings = Utils.findRequiredViewAsType(source, R.id.txt_announcement_settings, "field 'mTxtAnnouncementSettings'", TextView.class);
    target.mStartDate = Utils.findRequiredView(source, R.id.btn_start_date, "field 'mStartDate'");
    target.mEndDate = Utils.findRequiredView(source, R.id.btn_end_date, "field 'mEndDate'");
    target.mStartDateTxt = Utils.findRequiredViewAsType(source, R.id.txt_start_date, "field 'mStartDateTxt'", TextView.class);
    target.mEndDateTxt = Utils.findRequiredViewAsType(source, R.id.txt_end_date, "field 'mEndDateTxt'", TextView.class);
    target.mHydrationView = Utils.findRequiredView(source, R.id.hydration_view, "field 'mHydrationView'");
    target.mEditHydrationAmount = Utils.findRequiredViewAsType(source, R.id.txt_custom_amount, "field 'mEditHydrationAmount'", EditText.class);
    target.mMiddleView = Utils.findRequiredView(source, R.id.middle, "field 'mMiddleView'");
    target.mContainerMealTime = Utils.findRequiredView(source, R.id.container_meal_time, "field 'mContainerMealTime'");
    target.mContainerWeekend = Utils.findRequiredView(source, R.id.container_weekend, "field 'mContainerWeekend'");
    target.mContainerMeals = Utils.findRequiredView(source, R.id.meal_container, "field 'mContainerMeals'");
    target.mMealWeekendView = Utils.findRequiredView(source, R.id.meal_weekend_container, "field 'mMealWeekendView'");
    target.mWeekendImage = Utils.findRequiredViewAsType(source, R.id.img_weekend, "field 'mWeekendImage'", ImageView.class);
    target.mWeekendBtn = Utils.findRequiredView(source, R.id.btn_weekend, "field 'mWeekendBtn'");
    target.mWeekendRoutineView = Utils.findRequiredView(source, R.id.weekend_routine_view, "field 'mWeekendRoutineView'");
    target.mWeekendContainerTime = Utils.findRequiredView(source, R.id.weekend_container_time, "field 'mWeekendContainerTime'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so any later call reaches the check
    // above.
    this.target = null;

    // Nulling each field releases the activity's references to the views once the binding is torn
    // down.
    target.mEditName = null;
    target.mBtnIndication = null;
    target.mTxtIndication = null;
    target.mTxtAnnouncementSettings = null;
    target.mStartDate = null;
    target.mEndDate = null;
    target.mStartDateTxt = null;
    target.mEndDateTxt = null;
    target.mHydrationView = null;
    target.mEditHydrationAmount = null;
    target.mMiddleView = null;
    target.mContainerMealTime = null;
    target.mContainerWeekend = null;
    target.mContainerMeals = null;
    target.mMealWeekendView = null;
    target.mWeekendImage = null;
    target.mWeekendBtn = null;
    target.mWeekendRoutineView = null;
    target.mWeekendContainerTime = null;
  }
}
