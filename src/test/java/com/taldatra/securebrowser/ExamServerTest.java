package com.taldatra.securebrowser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The secure browser against the exam server stand-in (stubs/ExamServer.java on port 80, so run as root). */
class ExamServerTest {
	private static final String PASSWORD = "exam-password-42";
	private static final List<String> served = new CopyOnWriteArrayList<>();
	private static Process server;
	private static String link;

	@BeforeAll
	static void startExamServer() throws Exception {
		server = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
				"-cp", "target/classes", "stubs/ExamServer.java", PASSWORD).redirectErrorStream(true).start();
		BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream()));
		for (String line; link == null && (line = out.readLine()) != null;) {
			link = line.startsWith("essb://") ? line : null;
		}
		// A daemon thread keeps draining the server's output, so served grows while the tests run;
		// the CopyOnWriteArrayList lets test threads read it meanwhile.
		Thread reader = new Thread(() -> out.lines().forEach(served::add));
		reader.setDaemon(true);
		reader.start();
	}

	@AfterAll
	static void stopExamServer() {
		server.destroy();
	}

	/**
	 * Waits until the first question is visible, so each test starts from a loaded exam page.
	 */
	private static Candidate atTheExam() throws Exception {
		Candidate candidate = Candidate.start(link);
		candidate.see("Question 1: what is 6 times 7?");
		return candidate;
	}

	@Test
	void rightPasswordEndsTheProgramAfterAskingTheServer() throws Exception {
		try (Candidate candidate = atTheExam()) {
			// Clicking x asks for the password; the right one must make the program query the
			// server's password API and then end with 0.
			candidate.ask("click x");
			candidate.ask("type " + PASSWORD);
			candidate.ask("click OK");
			assertEquals(0, candidate.exitCode());
			assertTrue(served.contains("GET /SBJESSecureApps/api/ESSecureApps/password"), served.toString());
		}
	}

	@Test
	void emptyOrWrongPasswordShowsItsMessageAndCancelGoesBackToTheExam() throws Exception {
		try (Candidate candidate = atTheExam()) {
			candidate.ask("click x");
			// answer() trims the argument, so "type " sets an empty password before OK.
			candidate.ask("type ");
			candidate.ask("click OK");
			candidate.see("Password field cannot be empty");
			candidate.ask("type not-the-password");
			candidate.ask("click OK");
			candidate.see("Please Enter Correct Password");
			assertTrue(candidate.isRunning());
			candidate.ask("click CANCEL");
			candidate.see("Question 1: what is 6 times 7?");
		}
	}

	@Test
	void finishLinkRedirectedToSbcloseEndsTheProgram() throws Exception {
		try (Candidate candidate = atTheExam()) {
			// Clicks the page link with that text; the test expects the server to receive
			// /exam?SBCLOSE=1 and the program to end with 0.
			candidate.ask("link Finish the exam");
			assertEquals(0, candidate.exitCode());
			assertTrue(served.contains("GET /exam?SBCLOSE=1"), served.toString());
		}
	}

	@Test
	void popUpLinkShowsThePopUpPageInsideTheLockedFrameUntilItCloses() throws Exception {
		try (Candidate candidate = atTheExam()) {
			candidate.ask("link Open the pop-up");
			candidate.see("Pop-up page");
			String frames = candidate.ask("frames");
			// The reply looks like "screen 1920x1080, frames [1920x1080 undecorated on top]", so
			// the check requires exactly one showing frame, of the screen's size, undecorated and
			// on top.
			String screen = frames.substring("screen ".length(), frames.indexOf(','));
			assertTrue(frames.endsWith("[" + screen + " undecorated on top]"), frames);
			// Disposes the pop-up's browser, as the page's own window.close() would.
			candidate.ask("close Pop-up page");
			candidate.see("Question 1: what is 6 times 7?");
		}
	}

	@Test
	void lostConnectionShowsItsMessageAndOkEndsTheProgram() throws Exception {
		// unshare -n leaves the child without network, so loading the exam fails and the
		// lost-connection message must appear.
		try (Candidate candidate = Candidate.startWithoutNetwork(link)) {
			candidate.see("The Connection is lost due to network fluctuation or server being busy.");
			candidate.ask("click OK");
			assertEquals(0, candidate.exitCode());
		}
	}
}
