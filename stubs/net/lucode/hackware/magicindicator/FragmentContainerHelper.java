// Stand-in for MagicIndicator's FragmentContainerHelper (not served): tells an indicator which
// page is selected, moving its indicator line with the given interpolator and duration.
package net.lucode.hackware.magicindicator;

import android.view.animation.Interpolator;

public class FragmentContainerHelper {
    private final MagicIndicator mIndicator;
    private Interpolator mInterpolator;
    private int mDuration = 150;

    public FragmentContainerHelper(MagicIndicator indicator) {
        mIndicator = indicator;
    }

    public void setInterpolator(Interpolator interpolator) {
        mInterpolator = interpolator;
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    public void handlePageSelected(int selectedIndex) {
        mIndicator.onPageSelected(selectedIndex, mInterpolator, mDuration);
    }
}
