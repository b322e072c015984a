/*
 * Popup dismiss listener that ToolBar passes to its web popups; a dismissal runs no action here.
 */
package com.solnorio.sdk.center;

import android.widget.PopupWindow;

final class ToolBarDismissListener
  implements PopupWindow.OnDismissListener
{
  private ToolBar toolBar;

  ToolBarDismissListener(ToolBar toolBar)
  {
  }

  @Override
  public final void onDismiss()
  {
  }
}
