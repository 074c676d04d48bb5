/*
 * Supplies the intro pager with one IntroStepsFragment per Intro, built from the list entry at
 * that position. The page count is the list size, and the list is held by reference as passed in.
 */
package rs.dalmeria.prolomvoda.prolomvoda.intro;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

import rs.dalmeria.prolomvoda._core.api.model.Intro;

public class IntroPagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<Intro> mIntro;

    public IntroPagerAdapter(FragmentManager fm, ArrayList<Intro> intro) {
        super(fm);
        mIntro = intro;
    }

    @Override
    public Fragment getItem(int position) {
        return IntroStepsFragment.newInstance(mIntro.get(position));
    }

    @Override
    public int getCount() {
        return mIntro.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes ViewPager treat every existing page as removed on
        // notifyDataSetChanged, so all pages are rebuilt from the list.
        return POSITION_NONE;
    }

}
