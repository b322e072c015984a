/*
 * Applies float-view changes on the float view's handler thread. Message 100, sent by AutoHideTask
 * and hide(), collapses the ball to a semi-transparent half-width icon facing its edge. Message
 * 200, sent by FloatView.onSuccess after the server config is parsed, adds the view to the window.
 */
package com.solnorio.sdk.account;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.solnorio.sdk.center.ConfigInfo;

final class FloatHandler extends Handler {
	private FloatView floatView;

	FloatHandler(FloatView floatView) {
		this.floatView = floatView;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 100: {
			// hideScheduled is cleared here, so the repeating timer collapses the ball only once
			// until scheduleAutoHide sets the flag again.
			if (this.floatView.hideScheduled) {
				this.floatView.hideScheduled = false;
				// 40 x 80 design units is half the 80-unit width of the full icon.
				this.floatView.setIconSize(40, 80);
				this.floatView.floatFrame.setAlpha(0.5F);
				// The icon variant faces the side the ball rests on, and loginType 1 picks the
				// letter images.
				if (this.floatView.onRightSide) {

					if (this.floatView.loginType == 1) {
						this.floatView.iconView.setImageResource(ConfigInfo
								.getIdByName(this.floatView.context,
										"drawable",
										"game_sdk_toolbaricon_iconright_letter"));
					} else {
						this.floatView.iconView.setImageResource(ConfigInfo
								.getIdByName(this.floatView.context,
										"drawable",
										"game_sdk_toolbaricon_iconright"));
					}
				} else {

					if (this.floatView.loginType == 1) {
						this.floatView.iconView.setImageResource(ConfigInfo
								.getIdByName(this.floatView.context,
										"drawable",
										"game_sdk_toolbaricon_iconleft_letter"));
					} else {
						this.floatView.iconView.setImageResource(ConfigInfo
								.getIdByName(this.floatView.context,
										"drawable",
										"game_sdk_toolbaricon_iconleft"));
					}

				}
				this.floatView.windowManager.updateViewLayout(this.floatView,
						this.floatView.layoutParams);
				this.floatView.menuLayout.setVisibility(View.GONE);
			}
			break;
		}
		case 200:
			this.floatView.addToWindow();
			break;
		}
		super.handleMessage(msg);
	}
}
