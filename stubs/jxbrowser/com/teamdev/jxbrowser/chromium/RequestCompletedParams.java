// Stand-in for JxBrowser 6 (no registry serves it): only what the project calls.
package com.teamdev.jxbrowser.chromium;

import com.teamdev.jxbrowser.chromium.events.NetError;

public final class RequestCompletedParams extends RequestParams {
  RequestCompletedParams(RequestParams request) {
    super(request);
  }

  public int getResponseCode() {
    return responseCode;
  }

  public NetError getErrorCode() {
    return errorCode;
  }

  public RequestStatus getStatus() {
    return status;
  }
}
