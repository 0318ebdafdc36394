// Stand-in for JxBrowser 6 (no registry serves it): only what the project calls.
package com.teamdev.jxbrowser.chromium.events;

/** Receives a browser's main-frame load events, on the browser's own thread. */
public class LoadAdapter {
  public void onStartLoadingFrame(StartLoadingEvent event) {
  }

  public void onFailLoadingFrame(FailLoadingEvent event) {
  }

  public void onFinishLoadingFrame(FinishLoadingEvent event) {
  }
}
