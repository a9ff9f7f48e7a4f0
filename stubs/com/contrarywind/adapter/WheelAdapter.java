package com.contrarywind.adapter;

/**
 * Stand-in for the wheel picker library's adapter interface, an outside library that no registry
 * serves: the items of a wheel.
 */
public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);
}
