// Small working replacement of BaseRecyclerViewAdapterHelper 2.x's MultiItemEntity: only the members this app calls.
package com.chad.library.adapter.base.entity;

/** A list item that tells a multi-type adapter which layout it takes. */
public interface MultiItemEntity {
    int getItemType();
}
