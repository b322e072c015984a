package com.solnorio.sdk.account;

import android.view.MotionEvent;
import android.view.View;

// Swaps the input box background on press and release
final class BindButtonTouchListener implements View.OnTouchListener {
    private BindAccountPopup panel;

    BindButtonTouchListener(BindAccountPopup bind) {
        this.panel = bind;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // 0 is ACTION_DOWN and 1 is ACTION_UP; other actions leave the background as it is.
        if (event.getAction() == 0) {
            view.setBackgroundResource(com.solnorio.sdk.center.ConfigInfo.getIdByName(this.panel.activity, "drawable", "game_sdk_inputbox2_click"));
        } else if (event.getAction() == 1) {
            view.setBackgroundResource(com.solnorio.sdk.center.ConfigInfo.getIdByName(this.panel.activity, "drawable", "game_sdk_inputbox2"));
        }
        // Returning false lets the view still handle the touch itself.
        return false;
    }
}
