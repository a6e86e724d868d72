// Stand-in for MagicIndicator's IPagerIndicator (not served): a View drawn over the titles that
// marks the selected one.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;
import android.view.animation.Interpolator;

public interface IPagerIndicator {

    /** Marks {@code title}; a duration above 0 moves the mark there with the interpolator. */
    void onPageSelected(View title, Interpolator interpolator, int duration);
}
