/*
 * ButterKnife binding for DialogInfo. It assigns the four TextView fields from views found by id
 * under a root view. The one-argument constructor uses the dialog window's decor view as that
 * root. unbind nulls the fields and can succeed only once.
 */
package rs.dalmeria.prolomvoda.prolomvoda.home.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rs.dalmeria.prolomvoda.R;

public class DialogInfo_ViewBinding implements Unbinder {
  private DialogInfo target;

  @UiThread
  public DialogInfo_ViewBinding(DialogInfo target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogInfo_ViewBinding(DialogInfo target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or has a different type. The quoted field
    // name appears in that error.
    target.mTxtDailyAmount = Utils.findRequiredViewAsType(source, R.id.txt_daily_amount, "field 'mTxtDailyAmount'", TextView.class);
    target.mTxtDescription = Utils.findRequiredViewAsType(source, R.id.txt_description, "field 'mTxtDescription'", TextView.class);
    target.mTxtIndication = Utils.findRequiredViewAsType(source, R.id.txt_indication, "field 'mTxtIndication'", TextView.class);
    target.mTxtTherapy = Utils.findRequiredViewAsType(source, R.id.txt_therapy, "field 'mTxtTherapy'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogInfo target = this.target;
    // A second unbind call fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtDailyAmount = null;
    target.mTxtDescription = null;
    target.mTxtIndication = null;
    target.mTxtTherapy = null;
  }
}
