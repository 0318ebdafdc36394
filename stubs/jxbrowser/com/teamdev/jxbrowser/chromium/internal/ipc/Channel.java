// Stand-in for JxBrowser 6 (no registry serves it): only what the project calls.
package com.teamdev.jxbrowser.chromium.internal.ipc;

import com.teamdev.jxbrowser.chromium.internal.ipc.events.ChannelListener;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.Message;

/** A message channel to the Chromium process; the engine, or a test, provides it. */
public interface Channel {
  void send(Message message);

  void addChannelListener(ChannelListener listener);

  void removeChannelListener(ChannelListener listener);
}
