/*
 * Reuses all of ConsumeFragment1's loading and paging, changing only the type to "2".
 */
package com.valladex.mks.drawermenu.consume;

/**
 * 消费记录“已评价”页签（commentType 2）：已评价的记录只能查看，不再显示打赏和评价按钮
 */
public class ConsumeFragment2 extends ConsumeFragment1 {
    @Override
    protected String commentType() {
        return "2";
    }
}
