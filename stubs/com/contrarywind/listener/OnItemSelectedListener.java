package com.contrarywind.listener;

/**
 * Stand-in for the wheel picker library's selection listener, an outside library that no registry
 * serves.
 */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
