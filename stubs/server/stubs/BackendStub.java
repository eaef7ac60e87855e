/*
 * Stand-in for the servers this app talks to, which are out of reach here: the scores backend
 * (ResBundle.URL_*), the team news site of Maps.NEWS_FEED_MAP and its pictures. It listens on
 * 127.0.0.1:80; the JVM's hosts file stubs/hosts points their host names at it.
 *
 * Files are served from a data folder that the caller names, by their path: for example
 * rest/newservices/getHistory, rest/services/getClassifica, rss/Roma-36.xml; a missing file
 * answers 404. The push calls keep real state per registration id: saveRegistrationId/{device}/{id}
 * registers an id, disablePushScores/{flag}/{device}/{id} and setTeamsForPush/{device}/{id}/{teams}
 * store for it, and getSettingsForUser/{id} answers what is stored, or 404 for an unknown id.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BackendStub {

	/** Per registration id: the push flag and the teams string last stored. */
	private final Map<String, String[]> mSettings = new ConcurrentHashMap<>();
	private final File mDataDir;
	private final HttpServer mServer;

	public static BackendStub start(File dataDir) throws IOException {
		return new BackendStub(dataDir);
	}

	private BackendStub(File dataDir) throws IOException {
		mDataDir = dataDir;
		mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		mServer.createContext("/", this::handle);
		mServer.start();
	}

	public void stop() {
		mServer.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getRawPath().substring(1);
		String[] parts = path.split("/", -1);
		for (int i = 0; i < parts.length; i++)
			parts[i] = URLDecoder.decode(parts[i], StandardCharsets.UTF_8);
		String call = parts.length > 2 && parts[0].equals("rest") ? parts[2] : "";
		if (call.equals("saveRegistrationId") && parts.length == 5) {
			mSettings.putIfAbsent(parts[4], new String[] { "true", "" });
			answer(exchange, 200, "OK");
		} else if (call.equals("disablePushScores") && parts.length == 6 && mSettings.containsKey(parts[5])) {
			mSettings.get(parts[5])[0] = parts[3];
			answer(exchange, 200, "OK");
		} else if (call.equals("setTeamsForPush") && parts.length == 6 && mSettings.containsKey(parts[4])) {
			mSettings.get(parts[4])[1] = parts[5];
			answer(exchange, 200, "OK");
		} else if (call.equals("getSettingsForUser") && parts.length == 4 && mSettings.containsKey(parts[3])) {
			String[] setting = mSettings.get(parts[3]);
			answer(exchange, 200, "<setting><flagPush>" + escape(setting[0]) + "</flagPush><teamsListString>"
					+ escape(setting[1]) + "</teamsListString></setting>");
		} else {
			File file = new File(mDataDir, path);
			if (path.contains("..") || !file.isFile())
				answer(exchange, 404, "Not found");
			else
				answer(exchange, 200, Files.readAllBytes(file.toPath()));
		}
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static void answer(HttpExchange exchange, int status, String text) throws IOException {
		answer(exchange, status, text.getBytes(StandardCharsets.UTF_8));
	}

	private static void answer(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
