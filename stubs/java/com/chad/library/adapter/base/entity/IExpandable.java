// Small working replacement of BaseRecyclerViewAdapterHelper 2.x's IExpandable: only the members this app calls.
package com.chad.library.adapter.base.entity;

import java.util.List;

/** A list item with sub-items that the adapter shows below it while it is expanded. */
public interface IExpandable<T> {
    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();
}
