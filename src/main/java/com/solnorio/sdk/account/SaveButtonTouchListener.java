/*
 * Gives AccountSecurityWindow's input boxes a pressed look. Both drawables are resolved by name
 * through ConfigInfo, using the window's activity, on each touch.
 */
package com.solnorio.sdk.account;

import android.view.MotionEvent;
import android.view.View;

import com.solnorio.sdk.center.ConfigInfo;

/**
 * Shows a pressed background on an input box while a finger is down. Only the touched view v
 * changes, so one instance can serve several boxes.
 */
final class SaveButtonTouchListener implements View.OnTouchListener {
    private AccountSecurityWindow owner;

    /**
     * Constructor for the touch listener.
     * 
     * @param owner The AccountSecurityWindow instance to manage.
     */
    SaveButtonTouchListener(AccountSecurityWindow owner) {
        // Only the owner's activity is read, and only for the resource lookups.
        this.owner = owner;
    }

    /**
     * Handles touch events to change the background drawable of input fields
     * to indicate interaction.
     * 
     * @param v     The view being touched.
     * @param event The touch event.
     * @return false to allow the event to continue propagating.
     */
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Change background to 'click' state on finger down
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The id is looked up by name on each touch rather than cached, so it always comes
            // from the current activity.
            v.setBackgroundResource(ConfigInfo.getIdByName(this.owner.activity, "drawable", "game_sdk_inputbox2_click"));
        } 
        // Reset background to default state on finger up
        else if (event.getAction() == MotionEvent.ACTION_UP) {
            // Other actions, such as ACTION_MOVE or ACTION_CANCEL, leave the background as it is.
            v.setBackgroundResource(ConfigInfo.getIdByName(this.owner.activity, "drawable", "game_sdk_inputbox2"));
        }
        // Returning false leaves the event unconsumed, so the view still handles focus, cursor
        // placement and clicks.
        return false;
    }
}
