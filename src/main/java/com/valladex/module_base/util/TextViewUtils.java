/*
 * Adds a strike-through line to a TextView by OR-ing the strike flag into its existing paint
 * flags.
 */
package com.valladex.module_base.util;

import android.graphics.Paint;
import android.widget.TextView;

/**
 * @Description : TextView处理帮助类
 */
public class TextViewUtils {
    /**
     * 给TextView设置删除线
     */
    public static void setStrikeout(TextView tv) {
        tv.setPaintFlags(tv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }
}
