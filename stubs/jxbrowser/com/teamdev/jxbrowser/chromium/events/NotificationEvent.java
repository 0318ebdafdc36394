// Stand-in for JxBrowser 6 (no registry serves it): only what the project calls.
package com.teamdev.jxbrowser.chromium.events;

import com.teamdev.jxbrowser.chromium.Notification;

/** Tells a NotificationListener that its notification has been closed. */
public final class NotificationEvent {
  public NotificationEvent(Notification notification) {
  }
}
