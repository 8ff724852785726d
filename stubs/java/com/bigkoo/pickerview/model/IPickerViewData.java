// Stand-in for com.bigkoo.pickerview.model.IPickerViewData (Android-PickerView 3.x): an item's text on a wheel.
package com.bigkoo.pickerview.model;

public interface IPickerViewData {
    String getPickerViewText();
}
