/*
 * Binds the dialog's next button through a Butter Knife Unbinder. Once unbound, the same instance
 * cannot be unbound again.
 */
package rs.dalmeria.prolomvoda.prolomvoda.setup.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rs.dalmeria.prolomvoda.R;

/**
 * Fills mBtnNext for DialogIndication, and clears it again on unbind.
 */
public class DialogIndication_ViewBinding implements Unbinder {
  private DialogIndication target;

  @UiThread
  public DialogIndication_ViewBinding(DialogIndication target) {
    // A dialog is not a view, so its window's decor view is used as the root for the id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogIndication_ViewBinding(DialogIndication target, View source) {
    this.target = target;

    target.mBtnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'mBtnNext'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogIndication target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnNext = null;
  }
}
