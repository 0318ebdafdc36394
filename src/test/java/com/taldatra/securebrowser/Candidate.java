package com.taldatra.securebrowser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.taldatra.securebrowser.security.ESSBDecrypt;
import com.teamdev.jxbrowser.chromium.Browser;
import com.teamdev.jxbrowser.chromium.swing.BrowserView;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.geom.Rectangle2D;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.AbstractButton;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.SwingUtilities;

/**
 * A candidate at the secure browser: the test side starts the program in a child JVM
 * ({@link #start}), with its own home, the given settings, and recording stand-ins for
 * gsettings, dconf and xmodmap first on the PATH; the child side ({@link #main}) runs
 * BrowserLauncher.main and does what the test asks, as a user would, answering each request
 * with a line on the standard output that it had before the program sent System.out to its log.
 */
final class Candidate implements AutoCloseable {
	/**
	 * This is the timeout on both sides: how long the test waits for the child to end, and how
	 * long the child polls for a text or component.
	 */
	private static final long WAIT_MILLIS = 60_000;
	// the program writes to the standard output too, until it sends it to its log
	private static final String REPLY = "candidate: ";

	final Path home;
	private final Process process;
	private final BufferedReader replies;
	private final PrintWriter requests;

	/** Starts the secure browser with the link; settings such as "logMode.enable=true" override remoteDebug.properties. */
	static Candidate start(String link, String... settings) throws IOException {
		return start(Files.createTempDirectory("candidate"), link, settings);
	}

	/** Starts it with the given home, which the test may have prepared. */
	static Candidate start(Path home, String link, String... settings) throws IOException {
		return new Candidate(home, List.of(), link, settings);
	}

	/** Starts it in a network namespace of its own, whose loopback is down. */
	static Candidate startWithoutNetwork(String link) throws IOException {
		return new Candidate(Files.createTempDirectory("candidate"), List.of("unshare", "-n"), link);
	}

