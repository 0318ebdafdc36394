// Stand-in for JxBrowser 6 (no registry serves it): only what the project calls.
package com.teamdev.jxbrowser.chromium.internal.ipc.events;

import com.teamdev.jxbrowser.chromium.internal.ipc.message.Message;

public class ChannelAdapter implements ChannelListener {
  @Override
  public void onMessageReceived(Message message) {
  }
}
