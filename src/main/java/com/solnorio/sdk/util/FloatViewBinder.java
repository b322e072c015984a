/*
 * Gives clients that bind in the same process direct access, through getService, to the
 * FloatViewService passed at construction.
 */
package com.solnorio.sdk.util;

import android.os.Binder;

public final class FloatViewBinder extends Binder {
	
    private FloatViewService service;

    public FloatViewBinder(FloatViewService service) {
        this.service = service;
    }

    public final FloatViewService getService() {
        return this.service;
    }
}
