// Stand-in for QMUI's QMUIGroupListView (QMUI 1.x is not served): a vertical list of sections,
// each a gap followed by its item views separated by thin lines.
package com.qmuiteam.qmui.widget.grouplist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stacks views vertically; Section.addTo appends a 16 dp gap, then the section's items at full
 * width with a 1 px line between neighbours, so a section of three items adds six views.
 */
public class QMUIGroupListView extends LinearLayout {

    public QMUIGroupListView(Context context) {
        this(context, null);
    }

    public QMUIGroupListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public QMUICommonListItemView createItemView(CharSequence text) {
        QMUICommonListItemView item = new QMUICommonListItemView(getContext());
        item.getTextView().setText(text);
        return item;
    }

    public static Section newSection(Context context) {
        return new Section(context);
    }

    public static class Section {
        private final Context mContext;
        private final List<View> mItems = new ArrayList<>();

        private Section(Context context) {
            mContext = context;
        }

        public Section addItemView(View itemView, OnClickListener listener) {
            itemView.setOnClickListener(listener);
            mItems.add(itemView);
            return this;
        }

        public void addTo(QMUIGroupListView groupListView) {
            float density = mContext.getResources().getDisplayMetrics().density;
            groupListView.addView(new View(mContext), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (16 * density)));
            for (int i = 0; i < mItems.size(); i++) {
                if (i > 0) {
                    View divider = new View(mContext);
                    divider.setBackgroundColor(0xFFE5E5E5);
                    groupListView.addView(divider, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                }
                groupListView.addView(mItems.get(i), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
    }
}
