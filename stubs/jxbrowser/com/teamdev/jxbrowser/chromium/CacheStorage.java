// Stand-in for JxBrowser 6 (no registry serves it): only what the project calls.
package com.teamdev.jxbrowser.chromium;

import com.teamdev.jxbrowser.chromium.events.Callback;

public interface CacheStorage {
  void clearCache();

  void clearCache(Callback onCacheCleared);

  void clearHttpAuthenticationCache(Callback onHttpAuthCacheCleared);
}
