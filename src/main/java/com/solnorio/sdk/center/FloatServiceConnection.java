/*
 * Callback for binding the floating-view service. On connect it stores the service taken from the
 * FloatViewBinder in GMcenter, then shows the floating view. On disconnect it clears that
 * reference.
 */
package com.solnorio.sdk.center;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.solnorio.sdk.util.FloatViewBinder;

final class FloatServiceConnection
  implements ServiceConnection
{
  private GMcenter gmCenter;

  FloatServiceConnection(GMcenter gmCenter)
  {
    this.gmCenter = gmCenter;
  }

  @Override
  public final void onServiceConnected(ComponentName className, IBinder service) {
    this.gmCenter.mFloatViewService = ((FloatViewBinder)service).getService();

    this.gmCenter.showFloatingView();
  }

  @Override
  public final void onServiceDisconnected(ComponentName className) {
    this.gmCenter.mFloatViewService = null;
  }
}
