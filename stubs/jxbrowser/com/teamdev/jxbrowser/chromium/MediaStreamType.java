// Stand-in for JxBrowser 6 (no registry serves it): only what the project calls.
package com.teamdev.jxbrowser.chromium;

public enum MediaStreamType {
  AUDIO_CAPTURE, VIDEO_CAPTURE
}
