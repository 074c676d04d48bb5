/*
 * Looks up GenderView's two buttons and two labels by id and assigns them to its fields, then
 * clears them on unbind. A missing view, or one of the wrong type, makes the lookup throw. Calling
 * unbind a second time throws IllegalStateException.
 */
package rs.dalmeria.prolomvoda.prolomvoda.setup.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rs.dalmeria.prolomvoda.R;

public class GenderView_ViewBinding implements Unbinder {
  private GenderView target;

  @UiThread
  public GenderView_ViewBinding(GenderView target) {
    // GenderView is itself the view tree to search, so it serves as both target and source.
    this(target, target);
  }

  @UiThread
  public GenderView_ViewBinding(GenderView target, View source) {
    this.target = target;

    target.mBtnMale = Utils.findRequiredViewAsType(source, R.id.btn_male, "field 'mBtnMale'", ViewGroup.class);
    target.mBtnFemale = Utils.findRequiredViewAsType(source, R.id.btn_female, "field 'mBtnFemale'", ViewGroup.class);
    target.mTxtMale = Utils.findRequiredViewAsType(source, R.id.txt_male, "field 'mTxtMale'", TextView.class);
    target.mTxtFemale = Utils.findRequiredViewAsType(source, R.id.txt_female, "field 'mTxtFemale'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GenderView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnMale = null;
    target.mBtnFemale = null;
    target.mTxtMale = null;
    target.mTxtFemale = null;
  }
}
