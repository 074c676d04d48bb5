package rs.dalmeria.prolomvoda.prolomvoda.home.views;

import android.view.View;

/**
 * Shows the water left in the bottle by scaling the wave view from its bottom edge: a level of 1
 * fills its whole height, 0 hides it.
 */
public class WaveHelper {

    private final View mWave;
    private final int mDailyAmount;
    private float mWaterLevel = 1f;

    public WaveHelper(View wave, int dailyAmount) {
        mWave = wave;
        mDailyAmount = dailyAmount;
        // The pivot follows the view's height, which is known only after layout.
        mWave.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                v.setPivotY(bottom - top);
            }
        });
    }

    /**
     * Shows the current level; the wave itself does not move.
     */
    public void start() {
        setWaterLevel(mWaterLevel);
    }

    public void setWaterLevel(float ratio) {
        mWaterLevel = ratio;
        mWave.setPivotY(mWave.getHeight());
        mWave.setScaleY(ratio);
    }

    /**
     * The share of the daily amount still left, 0 when there is no daily amount.
     */
    public float getWaterLevelRatio(int left) {
        if (mDailyAmount == 0) {
            return 0f;
        }
        return (float) left / mDailyAmount;
    }
}
