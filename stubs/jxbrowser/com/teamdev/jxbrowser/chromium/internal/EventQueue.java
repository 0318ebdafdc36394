// Stand-in for JxBrowser 6 (no registry serves it): only what the project calls.
package com.teamdev.jxbrowser.chromium.internal;

/** Runs the engine's event callbacks; the engine, or a test, provides it. */
public interface EventQueue {
  void invokeLater(Runnable runnable);
}
