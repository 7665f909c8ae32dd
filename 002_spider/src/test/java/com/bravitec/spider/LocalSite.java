/*
 * Runs an HTTP server on a free loopback port and answers each request path with the bytes
 * registered for it through put, or with 404 if nothing is registered. put and putArticle return
 * the full URL to request. Bodies are kept in a concurrent map, so a test may add pages while the
 * server threads read them.
 */
package com.bravitec.spider;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.sun.net.httpserver.HttpServer;

/**
 * Serves feeds, pages and images from this machine; an unknown path answers 404.
 */
public final class LocalSite {

	private final HttpServer server;

	private final Map<String, byte[]> bodies = new ConcurrentHashMap<String, byte[]>();

	public LocalSite() throws IOException {
		// Port 0 lets the system pick a free port, and url reads it back from the bound address.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			byte[] body = bodies.get(path);
			if (body == null) {
				// A length of -1 sends the 404 with no body.
				exchange.sendResponseHeaders(404, -1);
			} else {
				// The content type follows the path: .html or the root gives UTF-8 HTML, .xml
				// gives XML, and anything else, such as /img/big.png, is sent as PNG.
				exchange.getResponseHeaders().add("Content-Type", path.endsWith(".html") || path.equals("/") ? "text/html; charset=UTF-8"
						: path.endsWith(".xml") ? "application/xml" : "image/png");
				exchange.sendResponseHeaders(200, body.length);
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(body);
				}
			}
			exchange.close();
		});
		server.start();
	}

	public String put(String path, String text) {
		return put(path, text.getBytes(StandardCharsets.UTF_8));
	}

	public String put(String path, byte[] body) {
		bodies.put(path, body);
		return url(path);
	}

	public String url(String path) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	/**
	 * An article page: navigation, the article's paragraphs with the given images, a footer.
	 */
	public String putArticle(String path, String title, String paragraph, String... imgs) {
		StringBuilder html = new StringBuilder("<html><head><title>" + title + "</title></head><body>"
				+ "<div class=\"nav\"><a href=\"/\">NAVIGATION-LINK</a></div><div class=\"article\"><h1>" + title + "</h1>");
		// Six identical text paragraphs come before the image paragraphs, so the article block
		// holds far more text than the nav or the footer.
		for (int i = 0; i < 6; i++) {
			html.append("<p>").append(paragraph).append("</p>");
		}
		for (String img : imgs) {
			html.append("<p>").append(paragraph).append(img).append("</p>");
		}
		return put(path, html.append("</div><div class=\"footer\">FOOTER-TEXT</div></body></html>").toString());
	}

	public void stop() {
		server.stop(0);
	}
}
