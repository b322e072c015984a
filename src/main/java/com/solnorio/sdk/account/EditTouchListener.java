/*
 * Used on input fields of the password recovery screen. Each event looks up the drawables by name
 * through the owner's activity, and only down and up actions change the background.
 */
package com.solnorio.sdk.account;

import android.view.MotionEvent;
import android.view.View;

// Swaps the input box background on press and release
final class EditTouchListener implements View.OnTouchListener {
    private PasswordRecoverView owner;

    EditTouchListener(PasswordRecoverView view) {
        this.owner = view;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            view.setBackgroundResource(com.solnorio.sdk.center.ConfigInfo.getIdByName(this.owner.activity, "drawable", "game_sdk_inputbox2_click"));
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            view.setBackgroundResource(com.solnorio.sdk.center.ConfigInfo.getIdByName(this.owner.activity, "drawable", "game_sdk_inputbox2"));
        }
        // Returning false leaves the event unconsumed, so the view's default touch handling still
        // runs.
        return false;
    }
}
