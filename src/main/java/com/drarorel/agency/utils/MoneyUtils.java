/*
 * Only afterTextChanged acts, and it edits the Editable in place. The edit notifies the watchers
 * again, so the input is corrected over repeated calls. setDigits returns this so it can be
 * chained after the constructor.
 */
package com.drarorel.agency.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps an amount input to a number with at most `digits` decimals: extra decimals are cut and a
 * leading "." becomes "0.".
 */
public class MoneyUtils implements TextWatcher {
    private final EditText editText;
    private int digits = 2;

    public MoneyUtils(EditText editText) {
        this.editText = editText;
    }

    public MoneyUtils setDigits(int digits) {
        this.digits = digits;
        return this;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        // ".5" becomes "0.5". The method returns because the insert re-enters this method, which
        // then checks the decimals.
        if (text.startsWith(".")) {
            s.insert(0, "0");
            return;
        }
        int dot = text.indexOf('.');
        // With digits 2 and "12.345": dot is 2, 6-2-1=3>2, so text from index 5 on is cut, leaving
        // "12.34", and the cursor moves to the end.
        if (dot >= 0 && text.length() - dot - 1 > digits) {
            s.delete(dot + digits + 1, text.length());
            editText.setSelection(s.length());
        }
    }
}
