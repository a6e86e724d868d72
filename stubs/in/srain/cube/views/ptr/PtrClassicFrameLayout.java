// Stand-in for ultra-pull-to-refresh's PtrClassicFrameLayout, load-more fork (not served): the pull frame with the classic
// header and footer.
package in.srain.cube.views.ptr;

import android.content.Context;
import android.util.AttributeSet;

public class PtrClassicFrameLayout extends PtrFrameLayout {
    public PtrClassicFrameLayout(Context context) {
        this(context, null);
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHeader = new PtrClassicDefaultHeader(context);
        mFooter = new PtrClassicDefaultFooter(context);
    }
}
