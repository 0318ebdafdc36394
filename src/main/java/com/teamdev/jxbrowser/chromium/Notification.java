package com.teamdev.jxbrowser.chromium;

import com.teamdev.jxbrowser.chromium.events.NotificationEvent;
import com.teamdev.jxbrowser.chromium.events.NotificationListener;
import com.teamdev.jxbrowser.chromium.internal.EventQueue;
import com.teamdev.jxbrowser.chromium.internal.ipc.Channel;
import com.teamdev.jxbrowser.chromium.internal.ipc.IPC;
import com.teamdev.jxbrowser.chromium.internal.ipc.events.ChannelAdapter;
import com.teamdev.jxbrowser.chromium.internal.ipc.events.ChannelListener;
import com.teamdev.jxbrowser.chromium.internal.ipc.events.IPCChannelAdapter;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.ClickNotificationMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.CloseNotificationMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.Message;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.MessageType;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.OnNotificationClosedMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents a web notification object.
 */
public final class Notification {
  /**
   * Notification identifier.
   */
  private final String id;

  /**
   * The type of the notification.
   */
  private final NotificationType type;

  /**
   * The identifier of the browser context notification belongs to.
   */
  private final int browserContextId;

  /**
   * The title of the notification.
   */
  private final String title;

  /**
   * Notification message.
   */
  private final String message;

  /**
   * The URL which the notification belongs to.
   */
  private final String url;

  /**
   * User registered notification listeners.
   */
  private final List<NotificationListener> listeners;

  /**
   * Listens for "notification closed" event.
   */
  private final ChannelListener channelListener;

  private final EventQueue eventQueue;
  private Channel mainChannel;
  private boolean closed;

  /**
   * Registers with the IPC so this notification can follow the main channel as it appears and
   * disappears.
   */
  Notification(IPC ipc, int browserContextId, EventQueue eventQueue, NotificationType type,
               String id, String title, String message, String url) {
    this.browserContextId = browserContextId;
    this.id = id;
    this.type = type;
    this.title = title;
    this.message = message;
    this.url = url;
    this.eventQueue = eventQueue;

    channelListener = new ClosedMessageListener();
    listeners = new ArrayList<NotificationListener>();
    // The main channel may not exist yet; in that case the listener is attached later, in
    // onMainChannelAdded.
    mainChannel = ipc.getMainChannel();
    if (mainChannel != null) {
      mainChannel.addChannelListener(channelListener);
    }
    // Without this adapter the notification would not see a replaced main channel or be marked
    // closed when the channel goes away.
    ipc.addIPCChannelListener(new MainChannelAdapter());
  }

  /**
   * @return The type of the notification.
   */
  public NotificationType getType() {
    return type;
  }

  /**
   * @return Notification title.
   */
  public String getTitle() {
    return title;
  }

  /**
   * @return Notification message.
   */
  public String getMessage() {
    return message;
  }

  /**
   * @return The URL which the notification belongs to.
   */
  public String getURL() {
    return url;
  }

  /**
   * @return {@code true} if the notification has been closed, otherwise - {@code false}
   */
  public boolean isClosed() {
    return closed;
  }

  /**
   * @return The list of all registered notification listeners.
   */
  public List<NotificationListener> getNotificationListeners() {
    // Returns a copy, so changes by the caller do not affect the registered listeners.
    return new ArrayList<NotificationListener>(listeners);
  }

  /**
   * Adds the specified notification listener. If the notification listener have already
   * added it will be ignored.
   *
   * @param listener The listener to add.
   */
  public void addNotificationListener(NotificationListener listener) {
    // Duplicates are detected with equals, so each listener is notified at most once per event.
    if (!listeners.contains(listener)) {
      listeners.add(listener);
    }
  }

  /**
   * Removes the pointed notification listener.
   *
   * @param listener The listener to the remove.
   */
  public void removeNotificationListener(NotificationListener listener) {
    listeners.remove(listener);
  }

  /**
   * Sends a request to close the notification if it hasn't been closed yet.
   */
  public void close() {
    // This only sends a request: the closed flag is set when OnNotificationClosed arrives, so
    // calling this again before then sends another request.
    if (!isClosed()) {
      final CloseNotificationMessage message = new CloseNotificationMessage();
      message.id = id;
      message.browserContextId = browserContextId;
      mainChannel.send(message);
    }
  }

  /**
   * Sends message to simulate notification click.
   *
   * @throws java.lang.IllegalStateException if the notification has been already closed.
   */
  public void click() {
    if (isClosed()) {
      throw new IllegalStateException("Notification has been already closed");
    }
    final ClickNotificationMessage message = new ClickNotificationMessage();
    message.id = id;
    message.browserContextId = browserContextId;
    mainChannel.send(message);
  }

  /**
   * Tracks the main channel and marks the notification as closed when the channel is removed.
   */
  final class MainChannelAdapter extends IPCChannelAdapter {
    /**
     * Both listener and channel removal can close the notification; the closed flag makes onClose
     * fire only once.
     */
    private Notification notification = Notification.this;

    @Override
    public void onMainChannelAdded(final Channel channel) {
      channel.addChannelListener(notification.channelListener);
      notification.mainChannel = channel;
    }

    @Override
    public void onMainChannelRemoved(final Channel channel) {
      // Removing the main channel closes the notification, because no further close message can
      // arrive for it.
      if (!notification.closed) {
        notification.closed = true;
        final NotificationEvent event = new NotificationEvent(notification);
        // Listeners are read at dispatch time and run later on the event queue, all sharing one
        // event object.
        for (final NotificationListener listener : notification.getNotificationListeners()) {
          notification.eventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
              listener.onClose(event);
            }
          });
        }
        // Detaches from the channel being removed, since this notification no longer needs its
        // messages.
        notification.mainChannel.removeChannelListener(notification.channelListener);
      }
      // Cleared even if already closed; a later onMainChannelAdded assigns the new channel.
      notification.mainChannel = null;
    }
  }

  final class ClosedMessageListener extends ChannelAdapter {
    private Notification notification = Notification.this;

    @Override
    public void onMessageReceived(final Message message) {
      final MessageType type = message.getType();
      if (type == MessageType.OnNotificationClosed) {
        final OnNotificationClosedMessage closedMessage = (OnNotificationClosedMessage) message;
        // All notifications listen on the same channel, so only the message carrying this id
        // applies.
        if (closedMessage.id.equals(notification.id)) {
          if (!notification.closed) {
            notification.closed = true;
            final NotificationEvent event = new NotificationEvent(notification);
            for (final NotificationListener listener : notification.getNotificationListeners()) {
              notification.eventQueue.invokeLater(new Runnable() {
                @Override
                public void run() {
                  listener.onClose(event);
                }
              });
            }
            // Once closed, this notification stops listening to the main channel.
            notification.mainChannel.removeChannelListener(notification.channelListener);
          }
        }
      }
    }
  }
}