	/**
	 * The prefix comes before the java command, so "unshare -n" runs the whole child JVM in its
	 * own namespace.
	 */
	private Candidate(Path home, List<String> prefix, String link, String... settings) throws IOException {
		this.home = home;
		Path bin = Files.createDirectories(home.resolve("bin"));
		for (String tool : new String[] { "gsettings", "dconf", "xmodmap" }) {
			Path script = bin.resolve(tool);
			Files.writeString(script, "#!/bin/sh\necho \"" + tool + " $*\" >> \"$SB_RECORD\"\n");
			script.toFile().setExecutable(true);
		}
		Path overrides = Files.createDirectories(home.resolve("overrides"));
		// The defaults are written first and the test's settings after them. When a properties
		// file is loaded, a later line with the same key wins, so "numberOfDaysLog=7" given later
		// overrides the 30 here.
		List<String> properties = new ArrayList<>(List.of("logMode.enable=false", "developmentMode.enable=false", "numberOfDaysLog=30"));
		properties.addAll(List.of(settings));
		Files.write(overrides.resolve("remoteDebug.properties"), properties);
		List<String> command = new ArrayList<>(prefix);
		// The overrides directory is first on the class path, so a lookup of
		// remoteDebug.properties finds this file before any other copy.
		command.addAll(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
				"-Duser.home=" + home, "-cp", overrides + java.io.File.pathSeparator + System.getProperty("java.class.path"),
				Candidate.class.getName(), link));
		// Standard error goes to a file, so the child never blocks on an unread pipe. Standard
		// output is read only by ask.
		ProcessBuilder builder = new ProcessBuilder(command).redirectError(home.resolve("stderr.txt").toFile());
		builder.environment().put("PATH", bin + java.io.File.pathSeparator + System.getenv("PATH"));
		builder.environment().put("SB_RECORD", home.resolve("record.txt").toString());
		builder.environment().put("HOME", home.toString()); // the hooks' shell commands write under ~
		process = builder.start();
		replies = new BufferedReader(new InputStreamReader(process.getInputStream()));
		// The writer flushes on println, so each request reaches the child at once.
		requests = new PrintWriter(process.getOutputStream(), true);
	}

	/**
	 * Blocks until a reply line arrives; there is no timeout on the read. Lines without the prefix
	 * are program output and are skipped. If the child's output ends, the exit code is reported
	 * instead of a reply.
	 */
	String ask(String request) throws IOException {
		requests.println(request);
		for (String line; (line = replies.readLine()) != null;) {
			if (line.startsWith(REPLY)) {
				return line.substring(REPLY.length());
			}
		}
		return "ended with " + exitCode();
	}

	/** Asserts that the text shows in the program's windows within a minute. */
	void see(String text) throws IOException {
		assertEquals("seen", ask("see " + text));
	}

	/**
	 * Asserts that the child ends within WAIT_MILLIS, then returns its exit value.
	 */
	int exitCode() {
		try {
			assertTrue(process.waitFor(WAIT_MILLIS, TimeUnit.MILLISECONDS), "the program did not end");
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
		return process.exitValue();
	}

	boolean isRunning() {
		return process.isAlive();
	}

	/** The lines of the session log that decrypt, decrypted, and the others as they are. */
	String log() throws IOException {
		// Reads every file in the log directory, in the order Files.list gives them, which is not
		// specified.
		try (Stream<Path> logs = Files.list(home.resolve("SecureBrowser-Log"))) {
			List<String> lines = new ArrayList<>();
			for (Path log : logs.collect(Collectors.toList())) {
				for (String line : Files.readAllLines(log)) {
					try {
						// A line that fails to decrypt is kept as it stands.
						lines.add(ESSBDecrypt.decrypt(line));
					} catch (Exception notEncrypted) {
						lines.add(line);
					}
				}
			}
			return String.join("\n", lines);
		}
	}

	/** What the stand-in gsettings, dconf and xmodmap were asked, one call a line. */
	String recorded() throws IOException {
		Path record = home.resolve("record.txt");
		return Files.exists(record) ? Files.readString(record) : "";
	}

	@Override
	public void close() {
		process.destroyForcibly();
	}

	// ---- the child side ----

	public static void main(String[] args) throws Exception {
		// This keeps the real standard output before BrowserLauncher redirects System.out to its
		// log. All replies go here.
		PrintStream out = System.out;
		AtomicInteger wheelOrButton4 = new AtomicInteger();
		// The listener is registered before the program starts, so no mouse event from the robot
		// is missed. The count covers the whole run.
		Toolkit.getDefaultToolkit().addAWTEventListener(event -> {
			// on X11 the robot's button 4 arrives as a press of button 4, or as a wheel turn
			if (event.getID() == java.awt.event.MouseEvent.MOUSE_WHEEL || event.getID() == java.awt.event.MouseEvent.MOUSE_PRESSED
					&& ((java.awt.event.MouseEvent) event).getButton() == 4) {
				wheelOrButton4.incrementAndGet();
			}
		}, AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_WHEEL_EVENT_MASK);
		// Answers requests one at a time, in order, with exactly one reply line each. After an
		// exception it replies once with "failed" and stops. Any later ask then waits until the
		// child ends.
		Thread server = new Thread(() -> {
			try {
				BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
				for (String request; (request = in.readLine()) != null;) {
					out.println(REPLY + answer(request, wheelOrButton4));
				}
			} catch (Exception e) {
				out.println(REPLY + "failed: " + e);
			}
		});
		// A daemon thread, so it does not keep the JVM alive once the program's own threads have
		// ended.
		server.setDaemon(true);
		server.start();
		BrowserLauncher.main(args);
	}

	private static String answer(String request, AtomicInteger wheelOrButton4) throws Exception {
		// The verb is the first word and the argument is the rest, trimmed. "type " therefore
		// gives an empty argument and empties the password field.
		String verb = request.split(" ", 2)[0];
		String argument = request.substring(verb.length()).trim();
		switch (verb) {
		case "see":
			// Polls every 200 ms. On timeout it replies with every text shown, on one line.
			long until = System.currentTimeMillis() + WAIT_MILLIS;
			while (!texts().contains(argument)) {
				if (System.currentTimeMillis() > until) {
					return "missing, shown: " + texts().replace('\n', ' ');
				}
				Thread.sleep(200);
			}
			return "seen";
		case "click":
			// Takes the first showing button whose text equals the argument exactly.
			AbstractButton button = (AbstractButton) find(c -> c instanceof AbstractButton && argument.equals(((AbstractButton) c).getText()));
			SwingUtilities.invokeAndWait(button::doClick);
			return "clicked";
		case "type":
			JPasswordField field = (JPasswordField) find(c -> c instanceof JPasswordField);
			SwingUtilities.invokeAndWait(() -> field.setText(argument));
			return "typed";
		case "link":
			JEditorPane page = (JEditorPane) find(c -> c instanceof JEditorPane && text(c).contains(argument));
			Point[] at = new Point[1];
			SwingUtilities.invokeAndWait(() -> {
				try {
					// Gets the rectangle of the link's second character. Its left edge lies inside
					// the link text, and its vertical centre is on the line.
					Rectangle2D r = page.modelToView2D(text(page).indexOf(argument) + 1);
					Point screen = page.getLocationOnScreen();
					// Page coordinates are turned into screen coordinates, because the Robot moves
					// the real pointer.
					at[0] = new Point(screen.x + (int) r.getX(), screen.y + (int) r.getCenterY());
				} catch (Exception e) {
					throw new IllegalStateException(e);
				}
			});
			// A real click through the window system, so the page handles it as it would a user's
			// click.
			Robot robot = new Robot();
			robot.mouseMove(at[0].x, at[0].y);
			robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
			robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
			return "clicked";
		case "close":
			// the pop-up page closes itself (window.close(), which the stand-in can't run): its browser is disposed
			Component shown = find(c -> c instanceof JEditorPane && text(c).contains(argument));
			// Reaches BrowserView's private field named "browser" by reflection. This depends on
			// that field name.
			Field browser = BrowserView.class.getDeclaredField("browser");
			browser.setAccessible(true);
			((Browser) browser.get(SwingUtilities.getAncestorOfClass(BrowserView.class, shown))).dispose();
			return "closed";
		case "press":
			Robot keys = new Robot();
			for (String key : argument.split(" ")) {
				// Key names are the suffixes of KeyEvent's VK_ constants, e.g. "F4" gives VK_F4.
				// An unknown name throws and ends the request server.
				int code = KeyEvent.class.getField("VK_" + key).getInt(null);
				keys.keyPress(code);
				keys.keyRelease(code);
				keys.delay(50);
			}
			// Waits 500 ms after the last key so that the program's reaction is counted. The count
			// returned is the total since start.
			keys.delay(500);
			return "button 4 pressed " + wheelOrButton4.get() + " times";
		case "frames":
			List<String> frames = new ArrayList<>();
			SwingUtilities.invokeAndWait(() -> {
				for (Frame frame : Frame.getFrames()) {
					if (frame.isShowing()) {
						// Each frame is described as "WxH", plus " undecorated" and " on top"
						// where they apply. The tests compare this text literally.
						frames.add(frame.getWidth() + "x" + frame.getHeight() + (frame.isUndecorated() ? " undecorated" : "")
								+ (frame.isAlwaysOnTop() ? " on top" : ""));
					}
				}
			});
			Toolkit toolkit = Toolkit.getDefaultToolkit();
			return "screen " + toolkit.getScreenSize().width + "x" + toolkit.getScreenSize().height + ", frames " + frames;
		default:
			return "unknown request " + request;
		}
	}

	// what a user sees: the texts of the labels, buttons and pages that are showing and have a size
	private static String texts() throws Exception {
		// Built on the event dispatch thread, because Swing components are read there.
		StringBuilder texts = new StringBuilder();
		SwingUtilities.invokeAndWait(() -> {
			for (Window window : Window.getWindows()) {
				visible(window).forEach(c -> texts.append(text(c)).append('\n'));
			}
		});
		return texts.toString();
	}

	/**
	 * Polls every 200 ms for up to WAIT_MILLIS and returns the first match in window order. On
	 * timeout it throws with the texts shown.
	 */
	private static Component find(java.util.function.Predicate<Component> wanted) throws Exception {
		long until = System.currentTimeMillis() + WAIT_MILLIS;
		while (System.currentTimeMillis() < until) {
			List<Component> found = new ArrayList<>();
			SwingUtilities.invokeAndWait(() -> {
				for (Window window : Window.getWindows()) {
					visible(window).filter(wanted).forEach(found::add);
				}
			});
			if (!found.isEmpty()) {
				return found.get(0);
			}
			Thread.sleep(200);
		}
		throw new IllegalStateException("nothing shown is wanted: " + texts().replace('\n', ' '));
	}

	private static Stream<Component> visible(Component component) {
		// A hidden or zero-sized component is skipped together with everything inside it.
		if (!component.isShowing() || component.getWidth() == 0 || component.getHeight() == 0) {
			return Stream.empty();
		}
		Stream<Component> children = component instanceof Container
				? Stream.of(((Container) component).getComponents()).flatMap(Candidate::visible)
				: Stream.empty();
		return Stream.concat(Stream.of(component), children);
	}

	private static String text(Component component) {
		try {
			if (component instanceof JEditorPane) {
				JEditorPane page = (JEditorPane) component;
				// The document's plain text, not its HTML markup.
				return page.getDocument().getText(0, page.getDocument().getLength());
			}
		} catch (Exception e) {
			return "";
		}
		if (component instanceof JLabel) {
			// String.valueOf turns a label without text into "null".
			return String.valueOf(((JLabel) component).getText());
		}
		return component instanceof AbstractButton ? ((AbstractButton) component).getText() : "";
	}
}
