// Stand-in for JxBrowser 6 (no registry serves it): only what the project calls.
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

public enum MessageType {
  ClickNotification, CloseNotification, OnNotificationClosed,
  ClearCache, OnCacheClear, ClearHttpAuthenticationCache, OnClearHttpAuthCache
}
