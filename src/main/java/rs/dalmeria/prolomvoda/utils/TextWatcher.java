package rs.dalmeria.prolomvoda.utils;

import android.text.Editable;

/**
 * android.text.TextWatcher with empty methods, so a caller overrides only the ones it needs.
 */
public class TextWatcher implements android.text.TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
