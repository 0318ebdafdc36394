// Stand-in for JxBrowser 6 (no registry serves it): only what the project calls.
package com.teamdev.jxbrowser.chromium;

import com.teamdev.jxbrowser.chromium.events.ConsoleListener;
import com.teamdev.jxbrowser.chromium.events.DisposeEvent;
import com.teamdev.jxbrowser.chromium.events.DisposeListener;
import com.teamdev.jxbrowser.chromium.events.FailLoadingEvent;
import com.teamdev.jxbrowser.chromium.events.FinishLoadingEvent;
import com.teamdev.jxbrowser.chromium.events.LoadAdapter;
import com.teamdev.jxbrowser.chromium.events.NetError;
import com.teamdev.jxbrowser.chromium.events.StartLoadingEvent;
import com.teamdev.jxbrowser.chromium.swing.BrowserView;
import com.teamdev.jxbrowser.chromium.swing.DefaultNetworkDelegate;

import java.awt.Rectangle;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.NoRouteToHostException;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * A browser without an engine: it fetches pages itself and shows them in its BrowserView
 * with Swing's HTML support. Loads run one at a time on the browser's own daemon thread,
 * once its view is showing; a newer load replaces one not yet begun.
 */
public class Browser {
  private static final AtomicLong REQUEST_IDS = new AtomicLong();
  private static final int MAX_REDIRECTS = 20;

  private final List<LoadAdapter> loadListeners = new CopyOnWriteArrayList<>();
  private final List<DisposeListener<Browser>> disposeListeners = new CopyOnWriteArrayList<>();
  private final MediaStreamDeviceManager mediaStreamDeviceManager = new MediaStreamDeviceManager();
  private volatile PopupHandler popupHandler;
  private volatile String url = "about:blank";
  private BrowserView view;
  private String pendingURL;
  private String html = "";
  private URL base;
  private boolean disposed;

  /**
   * Each instance starts its own daemon loader thread, whereas JxBrowser loads pages in its
   * Chromium engine.
   */
  public Browser() {
    Thread loader = new Thread(this::loadLoop, "Browser loader");
    loader.setDaemon(true);
    loader.start();
  }

  /**
   * Only records the address. The loader starts it once a BrowserView is attached and showing, and
   * a later call before then replaces it, whereas JxBrowser starts loading without waiting for a
   * view.
   */
  public synchronized void loadURL(String address) {
    pendingURL = address;
    notifyAll();
  }

  /**
   * Shows the markup directly and leaves getURL and the load listeners untouched, unlike
   * JxBrowser, where loading HTML goes through the engine and fires load events.
   */
  public void loadHTML(String content) {
    show(content, null);
  }

  public String getURL() {
    return url;
  }

  public void addLoadListener(LoadAdapter listener) {
    loadListeners.add(listener);
  }

  public void addDisposeListener(DisposeListener<Browser> listener) {
    disposeListeners.add(listener);
  }

  /** No JavaScript runs in the stand-in, so no console message ever arrives. */
  public void addConsoleListener(ConsoleListener listener) {
  }

  public void setPopupHandler(PopupHandler handler) {
    popupHandler = handler;
  }

  public MediaStreamDeviceManager getMediaStreamDeviceManager() {
    return mediaStreamDeviceManager;
  }

  /** @return http://localhost:N when --remote-debugging-port=N is among the switches, else null */
  public String getRemoteDebuggingURL() {
    for (String chromiumSwitch : BrowserPreferences.switches) {
      if (chromiumSwitch.startsWith("--remote-debugging-port=")) {
        return "http://localhost:" + chromiumSwitch.substring(chromiumSwitch.indexOf('=') + 1);
      }
    }
    return null;
  }

  /** Stops loading and tells the dispose listeners, once; may be called from any thread. */
  public void dispose() {
    synchronized (this) {
      if (disposed) {
        return;
      }
      disposed = true;
      notifyAll();
    }
    for (DisposeListener<Browser> listener : disposeListeners) {
      listener.onDisposed(new DisposeEvent<Browser>());
    }
  }

  /** Called by the BrowserView that shows this browser. */
  public synchronized void attach(BrowserView browserView) {
    view = browserView;
    view.show(html, base);
    notifyAll();
  }

  /** A link in the page was followed; one with target="_blank" opens a pop-up. */
  public void openLink(URL link, boolean newWindow, Rectangle bounds) {
    PopupHandler handler = popupHandler;
    if (!newWindow || handler == null) {
      loadURL(link.toString());
      return;
    }
    Browser popup = new Browser();
    popup.loadURL(link.toString());
    handler.handlePopup(new PopupParams()).insertBrowser(popup, bounds);
  }

  private synchronized void show(String content, URL contentBase) {
    html = content;
    base = contentBase;
    if (view != null) {
      view.show(content, contentBase);
    }
  }

