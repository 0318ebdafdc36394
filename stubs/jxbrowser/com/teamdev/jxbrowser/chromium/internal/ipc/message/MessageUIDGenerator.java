// Stand-in for JxBrowser 6 (no registry serves it): only what the project calls.
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

import java.util.concurrent.atomic.AtomicInteger;

public final class MessageUIDGenerator {
  private static final AtomicInteger LAST = new AtomicInteger();

  /** @return a new id, greater than any before it */
  public static int generate() {
    return LAST.incrementAndGet();
  }
}
