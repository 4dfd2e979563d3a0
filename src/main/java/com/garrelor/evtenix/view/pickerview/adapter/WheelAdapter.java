package com.garrelor.evtenix.view.pickerview.adapter;

/**
 * Adapter supplying the items of a wheel
 */
public interface WheelAdapter<T> {

    /**
     * Gets the item at the given index
     *
     * @return the wheel item
     */
	public T getItem(int index);

	/**
	 * @param item
	 * @return the index of the item
	 */
	public int indexOf(T item);

	/**
	 * Gets count of item
	 * 
	 * @return the count of wheel items
	 */
	public int getItemsCount();
}
