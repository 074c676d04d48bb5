package rs.dalmeria.prolomvoda.prolomvoda.statistics;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rs.dalmeria.prolomvoda.R;

public class StatisticsActivity_ViewBinding implements Unbinder {
  private StatisticsActivity target;

  @UiThread
  public StatisticsActivity_ViewBinding(StatisticsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StatisticsActivity_ViewBinding(StatisticsActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mViewPager'", StatisticsViewPager.class);
    target.mTabContainer = Utils.findRequiredViewAsType(source, R.id.tab_container, "field 'mTabContainer'", ViewGroup.class);
    target.mSliderView = Utils.findRequiredView(source, R.id.tab_slider, "field 'mSliderView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    StatisticsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTabContainer = null;
    target.mSliderView = null;
  }
}
