/*
 * Popup dismiss listener that calls payGoBack on GMcenter's static payListeners whenever the popup
 * closes.
 */
package com.solnorio.sdk.center;

import android.widget.PopupWindow;

final class PayDismissListener
  implements PopupWindow.OnDismissListener
{
  private GMcenter gmCenter;

  PayDismissListener(GMcenter gmCenter)
  {
  }

  @Override
  public final void onDismiss()
  {
    GMcenter.payListeners.payGoBack();
  }
}
