/*
 * Starts the secure browser in child JVMs through Candidate and checks what a user and the desktop
 * would see. The checks cover the demo page, exam pages from an in-process HttpServer, the session
 * log, the recorded desktop tool calls, blacklisted apps, invalid links, reloading after a failed
 * load, development mode and the Shift/F4 mouse mapping. Exam links are built with Encrypt, which
 * the program's ESSBDecrypt reverses, so each test can point the program at a server on a port of
 * its choosing.
 */
package com.taldatra.securebrowser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;

/** The secure browser started as main starts it, in a child JVM under the test's display. */
class SecureBrowserTest {
	private static final String EXAM_PAGE = "<html><body><h1>Exam of the test</h1></body></html>";

	private final AtomicInteger examRequests = new AtomicInteger();

	/**
	 * Serves EXAM_PAGE under /exam and counts the requests, so a test can tell how many loads
	 * reached it; port 0 lets the system pick a free port.
	 */
	private HttpServer examServer(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/exam", exchange -> {
			examRequests.incrementAndGet();
			byte[] body = EXAM_PAGE.getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		return server;
	}

	private static String linkTo(String address) throws Exception {
		// encryptAndPrint also prints the ciphertext to the test's own output.
		return "essb://" + new Encrypt().encryptAndPrint(address);
	}

	@Test
	void demoLinkOpensDemoPageFullScreenWithKeysLockedAndXRestoresThemAndEndsWithoutPassword() throws Exception {
		// The ISDEMO link needs no server; it opens the demo page.
		try (Candidate candidate = Candidate.start("essb://ISDEMO")) {
			candidate.see("Lockdown Browser Launched Successfully");
			String frames = candidate.ask("frames");
			String screen = frames.substring("screen ".length(), frames.indexOf(','));
			assertTrue(frames.endsWith("[" + screen + " undecorated on top]"), frames);
			String atStart = candidate.recorded();
			for (String disabling : new String[] { "dconf dump /\n", "xmodmap -e keycode  9 = \n", "xmodmap -e keycode  133 = \n",
					"xmodmap -e pointer = 1 2 99\n", "gsettings set org.gnome.desktop.wm.keybindings switch-applications ['disabled']\n" }) {
				assertTrue(atStart.contains(disabling), "not run at start: " + disabling);
			}
			// The dconf dump taken at start must not be loaded back before the end.
			assertFalse(atStart.contains("dconf load /"), atStart);

			candidate.ask("click x");
			assertEquals(0, candidate.exitCode());
			// Only what was recorded after the x click counts as the end calls.
			String atEnd = candidate.recorded().substring(atStart.length());
			for (String enabling : new String[] { "xmodmap -e keycode  9 = Escape NoSymbol Escape\n",
					"xmodmap -e keycode  133 = Super_L NoSymbol Super_L\n", "xmodmap -e pointer = 1 2 3\n", "dconf load /\n" }) {
				assertTrue(atEnd.contains(enabling), "not run at the end: " + enabling);
			}
		}
	}

	@Test
	void examLinkLoadsItsPageAndTheLogHoldsTheStartAndEachRequestStageEncryptedAndOldLogsGo() throws Exception {
		HttpServer server = examServer(0);
		String link = linkTo("localhost:" + server.getAddress().getPort() + "/exam");
		Path home = Files.createTempDirectory("candidate");
		Path logs = Files.createDirectories(home.resolve("SecureBrowser-Log"));
		long day = TimeUnit.DAYS.toMillis(1);
		// old.txt is 8 days old and recent.txt 6 days old, on either side of numberOfDaysLog=7, so
		// only the older file should be deleted at start.
		Files.writeString(logs.resolve("old.txt"), "").toFile().setLastModified(System.currentTimeMillis() - 8 * day);
		Files.writeString(logs.resolve("recent.txt"), "").toFile().setLastModified(System.currentTimeMillis() - 6 * day);
		try (Candidate candidate = Candidate.start(home, link, "logMode.enable=true", "numberOfDaysLog=7")) {
			candidate.see("Exam of the test");
			assertFalse(Files.exists(logs.resolve("old.txt")));
			assertTrue(Files.exists(logs.resolve("recent.txt")));
			assertEquals(1, examRequests.get());
			assertTrue(candidate.isRunning());
			String log = candidate.log();
			// log() decrypts every line that decrypts, so these texts are matched in plaintext:
			// the launch link after "encrypt", the system details, and each request stage of the
			// one exam load.
			for (String logged : new String[] { "encrypt" + link, "java.specification.version=17", "bandwidth=", "RAM Size=",
					"onBeforeURLRequest:", "RequestID:1", "Method:GET", "url:http://localhost:" + server.getAddress().getPort() + "/exam",
					"onBeforeSendHeaders:", "onSendHeaders:", "onHeadersReceived:", "onResponseStarted:", "RequestID1",
					"ResponseCode:200", "onDataReceived:", "Charset:utf-8", "MimeType:text/html", "onCompleted:", "Status:SUCCESS",
					"onCompleted:statusSUCCESS", "onCompleted:ecOK", "onDestroyed:" }) {
				assertTrue(log.contains(logged), "not logged: " + logged);
			}
		} finally {
			server.stop(0);
		}
	}

