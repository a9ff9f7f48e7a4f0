package com.contrarywind.interfaces;

/**
 * Stand-in for the wheel picker library's item text interface, an outside library that no
 * registry serves: an item shows its picker text.
 */
public interface IPickerViewData {
    String getPickerViewText();
}
