// Stand-in for JxBrowser 6 (no registry serves it): only what the project calls.
package com.teamdev.jxbrowser.chromium.events;

/** Tells a DisposeListener that its browser has been disposed. */
public final class DisposeEvent<T> {
}
