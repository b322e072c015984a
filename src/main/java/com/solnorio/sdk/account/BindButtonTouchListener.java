/*
 * Gives an input box in the bind popup press feedback by swapping its background drawable. The
 * drawable is looked up by name through ConfigInfo against the popup's activity at each press and
 * release.
 */
package com.solnorio.sdk.account;

import android.view.MotionEvent;
import android.view.View;

// Swaps the input box background on press and release
final class BindButtonTouchListener implements View.OnTouchListener {
    /**
     * Only panel.activity is read, to resolve drawable names.
     */
    private BindAccountPopup panel;

    BindButtonTouchListener(BindAccountPopup bind) {
        this.panel = bind;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Only press and release change the background; other actions leave it as it is.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The id is resolved anew on each event; nothing is cached.
            view.setBackgroundResource(com.solnorio.sdk.center.ConfigInfo.getIdByName(this.panel.activity, "drawable", "game_sdk_inputbox2_click"));
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            view.setBackgroundResource(com.solnorio.sdk.center.ConfigInfo.getIdByName(this.panel.activity, "drawable", "game_sdk_inputbox2"));
        }
        // Returning false lets the view still handle the touch itself.
        return false;
    }
}
