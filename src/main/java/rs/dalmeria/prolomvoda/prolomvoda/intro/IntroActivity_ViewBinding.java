package rs.dalmeria.prolomvoda.prolomvoda.intro;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rs.dalmeria.prolomvoda.R;

public class IntroActivity_ViewBinding implements Unbinder {
  private IntroActivity target;

  @UiThread
  public IntroActivity_ViewBinding(IntroActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntroActivity_ViewBinding(IntroActivity target, View source) {
    this.target = target;

    target.mViewPagerGallery = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mViewPagerGallery'", IntroViewPager.class);
    target.mBtnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'mBtnNext'", TextView.class);
    target.mDotsView = Utils.findRequiredViewAsType(source, R.id.pager_dots, "field 'mDotsView'", IntroDotsView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntroActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPagerGallery = null;
    target.mBtnNext = null;
    target.mDotsView = null;
  }
}
