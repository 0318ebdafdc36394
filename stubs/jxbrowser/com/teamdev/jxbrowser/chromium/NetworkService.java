// Stand-in for JxBrowser 6 (no registry serves it): only what the project calls.
package com.teamdev.jxbrowser.chromium;

import com.teamdev.jxbrowser.chromium.swing.DefaultNetworkDelegate;

public final class NetworkService {
  volatile DefaultNetworkDelegate delegate = new DefaultNetworkDelegate();

  public void setNetworkDelegate(DefaultNetworkDelegate delegate) {
    this.delegate = delegate;
  }
}
