/*
 * Checks that ChannelCacheStorage matches each clear reply from the engine to the request that
 * caused it. EngineChannel stands in for the channel, and Runnable::run runs callbacks at once on
 * the test thread. The third argument only records "delegate", so the tests can see when it is
 * called.
 */
package com.teamdev.jxbrowser.chromium.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.teamdev.jxbrowser.chromium.NotificationTest.EngineChannel;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.ClearCacheMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.ClearHttpAuthenticationCacheMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.OnCacheClearMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.OnHttpAuthCacheClearMessage;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/** The test plays the engine: the channel and the event queue. */
class ChannelCacheStorageTest {
	private final EngineChannel channel = new EngineChannel();
	private final List<String> calls = new ArrayList<>();
	private final ChannelCacheStorage storage = new ChannelCacheStorage(channel, Runnable::run, () -> calls.add("delegate"));

	private static OnCacheClearMessage cacheCleared(int requestId) {
		OnCacheClearMessage message = new OnCacheClearMessage();
		message.requestId = requestId;
		return message;
	}

	@Test
	void cacheClearedCallbackRunsOnceAndOnlyForItsOwnRequest() {
		storage.clearCache(() -> calls.add("first"));
		storage.clearCache(() -> calls.add("second"));
		int first = ((ClearCacheMessage) channel.sent.get(0)).requestId;
		int second = ((ClearCacheMessage) channel.sent.get(1)).requestId;
		assertNotEquals(first, second);
		// The third constructor argument runs on each clearCache call, before any reply arrives.
		assertEquals(List.of("delegate", "delegate"), calls);

		channel.receive(cacheCleared(second));
		// A repeated reply for the same request runs its callback only once, and replies may come
		// in any order.
		channel.receive(cacheCleared(second));
		assertEquals(List.of("delegate", "delegate", "second"), calls);
		channel.receive(cacheCleared(first));
		assertEquals(List.of("delegate", "delegate", "second", "first"), calls);
	}

	@Test
	void httpAuthCacheClearedCallbackRunsForItsOwnRequestAndNoneAfterDispose() {
		storage.clearHttpAuthenticationCache(() -> calls.add("auth"));
		int requestId = ((ClearHttpAuthenticationCacheMessage) channel.sent.get(0)).requestId;
		OnHttpAuthCacheClearMessage other = new OnHttpAuthCacheClearMessage();
		// An id one off from the real one must not run the callback.
		other.requestId = requestId + 1;
		channel.receive(other);
		assertTrue(calls.isEmpty());
		OnHttpAuthCacheClearMessage own = new OnHttpAuthCacheClearMessage();
		own.requestId = requestId;
		channel.receive(own);
		assertEquals(List.of("auth"), calls);

		storage.clearCache(() -> calls.add("late"));
		storage.dispose();
		// Index 1 is the cache request, sent after the auth request at index 0. After dispose its
		// reply runs no callback, though the delegate had already run when clearCache was called.
		channel.receive(cacheCleared(((ClearCacheMessage) channel.sent.get(1)).requestId));
		assertEquals(List.of("auth", "delegate"), calls);
	}
}
