/*
 * Sends cache-clearing requests over an IPC channel and runs the caller's callback on the event
 * queue once the matching reply comes back. Each request gets a generated id, and a non-null
 * callback is stored under that id. The inner listener, registered in the constructor and detached
 * only by dispose, takes the callback out of the map when a reply carrying the same id arrives.
 */
package com.teamdev.jxbrowser.chromium.internal;

import com.teamdev.jxbrowser.chromium.CacheStorage;
import com.teamdev.jxbrowser.chromium.events.Callback;
import com.teamdev.jxbrowser.chromium.internal.ipc.Channel;
import com.teamdev.jxbrowser.chromium.internal.ipc.events.ChannelListener;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.ClearCacheMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.ClearHttpAuthenticationCacheMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.Message;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.MessageType;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.MessageUIDGenerator;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.OnCacheClearMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.OnHttpAuthCacheClearMessage;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ChannelCacheStorage implements CacheStorage {

    /**
     * Pending callbacks keyed by request id, shared by both request kinds; a reply whose id has no
     * entry is ignored.
     */
    private final Map<Integer, Callback> callbacks;
    private final Channel channel;
    private final EventQueue eventQueue;
    private final CacheStorageDelegate delegate;

    private final ChannelListener channelListener;

    public ChannelCacheStorage(Channel channel, EventQueue eventQueue, CacheStorageDelegate delegate) {
        this.channel = channel;
        this.eventQueue = eventQueue;
        this.delegate = delegate;

        channelListener = new StorageChannelListener();

        this.channel.addChannelListener(channelListener);

        // Synchronized so that each put from the request methods and each remove from the listener
        // is atomic.
        callbacks = Collections.synchronizedMap(new HashMap<Integer, Callback>());
    }

    public void dispose() {
        channel.removeChannelListener(channelListener);
    }

    @Override
    public synchronized void clearCache() {
        // Passing null stores no callback, so the eventual reply is received but nothing runs.
        clearCache(null);
    }

    @Override
    public synchronized void clearCache(Callback onCacheCleared) {
        ClearCacheMessage message = new ClearCacheMessage();
        // The callback is stored before send, so it is already in the map when the reply with this
        // id is looked up.
        message.requestId = MessageUIDGenerator.generate();
        if (onCacheCleared != null) {
            callbacks.put(message.requestId, onCacheCleared);
        }
        if (delegate != null) {
            // Only full cache clearing notifies the delegate, and it does so before the request is
            // sent.
            delegate.onClearCache();
        }
        channel.send(message);
    }

    @Override
    public synchronized void clearHttpAuthenticationCache(Callback onHttpAuthCacheCleared) {
        ClearHttpAuthenticationCacheMessage message = new ClearHttpAuthenticationCacheMessage();
        message.requestId = MessageUIDGenerator.generate();
        if (onHttpAuthCacheCleared != null) {
            callbacks.put(message.requestId, onHttpAuthCacheCleared);
        }
        channel.send(message);
    }

    final class StorageChannelListener implements ChannelListener {

        @Override
        public void onMessageReceived(Message message) {
            final MessageType type = message.getType();

            if (type == MessageType.OnCacheClear) {
                final OnCacheClearMessage clearMessage = (OnCacheClearMessage) message;
                // remove both finds and drops the callback, so a repeated reply with the same id
                // finds nothing and the callback runs at most once.
                final Callback callback = callbacks.remove(clearMessage.requestId);
                if (callback != null) {
                    // The callback is deferred to the event queue instead of running on the thread
                    // that delivered the message.
                    eventQueue.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            callback.invoke();
                        }
                    });
                }
            }

            // A message has one type, so at most one of these two branches runs for it.
            if (type == MessageType.OnClearHttpAuthCache) {
                final OnHttpAuthCacheClearMessage clearMessage = (OnHttpAuthCacheClearMessage) message;
                final Callback callback = callbacks.remove(clearMessage.requestId);
                if (callback != null) {
                    eventQueue.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            callback.invoke();
                        }
                    });
                }
            }
        }
    }
}
