/*
 * Replacement of PickerView's IPickerViewData (com.bigkoo.pickerview, served by no registry): an
 * option that gives the text its wheel shows; other options show toString().
 */
package com.bigkoo.pickerview.model;

public interface IPickerViewData {
    String getPickerViewText();
}
