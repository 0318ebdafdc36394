// Stand-in for JxBrowser 6 (no registry serves it): only what the project calls.
package com.teamdev.jxbrowser.chromium.swing;

import com.teamdev.jxbrowser.chromium.Browser;

import java.awt.BorderLayout;
import java.io.IOException;
import java.io.StringReader;
import java.net.URL;

import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;

/** Shows its browser's page with Swing's own HTML support; a clicked link goes back to the browser. */
public class BrowserView extends JPanel {
  private final JEditorPane page = new JEditorPane();
  private final HTMLEditorKit kit = new HTMLEditorKit();
  private final Browser browser;

  public BrowserView(Browser browser) {
    super(new BorderLayout());
    this.browser = browser;
    page.setEditable(false);
    page.setEditorKit(kit);
    page.addHyperlinkListener(this::linkActivated);
    add(new JScrollPane(page), BorderLayout.CENTER);
    browser.attach(this);
  }

  /** Shows the given HTML, with relative links resolved against base; used by the browser. */
  public void show(String html, URL base) {
    SwingUtilities.invokeLater(() -> {
      HTMLDocument document = (HTMLDocument) kit.createDefaultDocument();
      document.putProperty("IgnoreCharsetDirective", Boolean.TRUE);
      document.setBase(base);
      try {
        kit.read(new StringReader(html), document, 0);
      } catch (IOException | BadLocationException e) {
        e.printStackTrace();
      }
      page.setDocument(document);
    });
  }

  private void linkActivated(HyperlinkEvent event) {
    if (event.getEventType() != HyperlinkEvent.EventType.ACTIVATED || event.getURL() == null) {
      return;
    }
    AttributeSet anchor = (AttributeSet) event.getSourceElement().getAttributes().getAttribute(HTML.Tag.A);
    boolean newWindow = anchor != null && "_blank".equals(anchor.getAttribute(HTML.Attribute.TARGET));
    browser.openLink(event.getURL(), newWindow, getBounds());
  }
}
