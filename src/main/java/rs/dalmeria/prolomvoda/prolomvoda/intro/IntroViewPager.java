/*
 * ViewPager for the intro screens. init wraps the given list in an IntroPagerAdapter that uses the
 * activity's support FragmentManager, and installs it as the adapter.
 */
package rs.dalmeria.prolomvoda.prolomvoda.intro;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import java.util.ArrayList;

import rs.dalmeria.prolomvoda.BaseActivity;
import rs.dalmeria.prolomvoda._core.api.model.Intro;

public class IntroViewPager extends ViewPager {
    public IntroViewPager(Context context) {
        super(context);
    }

    public IntroViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Must run before any page can show, and each call replaces the current adapter with a new
     * one.
     */
    public void init(BaseActivity activity, ArrayList<Intro> intro) {
        final IntroPagerAdapter pagerAdapter = new IntroPagerAdapter(activity.getSupportFragmentManager(), intro);
        setAdapter(pagerAdapter);
    }

}
