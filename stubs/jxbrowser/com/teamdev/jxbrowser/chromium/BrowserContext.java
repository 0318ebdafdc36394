// Stand-in for JxBrowser 6 (no registry serves it): only what the project calls.
package com.teamdev.jxbrowser.chromium;

public final class BrowserContext {
  private static final BrowserContext DEFAULT = new BrowserContext();
  private final NetworkService networkService = new NetworkService();

  public static BrowserContext defaultContext() {
    return DEFAULT;
  }

  public NetworkService getNetworkService() {
    return networkService;
  }
}
