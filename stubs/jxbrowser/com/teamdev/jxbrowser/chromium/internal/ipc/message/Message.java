// Stand-in for JxBrowser 6 (no registry serves it): only what the project calls.
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

/** A message on a Channel; its public fields are its payload. */
public abstract class Message {
  private final MessageType type;

  protected Message(MessageType type) {
    this.type = type;
  }

  public MessageType getType() {
    return type;
  }
}
