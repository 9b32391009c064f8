/*
 * Callback that receives three chosen strings: province, city and district.
 */
package com.zallalin.slimming.fans.address.intefaces;

public interface AddressPickerListener {
    public void OptionsSelect(String province, String city, String district);
}
