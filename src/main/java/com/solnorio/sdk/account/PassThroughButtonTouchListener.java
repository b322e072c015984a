/*
 * Behaves exactly like BindButtonTouchListener: the background switches to the clicked input box
 * drawable on touch down and back to the normal one on release, with ids resolved by name through
 * ConfigInfo.
 */
package com.solnorio.sdk.account;

import android.view.MotionEvent;
import android.view.View;

// Swaps the input box background on press and release
final class PassThroughButtonTouchListener implements View.OnTouchListener {
    /**
     * Only panel.activity is used, for the by-name drawable lookup.
     */
    private BindAccountPopup panel;

    PassThroughButtonTouchListener(BindAccountPopup bindaccountpopup) {
        this.panel = bindaccountpopup;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Only press and release change the background; every other action leaves it unchanged.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            view.setBackgroundResource(com.solnorio.sdk.center.ConfigInfo.getIdByName(this.panel.activity, "drawable", "game_sdk_inputbox2_click"));
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            view.setBackgroundResource(com.solnorio.sdk.center.ConfigInfo.getIdByName(this.panel.activity, "drawable", "game_sdk_inputbox2"));
        }
        // Returning false does not consume the event, so the view still gets its own focus and
        // click handling.
        return false;
    }
}
