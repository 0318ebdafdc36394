// Stand-in for JxBrowser 6 (no registry serves it): only what the project calls.
package com.teamdev.jxbrowser.chromium.events;

/** A page's console message; the stand-in runs no JavaScript, so none is ever sent. */
public final class ConsoleEvent {
  private final int lineNumber;
  private final String source;
  private final String level;
  private final String message;

  ConsoleEvent(int lineNumber, String source, String level, String message) {
    this.lineNumber = lineNumber;
    this.source = source;
    this.level = level;
    this.message = message;
  }

  public int getLineNumber() {
    return lineNumber;
  }

  public String getSource() {
    return source;
  }

  public String getLevel() {
    return level;
  }

  public String getMessage() {
    return message;
  }
}
