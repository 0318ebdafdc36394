// Stand-in for JxBrowser 6 (no registry serves it): only what the project calls.
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

public final class ClearCacheMessage extends Message {
  public int requestId;

  public ClearCacheMessage() {
    super(MessageType.ClearCache);
  }
}
