// Stand-in for MagicIndicator's ColorTransitionPagerTitleView (not served): as
// SimplePagerTitleView; the navigator reports only page selections, so the colour changes on
// selection rather than along a swipe.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;

public class ColorTransitionPagerTitleView extends SimplePagerTitleView {

    public ColorTransitionPagerTitleView(Context context) {
        super(context);
    }
}
