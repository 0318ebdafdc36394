// Stand-in for JxBrowser 6 (no registry serves it): only what the project calls.
package com.teamdev.jxbrowser.chromium;

import com.teamdev.jxbrowser.chromium.events.NetError;

/** One network request as the browser made it; each delegate stage gets a snapshot. */
public class RequestParams {
  final Browser browser;
  final long requestId;
  final String method;
  String url;
  HttpHeaders headers;
  int responseCode;
  String mimeType = "";
  String charset = "";
  RequestStatus status;
  NetError errorCode;

  RequestParams(Browser browser, long requestId, String method, String url) {
    this.browser = browser;
    this.requestId = requestId;
    this.method = method;
    this.url = url;
  }

  RequestParams(RequestParams request) {
    this(request.browser, request.requestId, request.method, request.url);
    headers = request.headers;
    responseCode = request.responseCode;
    mimeType = request.mimeType;
    charset = request.charset;
    status = request.status;
    errorCode = request.errorCode;
  }

  public long getRequestId() {
    return requestId;
  }

  public String getMethod() {
    return method;
  }

  public String getURL() {
    return url;
  }

  public Browser getBrowser() {
    return browser;
  }
}
