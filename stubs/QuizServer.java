// Stand-in for the BioApp quiz web service, for local testing only (the real server is not part of this project).
// Serves DATA_FOLDER/dataset.json and DATA_FOLDER/Images/<imageId> under http://127.0.0.1:PORT/api/App/
// and appends received statistics and highscores to DATA_FOLDER/received/statistics.jsonl and highscores.jsonl.
// Run from the project root: java stubs/QuizServer.java PORT DATA_FOLDER   (JDK 11+, no dependencies)

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;

public class QuizServer {
	private static final String BASE = "/api/App/";
	private static Path data;

	public static void main(String[] args) throws IOException {
		if (args.length != 2) {
			System.err.println("Usage: java stubs/QuizServer.java PORT DATA_FOLDER");
			System.exit(1);
		}
		int port = Integer.parseInt(args[0]);
		data = Paths.get(args[1]);
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", QuizServer::handle);
		server.start();
		System.out.println("Quiz stand-in on http://127.0.0.1:" + port + BASE + " serving " + data.toAbsolutePath());
	}

	private static void handle(HttpExchange ex) throws IOException {
		String method = ex.getRequestMethod();
		String path = ex.getRequestURI().getPath(); // decoded path; the ?SecretKey=... query is ignored
		int status;
		try {
			status = route(ex, method, path);
		} catch (Exception e) {
			e.printStackTrace();
			status = 500;
			try {
				send(ex, 500, "text/plain; charset=utf-8", "Internal error".getBytes(StandardCharsets.UTF_8));
			} catch (IOException ignored) {
				// headers were probably already sent
			}
		}
		System.out.println(method + " " + path + " " + status);
		ex.close();
	}

	private static int route(HttpExchange ex, String method, String path) throws IOException {
		String rest = path.startsWith(BASE) ? path.substring(BASE.length()) : null;
		if (rest == null) {
			return notFound(ex);
		}
		if (method.equals("GET") && rest.equals("DataSet")) {
			// read fresh on each request so the file can be edited while the server runs
			return send(ex, 200, "application/json; charset=utf-8", Files.readAllBytes(data.resolve("dataset.json")));
		}
		if (method.equals("GET") && rest.startsWith("Image/")) {
			String id = rest.substring("Image/".length());
			Path image = data.resolve("Images").resolve(id);
			if (id.isEmpty() || id.contains("/") || id.contains("..") || !Files.isRegularFile(image)) {
				return notFound(ex);
			}
			return send(ex, 200, "image/png", Files.readAllBytes(image));
		}
		if (method.equals("POST") && rest.equals("Statistic")) {
			append("statistics.jsonl", body(ex));
			return send(ex, 200, "text/plain; charset=utf-8", "OK".getBytes(StandardCharsets.UTF_8));
		}
		if (method.equals("POST") && rest.startsWith("highscore/") && rest.length() > "highscore/".length()) {
			String gamerId = rest.substring("highscore/".length()).replace("\\", "\\\\").replace("\"", "\\\"");
			append("highscores.jsonl", "{\"gamerId\":\"" + gamerId + "\",\"highscores\":" + body(ex) + "}");
			return send(ex, 200, "text/plain; charset=utf-8", "OK".getBytes(StandardCharsets.UTF_8));
		}
		return notFound(ex);
	}

	private static String body(HttpExchange ex) throws IOException {
		// trimmed so that each record stays on one line
		return new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
	}

	private static synchronized void append(String fileName, String line) throws IOException {
		Path dir = Files.createDirectories(data.resolve("received"));
		Files.write(dir.resolve(fileName), (line + "\n").getBytes(StandardCharsets.UTF_8),
				StandardOpenOption.CREATE, StandardOpenOption.APPEND);
	}

	private static int notFound(HttpExchange ex) throws IOException {
		return send(ex, 404, "text/plain; charset=utf-8", "Not found".getBytes(StandardCharsets.UTF_8));
	}

	private static int send(HttpExchange ex, int status, String contentType, byte[] bytes) throws IOException {
		ex.getResponseHeaders().set("Content-Type", contentType);
		ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length); // -1 = no body
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
		return status;
	}
}
