// Stand-in for JxBrowser 6 (no registry serves it): only what the project calls.
package com.teamdev.jxbrowser.chromium.internal.ipc;

import com.teamdev.jxbrowser.chromium.internal.ipc.events.IPCChannelAdapter;

/** The engine's inter-process link; the engine, or a test, provides it. */
public interface IPC {
  Channel getMainChannel();

  void addIPCChannelListener(IPCChannelAdapter listener);
}
