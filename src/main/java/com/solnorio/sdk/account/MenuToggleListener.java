/*
 * Click handler on the float frame that opens or closes the menu. It ignores the click that ends a
 * drag, which FloatView.onTouch marks by setting dragged.
 */
package com.solnorio.sdk.account;

import android.view.View;

final class MenuToggleListener implements View.OnClickListener {
  private FloatView floatView;

  MenuToggleListener(FloatView floatView) {
    this.floatView = floatView;
  }

  @Override
  public final void onClick(View v) {
    if (!floatView.dragged) {
      if (floatView.menuLayout.getVisibility() == View.GONE)
        floatView.menuLayout.setVisibility(View.VISIBLE);
      else
        floatView.menuLayout.setVisibility(View.GONE);
    }
  }
}
