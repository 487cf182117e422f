package com.zenrevia.util;

import android.widget.EditText;
import android.widget.RadioGroup;

/**
 * Form checks. They only answer; callers show their own error messages.
 */
public class Validator {

    /**
     * True when the field holds non-blank text. MaterialEditText is an EditText too.
     */
    public static boolean validateEditText(EditText editText) {
        return editText.getText().toString().trim().length() > 0;
    }

    /**
     * True when one of the group's buttons is checked.
     */
    public static boolean validateRadioGroup(RadioGroup radioGroup) {
        return radioGroup.getCheckedRadioButtonId() != -1;
    }
}
