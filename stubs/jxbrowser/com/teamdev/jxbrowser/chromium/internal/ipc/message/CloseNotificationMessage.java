// Stand-in for JxBrowser 6 (no registry serves it): only what the project calls.
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

public final class CloseNotificationMessage extends Message {
  public String id;
  public int browserContextId;

  public CloseNotificationMessage() {
    super(MessageType.CloseNotification);
  }
}
