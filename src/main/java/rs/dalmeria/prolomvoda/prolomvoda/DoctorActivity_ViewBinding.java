/*
 * Wires DoctorActivity's four view fields by id and clears them on unbind. Each lookup is
 * required, so a missing view or a wrong type fails at binding time, and unbind may run only once.
 */
package rs.dalmeria.prolomvoda.prolomvoda;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rs.dalmeria.prolomvoda.R;

public class DoctorActivity_ViewBinding implements Unbinder {
  private DoctorActivity target;

  @UiThread
  public DoctorActivity_ViewBinding(DoctorActivity target) {
    // Without an explicit source view, lookups start from the window's decor view, so the content
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoctorActivity_ViewBinding(DoctorActivity target, View source) {
    this.target = target;

    target.mBtnAskDoctor = Utils.findRequiredView(source, R.id.btn_send, "field 'mBtnAskDoctor'");
    target.mEditName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'mEditName'", EditText.class);
    target.mEditEmail = Utils.findRequiredViewAsType(source, R.id.edit_email, "field 'mEditEmail'", EditText.class);
    target.mEditQuestion = Utils.findRequiredViewAsType(source, R.id.edit_question, "field 'mEditQuestion'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoctorActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnAskDoctor = null;
    target.mEditName = null;
    target.mEditEmail = null;
    target.mEditQuestion = null;
  }
}
