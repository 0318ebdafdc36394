// Stand-in for JxBrowser 6 (no registry serves it): only what the project calls.
package com.teamdev.jxbrowser.chromium;

public final class BeforeURLRequestParams extends RequestParams {
  BeforeURLRequestParams(RequestParams request) {
    super(request);
  }
}
