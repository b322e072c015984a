package com.solnorio.sdk.account;

import android.view.MotionEvent;
import android.view.View;

import com.solnorio.sdk.center.ConfigInfo;

/**
 * Uses the same drawables and behaviour as SaveButtonTouchListener, so a change to the box style
 * must be made in both.
 */
final class PasswordBoxTouchListener implements View.OnTouchListener {
    private AccountSecurityWindow owner;

    /**
     * Constructor for the touch listener.
     * 
     * @param owner The AccountSecurityWindow instance to manage.
     */
    PasswordBoxTouchListener(AccountSecurityWindow owner) {
        this.owner = owner;
    }

    /**
     * Handles touch events to change the background of the input box
     * to a 'clicked' state when touched and back to default when released.
     * 
     * @param v     The view that was touched.
     * @param event The motion event.
     * @return false to allow the event to continue propagating.
     */
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Change background to indicate a click
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            v.setBackgroundResource(ConfigInfo.getIdByName(this.owner.activity, "drawable", "game_sdk_inputbox2_click"));
        } 
        // Revert background when the touch is released
        else if (event.getAction() == MotionEvent.ACTION_UP) {
            v.setBackgroundResource(ConfigInfo.getIdByName(this.owner.activity, "drawable", "game_sdk_inputbox2"));
        }
        // Returning false leaves the event unconsumed, so the password box still gets focus and
        // the cursor.
        return false;
    }
}
