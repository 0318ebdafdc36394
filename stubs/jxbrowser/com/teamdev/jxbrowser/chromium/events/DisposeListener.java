// Stand-in for JxBrowser 6 (no registry serves it): only what the project calls.
package com.teamdev.jxbrowser.chromium.events;

public interface DisposeListener<T> {
  void onDisposed(DisposeEvent<T> event);
}
