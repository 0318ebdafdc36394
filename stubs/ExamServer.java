// Stand-in for the exam server (SBJESSecureApps), which can't be had here: a small working
// replacement that serves one exam page, its end, a pop-up and the password API on port 80.
//
//   java -cp target/securebrowser.jar stubs/ExamServer.java <password>
//
// It prints the essb:// link of its exam page (after the bare ciphertext that Encrypt logs),
// then each request that it serves.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.taldatra.securebrowser.Encrypt;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class ExamServer {
	static final String EXAM_PAGE = "<html><body><h1>Exam</h1><p>Question 1: what is 6 times 7?</p>"
			+ "<p><a href=\"/finish\">Finish the exam</a></p>"
			+ "<p><a href=\"/popup\" target=\"_blank\">Open the pop-up</a></p></body></html>";
	static final String POPUP_PAGE = "<html><body><h1>Pop-up page</h1><p>Opened from the exam.</p></body></html>";

	public static void main(String[] args) throws Exception {
		String password = args[0];
		// the link's address has no port, so the exam page and the password API are on port 80
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
		server.createContext("/", exchange -> {
			System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI());
			switch (exchange.getRequestURI().getPath()) {
			case "/exam":
				send(exchange, 200, "text/html; charset=utf-8", EXAM_PAGE);
				break;
			case "/popup":
				send(exchange, 200, "text/html; charset=utf-8", POPUP_PAGE);
				break;
			case "/finish":
				exchange.getResponseHeaders().set("Location", "/exam?SBCLOSE=1");
				send(exchange, 302, "text/plain", "");
				break;
			case "/SBJESSecureApps/api/ESSecureApps/password":
				try {
					send(exchange, 200, "application/json",
							"{\"SBPassword\": \"" + new Encrypt().encryptAndPrint(password) + "\"}");
				} catch (Exception e) {
					throw new IOException(e);
				}
				break;
			default:
				send(exchange, 404, "text/plain", "Not found");
			}
		});
		server.start();
		System.out.println("essb://" + new Encrypt().encryptAndPrint("localhost/exam"));
	}

	static void send(HttpExchange exchange, int status, String contentType, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", contentType);
		exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		exchange.getResponseBody().write(bytes);
		exchange.close();
	}
}
