/*
 * Hides the area-code dropdown when a touch starts on any view other than the phone input.
 */
package com.solnorio.sdk.account;

import android.view.MotionEvent;
import android.view.View;

/**
 * 按下输入框以外的地方时，收起区域码下拉框
 */
final class PopupTouchListener implements View.OnTouchListener {
    private AccountSecurityDialog owner;

    PopupTouchListener(AccountSecurityDialog dialog) {
        owner = dialog;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (v != owner.phoneInput) {
                owner.hideAreaDropdown();
            }
        }
        // Returning false leaves the event unconsumed, so the touched view still handles it as
        // usual.
        return false;
    }
}
