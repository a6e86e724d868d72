// Stand-in for ultra-pull-to-refresh's PtrClassicDefaultFooter, load-more fork (not served): the header's line of text,
// with the texts of a pull up that loads more.
package in.srain.cube.views.ptr;

import android.content.Context;
import android.util.AttributeSet;

public class PtrClassicDefaultFooter extends PtrClassicDefaultHeader {
    public PtrClassicDefaultFooter(Context context) {
        this(context, null);
    }

    public PtrClassicDefaultFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrClassicDefaultFooter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTexts = new String[]{"上拉加载更多", "释放立即加载", "正在加载...", "加载完成"};
    }
}
