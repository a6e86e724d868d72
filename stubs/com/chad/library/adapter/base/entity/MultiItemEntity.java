// Stand-in for BaseRecyclerViewAdapterHelper's MultiItemEntity (BRVAH 2.x is not served): an item
// that names its own view type.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
