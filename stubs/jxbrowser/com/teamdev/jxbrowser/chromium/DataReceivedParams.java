// Stand-in for JxBrowser 6 (no registry serves it): only what the project calls.
package com.teamdev.jxbrowser.chromium;

public final class DataReceivedParams extends RequestParams {
  DataReceivedParams(RequestParams request) {
    super(request);
  }

  public String getCharset() {
    return charset;
  }

  public String getMimeType() {
    return mimeType;
  }
}
