/*
 * Repaints the no-remind checkbox of an AccountSecurityWindow after each click, choosing between
 * the paychecked and unpaychecked drawables, which ConfigInfo resolves by name against the owner's
 * activity. The state comes from owner.noRemindCheck, not from the clicked view, so this listener
 * always repaints that one checkbox wherever it is attached.
 */
package com.solnorio.sdk.account;

import android.view.View;

import com.solnorio.sdk.center.ConfigInfo;

/**
 * Keeps the checkbox background in step with its checked state as read at click time.
 */
final class NoRemindCheckListener implements View.OnClickListener {
    /**
     * owner supplies both the checkbox and the activity used for the drawable lookup.
     */
    private AccountSecurityWindow owner;

    /**
     * Constructor for the listener.
     *
     * @param owner The AccountSecurityWindow instance containing the checkbox.
     */
    NoRemindCheckListener(AccountSecurityWindow owner) {
        this.owner = owner;
    }

    /**
     * Handles click events on the "no remind" checkbox.
     * Changes the background drawable based on the checked state.
     *
     * @param v The View being clicked.
     */
    @Override
    public final void onClick(View v) {
        // Check if the checkbox is currently checked.
        if (this.owner.noRemindCheck.isChecked()) {
            // Set the background to the "paychecked" drawable.
            this.owner.noRemindCheck.setBackgroundResource(ConfigInfo.getIdByName(this.owner.activity, "drawable", "game_sdk_paychecked"));
        } else {
            // Set the background to the "unpaychecked" drawable.
            this.owner.noRemindCheck.setBackgroundResource(ConfigInfo.getIdByName(this.owner.activity, "drawable", "game_sdk_unpaychecked"));
        }
    }
}
