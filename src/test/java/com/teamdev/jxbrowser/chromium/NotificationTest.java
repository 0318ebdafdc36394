/*
 * Checks Notification against a fake engine. EngineChannel records each message the notification
 * sends and hands messages from the test to whatever listeners are registered. The anonymous IPC
 * returns that channel as the main one and keeps the IPC listeners, so a test can remove or
 * replace the main channel itself. Passing Runnable::run makes work handed to the notification run
 * at once on the test thread, so each close event is already recorded by the next assertion.
 */
package com.teamdev.jxbrowser.chromium;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.teamdev.jxbrowser.chromium.internal.ipc.Channel;
import com.teamdev.jxbrowser.chromium.internal.ipc.IPC;
import com.teamdev.jxbrowser.chromium.internal.ipc.events.ChannelListener;
import com.teamdev.jxbrowser.chromium.internal.ipc.events.IPCChannelAdapter;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.ClickNotificationMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.CloseNotificationMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.Message;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.OnNotificationClosedMessage;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/** The test plays the engine: its IPC, main channel and event queue. */
public class NotificationTest {

	/**
	 * Shared with ChannelCacheStorageTest. sent keeps every outgoing message in order, and
	 * listeners is public so a test can check that a closed notification unregistered itself.
	 */
	public static final class EngineChannel implements Channel {
		public final List<Message> sent = new ArrayList<>();
		public final List<ChannelListener> listeners = new ArrayList<>();

		public void send(Message message) {
			sent.add(message);
		}

		public void addChannelListener(ChannelListener listener) {
			listeners.add(listener);
		}

		public void removeChannelListener(ChannelListener listener) {
			listeners.remove(listener);
		}

		public void receive(Message message) {
			// Delivers to a copy of the list, so a listener that removes itself while handling a
			// message, as a closed notification does, causes no ConcurrentModificationException.
			new ArrayList<>(listeners).forEach(listener -> listener.onMessageReceived(message));
		}
	}

	private final EngineChannel channel = new EngineChannel();
	private final List<IPCChannelAdapter> ipcListeners = new ArrayList<>();
	private final IPC ipc = new IPC() {
		public Channel getMainChannel() {
			return channel;
		}

		public void addIPCChannelListener(IPCChannelAdapter listener) {
			ipcListeners.add(listener);
		}
	};
	private final List<String> closeEvents = new ArrayList<>();

	private Notification notification(String id) {
		Notification notification = new Notification(ipc, 7, Runnable::run, null, id, "Title", "Message", "http://exam");
		// Records the id once per close event, so a duplicate event would show up as a second
		// entry.
		notification.addNotificationListener(event -> closeEvents.add(id));
		return notification;
	}

	private static OnNotificationClosedMessage closed(String id) {
		OnNotificationClosedMessage message = new OnNotificationClosedMessage();
		message.id = id;
		return message;
	}

	@Test
	void closedOnlyByItsOwnIdAndThenNeitherClickedNorClosedAgain() {
		Notification notification = notification("n1");
		notification.click();
		ClickNotificationMessage click = (ClickNotificationMessage) channel.sent.get(0);
		assertEquals("n1", click.id);
		assertEquals(7, click.browserContextId);

		channel.receive(closed("n2"));
		assertFalse(notification.isClosed());
		assertTrue(closeEvents.isEmpty());

		// The second closed message for n1 must not fire a second event, and by then the
		// notification has also left the channel.
		channel.receive(closed("n1"));
		channel.receive(closed("n1"));
		assertTrue(notification.isClosed());
		assertEquals(List.of("n1"), closeEvents);
		assertTrue(channel.listeners.isEmpty());

		assertThrows(IllegalStateException.class, notification::click);
		// Closing an already closed notification sends nothing, so the only message sent is still
		// the click.
		notification.close();
		assertEquals(1, channel.sent.size());
	}

	@Test
	void closeAsksTheEngineAndTheLossOfTheMainChannelClosesIt() {
		Notification notification = notification("n1");
		notification.close();
		CloseNotificationMessage close = (CloseNotificationMessage) channel.sent.get(0);
		assertEquals("n1", close.id);
		assertEquals(7, close.browserContextId);
		// Close only asks the engine, so the notification stays open until the engine answers.
		assertFalse(notification.isClosed());

		EngineChannel restarted = new EngineChannel();
		ipcListeners.forEach(listener -> listener.onMainChannelRemoved(channel));
		assertTrue(notification.isClosed());
		assertEquals(List.of("n1"), closeEvents);
		// The notification stays closed across the restart, and a closed message on the new main
		// channel adds no event.
		ipcListeners.forEach(listener -> listener.onMainChannelAdded(restarted));
		restarted.receive(closed("n1"));
		assertEquals(List.of("n1"), closeEvents);
	}
}
