// Stand-in for JxBrowser 6 (no registry serves it): only what the project calls.
package com.teamdev.jxbrowser.chromium.swing;

import com.teamdev.jxbrowser.chromium.BeforeRedirectParams;
import com.teamdev.jxbrowser.chromium.BeforeSendHeadersParams;
import com.teamdev.jxbrowser.chromium.BeforeSendProxyHeadersParams;
import com.teamdev.jxbrowser.chromium.BeforeURLRequestParams;
import com.teamdev.jxbrowser.chromium.DataReceivedParams;
import com.teamdev.jxbrowser.chromium.HeadersReceivedParams;
import com.teamdev.jxbrowser.chromium.RequestCompletedParams;
import com.teamdev.jxbrowser.chromium.RequestParams;
import com.teamdev.jxbrowser.chromium.ResponseStartedParams;
import com.teamdev.jxbrowser.chromium.SendHeadersParams;

/**
 * Told of each stage of every request that a browser makes, on the browser's own thread.
 * The stand-in connects directly, so onBeforeSendProxyHeaders is never called.
 */
public class DefaultNetworkDelegate {
  public void onBeforeURLRequest(BeforeURLRequestParams params) {
  }

  public void onBeforeSendHeaders(BeforeSendHeadersParams params) {
  }

  public void onBeforeSendProxyHeaders(BeforeSendProxyHeadersParams params) {
  }

  public void onSendHeaders(SendHeadersParams params) {
  }

  public void onHeadersReceived(HeadersReceivedParams params) {
  }

  public void onBeforeRedirect(BeforeRedirectParams params) {
  }

  public void onResponseStarted(ResponseStartedParams params) {
  }

  public void onDataReceived(DataReceivedParams params) {
  }

  public void onCompleted(RequestCompletedParams params) {
  }

  public void onDestroyed(RequestParams params) {
  }
}
