// Stand-in for JxBrowser 6 (no registry serves it): only what the project calls.
package com.teamdev.jxbrowser.chromium;

/** The kind of a web notification; the stand-in shows none, so it names no kind. */
public enum NotificationType {
}
