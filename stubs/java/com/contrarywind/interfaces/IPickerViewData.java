// Stand-in for Android-PickerView's wheelview module (com.contrarywind.interfaces): only the members this app calls.
package com.contrarywind.interfaces;

/**
 * An item that tells the picker the text to show for it.
 */
public interface IPickerViewData {
    String getPickerViewText();
}
