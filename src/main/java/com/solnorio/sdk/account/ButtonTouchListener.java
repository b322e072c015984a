/*
 * Gives a view on the password recovery screen a pressed look. On touch-down its background
 * becomes the clicked input-box drawable, and on touch-up it goes back to the normal one; both are
 * looked up by name through the owner's activity.
 */
package com.solnorio.sdk.account;

import android.view.MotionEvent;
import android.view.View;

final class ButtonTouchListener implements View.OnTouchListener {
    private PasswordRecoverView owner;

    ButtonTouchListener(PasswordRecoverView view) {
        this.owner = view;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            view.setBackgroundResource(com.solnorio.sdk.center.ConfigInfo.getIdByName(this.owner.activity, "drawable", "game_sdk_inputbox2_click"));
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            view.setBackgroundResource(com.solnorio.sdk.center.ConfigInfo.getIdByName(this.owner.activity, "drawable", "game_sdk_inputbox2"));
        }
        // Returning false leaves the event unconsumed, so the view's own click handling still runs
        // after the background swap.
        return false;
    }
}
