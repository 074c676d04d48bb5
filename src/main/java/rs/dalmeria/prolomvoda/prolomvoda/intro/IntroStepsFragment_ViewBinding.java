/*
 * Binds mConditionBtn to the conditionsBtn view of the given layout. Utils.findRequiredViewAsType
 * fails if that view is missing or has another type. unbind clears both the field and the stored
 * target.
 */
package rs.dalmeria.prolomvoda.prolomvoda.intro;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rs.dalmeria.prolomvoda.R;
import rs.dalmeria.prolomvoda.views.font.TextViewRobotoRegular;

public class IntroStepsFragment_ViewBinding implements Unbinder {
  private IntroStepsFragment target;

  @UiThread
  public IntroStepsFragment_ViewBinding(IntroStepsFragment target, View source) {
    this.target = target;

    target.mConditionBtn = Utils.findRequiredViewAsType(source, R.id.conditionsBtn, "field 'mConditionBtn'", TextViewRobotoRegular.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntroStepsFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mConditionBtn = null;
  }
}
