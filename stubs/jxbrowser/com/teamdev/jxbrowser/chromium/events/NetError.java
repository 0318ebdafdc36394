// Stand-in for JxBrowser 6 (no registry serves it): only what the project calls.
package com.teamdev.jxbrowser.chromium.events;

public enum NetError {
  OK, FAILED, CONNECTION_REFUSED, NAME_NOT_RESOLVED, INTERNET_DISCONNECTED
}
