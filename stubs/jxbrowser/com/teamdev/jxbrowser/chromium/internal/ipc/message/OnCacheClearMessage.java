// Stand-in for JxBrowser 6 (no registry serves it): only what the project calls.
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

public final class OnCacheClearMessage extends Message {
  public int requestId;

  public OnCacheClearMessage() {
    super(MessageType.OnCacheClear);
  }
}
