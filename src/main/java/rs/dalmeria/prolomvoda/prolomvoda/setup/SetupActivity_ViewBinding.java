/*
 * Binds SetupActivity's four annotated views with ButterKnife. The constructor finds each one by
 * id in the window's decor view and fails if an id is missing or has the wrong type. unbind clears
 * the fields again.
 */
package rs.dalmeria.prolomvoda.prolomvoda.setup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rs.dalmeria.prolomvoda.R;

public class SetupActivity_ViewBinding implements Unbinder {
  private SetupActivity target;

  @UiThread
  public SetupActivity_ViewBinding(SetupActivity target) {
    // Searches the whole window, so the content view must already be set, as onCreate does before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetupActivity_ViewBinding(SetupActivity target, View source) {
    this.target = target;

    target.mBtnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'mBtnNext'", TextView.class);
    target.mBtnPrevious = Utils.findRequiredViewAsType(source, R.id.btn_back_, "field 'mBtnPrevious'", ImageView.class);
    target.mWavesImg = Utils.findRequiredView(source, R.id.img_waves, "field 'mWavesImg'");
    target.mBtnContainer = Utils.findRequiredView(source, R.id.btn_container, "field 'mBtnContainer'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SetupActivity target = this.target;
    // A second unbind throws, because the first call nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnNext = null;
    target.mBtnPrevious = null;
    target.mWavesImg = null;
    target.mBtnContainer = null;
  }
}
