/*
 * Returns where the given section starts in the indexed list.
 */
package com.garrelor.evtenix.view.index.interfaces;

public interface Indexer {
    public int getStartPositionOfSection(String section);
}
