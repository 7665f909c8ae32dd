// Stand-in for the UpYun storage service, which cannot be run locally: a small HTTP server that
// answers the PUT and HEAD calls of the UpYun Java SDK (com.upyun:java-sdk) from a local folder.
package stub.upyun;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Serves "/bucket/path" from storageDir/bucket/path. Authorization, Date and mkdir headers are
 * accepted and ignored; parent folders are always created.
 */
public class UpYunServer {

	private final HttpServer server;
	private final ExecutorService executor;
	private final File storageDir;

	/** Port 0 picks a free port; see getPort. The server is bound to 127.0.0.1 only. */
	public UpYunServer(int port, File storageDir) throws IOException {
		this.storageDir = storageDir.getAbsoluteFile();
		this.server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		this.executor = Executors.newFixedThreadPool(4);
		server.setExecutor(executor);
		server.createContext("/", this::handle);
	}

	public void start() {
		server.start();
	}

	public void stop() {
		server.stop(0);
		executor.shutdown();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	private void handle(HttpExchange exchange) {
		try {
			String method = exchange.getRequestMethod();
			String path = exchange.getRequestURI().getPath();
			if (path == null || path.contains("..")) {
				exchange.sendResponseHeaders(400, -1);
				return;
			}
			File file = new File(storageDir, path);
			if ("PUT".equals(method)) {
				if (path.endsWith("/") || file.isDirectory()) {
					exchange.sendResponseHeaders(400, -1);
					return;
				}
				file.getParentFile().mkdirs();
				Files.copy(exchange.getRequestBody(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
				exchange.sendResponseHeaders(200, -1);
			} else if ("HEAD".equals(method)) {
				if (!file.isFile()) {
					exchange.sendResponseHeaders(404, -1);
					return;
				}
				exchange.getResponseHeaders().set("x-upyun-file-type", "file");
				exchange.getResponseHeaders().set("x-upyun-file-size", String.valueOf(file.length()));
				exchange.getResponseHeaders().set("x-upyun-file-date", String.valueOf(file.lastModified() / 1000));
				exchange.sendResponseHeaders(200, -1);
			} else if ("GET".equals(method)) {
				if (!file.isFile()) {
					exchange.sendResponseHeaders(404, -1);
					return;
				}
				String type = URLConnection.guessContentTypeFromName(file.getName());
				exchange.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
				exchange.sendResponseHeaders(200, file.length());
				try (OutputStream out = exchange.getResponseBody()) {
					Files.copy(file.toPath(), out);
				}
			} else {
				exchange.sendResponseHeaders(405, -1);
			}
		} catch (IOException | RuntimeException e) {
			System.err.println("UpYun stand-in: " + exchange.getRequestMethod() + " " + exchange.getRequestURI() + " failed: " + e);
			try {
				exchange.sendResponseHeaders(500, -1);
			} catch (IOException | RuntimeException alreadySent) {
				// the status line is out already; closing the exchange is all that is left
			}
		} finally {
			exchange.close();
		}
	}

	/** Arguments: [port, default 8090] [storage folder, default target/upyun]. */
	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
		File dir = new File(args.length > 1 ? args[1] : "target/upyun");
		UpYunServer server = new UpYunServer(port, dir);
		server.start();
		System.out.println("UpYun stand-in listening on http://127.0.0.1:" + server.getPort() + "/, storing under " + dir.getAbsolutePath());
	}
}
