/*
 * Subclass of the platform DatePickerDialog that passes both constructor forms through unchanged
 * and adds no behaviour. The month argument follows the platform's zero-based convention.
 */
package com.teldanix.customviews;

import android.content.Context;

public class DatePickerDialog extends android.app.DatePickerDialog {
    public DatePickerDialog(Context context, OnDateSetListener listener, int year, int month, int dayOfMonth) {
        super(context, listener, year, month, dayOfMonth);
    }

    public DatePickerDialog(Context context, int themeResId, OnDateSetListener listener, int year, int month, int dayOfMonth) {
        super(context, themeResId, listener, year, month, dayOfMonth);
    }
}