	@Test
	void runningBlacklistedAppIsKilledOnYesAndNoEndsTheProgram() throws Exception {
		// A copy of /bin/sleep, under a name the program reports as blacklisted, runs for 120 s as
		// a visible process.
		Path zoom = Files.copy(Path.of("/bin/sleep"), Files.createTempDirectory("apps").resolve("zoom"), StandardCopyOption.COPY_ATTRIBUTES);
		Process app = new ProcessBuilder(zoom.toString(), "120").start();
		try {
			try (Candidate candidate = Candidate.start("essb://ISDEMO")) {
				// The first run answers No, which must end the program with 0 and leave the app
				// alive; the second run answers Yes, which must end the app within 10 s while the
				// demo page loads.
				candidate.see("The following applications [zoom]are running,");
				candidate.ask("click No");
				assertEquals(0, candidate.exitCode());
				assertTrue(app.isAlive());
			}
			try (Candidate candidate = Candidate.start("essb://ISDEMO")) {
				candidate.ask("click Yes");
				candidate.see("Lockdown Browser Launched Successfully");
				assertTrue(app.waitFor(10, TimeUnit.SECONDS), "zoom still runs");
			}
		} finally {
			app.destroy();
		}
	}

	@Test
	void linkThatIsNoEssbLinkOrCannotBeDecryptedShowsInvalidURLPage() throws Exception {
		for (String link : new String[] { "http://localhost/exam", "essb://bm90IGVuY3J5cHRlZA" }) {
			try (Candidate candidate = Candidate.start(link)) {
				candidate.see("Invalid URL");
			}
		}
	}

	@Test
	void failedLoadIsLoggedAndLoadedAgainUntilThePageAppears() throws Exception {
		int port;
		// Binding port 0 and closing the socket yields a port with nothing listening, so the first
		// load is refused.
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		try (Candidate candidate = Candidate.start(linkTo("localhost:" + port + "/exam"))) {
			candidate.see("CONNECTION_REFUSED");
			assertTrue(candidate.log().contains("Main frame has failed loading: http://localhost:" + port + "/examCONNECTION_REFUSED"));
			// The server starts on that port only after the failure was shown and logged, so the
			// page can only appear through a reload.
			HttpServer server = examServer(port);
			try {
				long started = System.nanoTime();
				candidate.see("Exam of the test");
				// reloaded 10 s after the failure, not after the browser's thread slept through all the retries
				assertTrue(System.nanoTime() - started < TimeUnit.SECONDS.toNanos(25));
			} finally {
				server.stop(0);
			}
		}
	}

	@Test
	void developmentModeOpensTheDevToolsAddressBesideAn800x700ExamWindow() throws Exception {
		// Overrides the developmentMode.enable=false default that Candidate writes.
		try (Candidate candidate = Candidate.start("essb://ISDEMO", "developmentMode.enable=true")) {
			candidate.see("Lockdown Browser Launched Successfully");
			candidate.see("http://localhost:9222");
			String frames = candidate.ask("frames");
			// Expects the exam frame at 800x700, undecorated, beside a second frame of 900x800.
			assertTrue(frames.contains("800x700 undecorated") && frames.contains("900x800"), frames);
		}
	}

	@Test
	void shiftFourTimesOrF4PressesMouseButton4() throws Exception {
		try (Candidate candidate = Candidate.start("essb://ISDEMO")) {
			candidate.see("Lockdown Browser Launched Successfully");
			// The count is cumulative across requests: three Shifts give none, a fourth Shift
			// gives the first press, and F4 gives the second.
			assertEquals("button 4 pressed 0 times", candidate.ask("press SHIFT SHIFT SHIFT"));
			assertEquals("button 4 pressed 1 times", candidate.ask("press SHIFT"));
			assertEquals("button 4 pressed 2 times", candidate.ask("press F4"));
		}
	}
}
