// Stand-in for BGABanner (not served): the app only declares a field of this type, so this is a
// plain container view that a layout may hold.
package cn.bingoogolapple.bgabanner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class BGABanner extends RelativeLayout {

    public BGABanner(Context context) {
        this(context, null);
    }

    /**
     * Reads none of the banner attributes that the real BGABanner takes from attrs.
     */
    public BGABanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
