// Stand-in for JxBrowser 6 (no registry serves it): only what the project calls.
package com.teamdev.jxbrowser.chromium;

import java.util.Collections;
import java.util.List;

public final class MediaStreamDeviceManager {
  /** The stand-in has no media devices. */
  public List<Object> getMediaStreamDevices(MediaStreamType type) {
    return Collections.emptyList();
  }
}
