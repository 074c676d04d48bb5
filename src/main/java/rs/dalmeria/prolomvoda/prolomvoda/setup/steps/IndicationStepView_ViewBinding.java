/*
 * ButterKnife binding for IndicationStepView, reached through ButterKnife.bind(this) in
 * AbstractStepView with the view itself as the source. The constructor fills the step's four view
 * fields by id. unbind clears them and may run only once.
 */
package rs.dalmeria.prolomvoda.prolomvoda.setup.steps;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rs.dalmeria.prolomvoda.R;
import rs.dalmeria.prolomvoda.prolomvoda.setup.views.GenderView;

public class IndicationStepView_ViewBinding implements Unbinder {
  private IndicationStepView target;

  @UiThread
  public IndicationStepView_ViewBinding(IndicationStepView target) {
    this(target, target);
  }

  @UiThread
  public IndicationStepView_ViewBinding(IndicationStepView target, View source) {
    this.target = target;

    // Throws if the id is absent from the inflated layout or the view has another type. The quoted
    // field name is used in that error message.
    target.mEditName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'mEditName'", EditText.class);
    target.mGenderView = Utils.findRequiredViewAsType(source, R.id.gender_container, "field 'mGenderView'", GenderView.class);
    target.mIndicationTxt = Utils.findRequiredViewAsType(source, R.id.txt_indication, "field 'mIndicationTxt'", TextView.class);
    target.mEditHydrationAmount = Utils.findRequiredViewAsType(source, R.id.txt_custom_amount, "field 'mEditHydrationAmount'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndicationStepView target = this.target;
    // A second unbind throws instead of silently clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, validateFields reads these fields as empty through its null checks.
    target.mEditName = null;
    target.mGenderView = null;
    target.mIndicationTxt = null;
    target.mEditHydrationAmount = null;
  }
}