  private void loadLoop() {
    while (true) {
      String address;
      synchronized (this) {
        while (!disposed && (pendingURL == null || view == null || !view.isShowing())) {
          try {
            wait(100);
          } catch (InterruptedException e) {
            return;
          }
        }
        if (disposed) {
          return;
        }
        address = pendingURL;
        pendingURL = null;
      }
      try {
        load(address);
      } catch (RuntimeException e) {
        e.printStackTrace();
      }
    }
  }

  private void load(String address) {
    url = address;
    for (LoadAdapter listener : loadListeners) {
      listener.onStartLoadingFrame(new StartLoadingEvent(this));
    }
    DefaultNetworkDelegate delegate = BrowserContext.defaultContext().getNetworkService().delegate;
    RequestParams request = new RequestParams(this, REQUEST_IDS.incrementAndGet(), "GET", address);
    String body = null;
    try {
      body = fetch(request, delegate);
      request.status = RequestStatus.SUCCESS;
      request.errorCode = NetError.OK;
    } catch (IOException | RuntimeException e) {
      request.status = RequestStatus.FAILED;
      request.errorCode = errorOf(e);
    }
    delegate.onCompleted(new RequestCompletedParams(request));
    delegate.onDestroyed(new RequestParams(request));
    url = request.url;
    synchronized (this) {
      if (disposed) {
        return;
      }
    }
    if (body != null) {
      show(body, toURL(request.url));
      for (LoadAdapter listener : loadListeners) {
        listener.onFinishLoadingFrame(new FinishLoadingEvent(this));
      }
    } else {
      // A failure shows a bare page with the error name and address, rather than Chromium's own
      // error page.
      show("<html><body><h2>" + request.errorCode + "</h2><p>" + request.url + "</p></body></html>", null);
      for (LoadAdapter listener : loadListeners) {
        listener.onFailLoadingFrame(new FailLoadingEvent(this, request.errorCode));
      }
    }
  }

  /** Makes the request, following redirects, and returns the body of the final response. */
  private static String fetch(RequestParams request, DefaultNetworkDelegate delegate) throws IOException {
    for (int redirects = 0; ; redirects++) {
      delegate.onBeforeURLRequest(new BeforeURLRequestParams(request));
      URLConnection connection = new URL(request.url).openConnection();
      Map<String, String> requestHeaders = new LinkedHashMap<>();
      requestHeaders.put("Accept", "text/html,*/*");
      requestHeaders.put("User-Agent", "SecureBrowser (JxBrowser stand-in)");
      request.headers = new HttpHeaders(requestHeaders);
      delegate.onBeforeSendHeaders(new BeforeSendHeadersParams(request));
      requestHeaders.forEach(connection::setRequestProperty);
      HttpURLConnection http = connection instanceof HttpURLConnection ? (HttpURLConnection) connection : null;
      if (http != null) {
        http.setInstanceFollowRedirects(false);
      }
      delegate.onSendHeaders(new SendHeadersParams(request));
      connection.connect();
      request.responseCode = http != null ? http.getResponseCode() : 200;
      Map<String, String> responseHeaders = new LinkedHashMap<>();
      connection.getHeaderFields().forEach((name, values) -> {
        if (name != null) {
          responseHeaders.put(name, String.join(", ", values));
        }
      });
      request.headers = new HttpHeaders(responseHeaders);
      delegate.onHeadersReceived(new HeadersReceivedParams(request));
      String location = connection.getHeaderField("Location");
      if (http != null && request.responseCode / 100 == 3 && location != null && redirects < MAX_REDIRECTS) {
        delegate.onBeforeRedirect(new BeforeRedirectParams(request));
        http.disconnect();
        request.url = new URL(new URL(request.url), location).toString();
        continue;
      }
      delegate.onResponseStarted(new ResponseStartedParams(request));
      String contentType = String.valueOf(connection.getContentType());
      request.mimeType = contentType.split(";")[0].trim();
      int charsetAt = contentType.toLowerCase().indexOf("charset=");
      request.charset = charsetAt < 0 ? "" : contentType.substring(charsetAt + 8).trim();
      InputStream in = request.responseCode >= 400 ? http.getErrorStream() : connection.getInputStream();
      byte[] data = in == null ? new byte[0] : in.readAllBytes();
      delegate.onDataReceived(new DataReceivedParams(request));
      return new String(data, request.charset.isEmpty() ? StandardCharsets.UTF_8 : Charset.forName(request.charset));
    }
  }

  private static NetError errorOf(Exception e) {
    if (e instanceof ConnectException) {
      return NetError.CONNECTION_REFUSED;
    }
    if (e instanceof UnknownHostException) {
      return NetError.NAME_NOT_RESOLVED;
    }
    if (e instanceof NoRouteToHostException || String.valueOf(e.getMessage()).contains("unreachable")) {
      return NetError.INTERNET_DISCONNECTED;
    }
    return NetError.FAILED;
  }

  private static URL toURL(String address) {
    try {
      return new URL(address);
    } catch (IOException e) {
      return null;
    }
  }
}
