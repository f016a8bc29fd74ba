// Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview.listener): the date while the wheels turn.
package com.bigkoo.pickerview.listener;

import java.util.Date;

public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(Date date);
}
