package com.solnorio.sdk.account;

import android.view.View;

/**
 * Listener that handles the setting button click.
 */
final class SettingClickListener implements View.OnClickListener {
   /**
    * Package-visible and final so SettingCallback can reach the window as owner.owner.
    */
   final AccountSecurityWindow owner;

   /**
    * Constructor for the listener.
    *
    * @param owner The AccountSecurityWindow instance.
    */
   SettingClickListener(AccountSecurityWindow owner) {
      this.owner = owner;
   }

   /**
    * Handles the click event for the setting button.
    * Launches the RealNameDialog.
    *
    * @param v The view that was clicked.
    */
   @Override
   public final void onClick(View v) {
      // Start the dialog. Callback handles the result.
      new RealNameDialog(this.owner.activity, new SettingCallback(this));
   }
}
