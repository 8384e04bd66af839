package com.ixmerex.android.supportedClasses;

import android.widget.EditText;

/**
 * Form checks of the support screen.
 */
public class Validation {

    /**
     * True when the field holds something other than blanks.
     */
    public static boolean hasText(EditText editText) {
        return editText.getText().toString().trim().length() > 0;
    }
}
