package com.solnorio.sdk.account;

import android.content.SharedPreferences;

import com.solnorio.sdk.center.GMcenter;
import com.solnorio.sdk.listener.PopWindowInterface;

/**
 * Close callback that keeps the window open while real-name verification is mandatory and
 * unfinished, and saves the no-remind choice.
 */
final class PopWindowCallbackWithTips implements PopWindowInterface {
  private AccountSecurityWindow owner;

  /**
   * Constructor for the final callback class.
   *
   * @param owner The AccountSecurityWindow instance to manage.
   */
  PopWindowCallbackWithTips(AccountSecurityWindow owner) {
    this.owner = owner;
  }

  /**
   * Implementation of the backbuttonclick method from PopWindowInterface.
   * Dismisses the pop-up window and checks the login status.
   */
  @Override
  public final void backbuttonclick() {
    this.owner.popupWindow.dismiss();
    this.owner.gameCenter.checkLogin();
  }

  /**
   * Implementation of the closewindow method from PopWindowInterface.
   * Handles logic for the "no tips" setting and real-name verification, then dismisses
   * the window.
   */
  @Override
  public final void closewindow() {
    // Check if the user requires mandatory ID verification (ShiMing) and is not yet
    // verified.
    if (GMcenter.getConfigInfo().getShimingOpen() == 2 && GMcenter.getConfigInfo().getShimingStatus() == 0) {
      // Notify user that ID verification is mandatory and prevent closure.
      this.owner.postResult(4002, "根据文化部规定,必须实名认证才能进入游戏,请先实名认证");
      // Returning here leaves the window open and does not save the no-remind choice.
      return;
    } 
    
    // Check if the "do not remind" checkbox is checked.
    else if (this.owner.noRemindCheck.isChecked()) {
      // Save the state to SharedPreferences to prevent future popups.
      SharedPreferences.Editor editor = this.owner.activity.getSharedPreferences("notips", 0).edit();
      // The flag is stored as the string "1". commit() writes synchronously before the dismiss. An
      // unchecked box does not remove a value saved earlier.
      editor.putString("notips", "1");
      editor.commit();
    }
    
    // Dismiss the pop-up window.
    this.owner.popupWindow.dismiss();
  }
}
