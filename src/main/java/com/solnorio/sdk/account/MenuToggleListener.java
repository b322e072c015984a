package com.solnorio.sdk.account;

import android.view.View;

final class MenuToggleListener implements View.OnClickListener {
  private FloatView floatView;

  MenuToggleListener(FloatView paramFloatView) {
    this.floatView = paramFloatView;
  }

  @Override
  public final void onClick(View paramView) {
    if (!floatView.dragged) {
      if (floatView.menuLayout.getVisibility() == View.GONE)
        floatView.menuLayout.setVisibility(View.VISIBLE);
      else
        floatView.menuLayout.setVisibility(View.GONE);
    }
  }
}
