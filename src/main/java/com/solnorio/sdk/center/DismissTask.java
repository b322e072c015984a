/*
 * Timer task that closes GMcenter's dialog, and skips the close when the dialog or its window is
 * absent.
 */
package com.solnorio.sdk.center;

import java.util.TimerTask;

final class DismissTask extends TimerTask
{
  private GMcenter gmCenter;

  DismissTask(GMcenter gmCenter)
  {
    this.gmCenter = gmCenter;
  }

  @Override
  public final void run() {
    if ((gmCenter.dialog != null) && (gmCenter.dialog.getWindow() != null))
      gmCenter.dialog.dismiss();
  }
}
