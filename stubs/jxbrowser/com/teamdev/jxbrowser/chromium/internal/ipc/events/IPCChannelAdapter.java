// Stand-in for JxBrowser 6 (no registry serves it): only what the project calls.
package com.teamdev.jxbrowser.chromium.internal.ipc.events;

import com.teamdev.jxbrowser.chromium.internal.ipc.Channel;

/** Told when the IPC's main channel comes and goes. */
public class IPCChannelAdapter {
  public void onMainChannelAdded(Channel channel) {
  }

  public void onMainChannelRemoved(Channel channel) {
  }
}
