// Stand-in for Apache Commons FeedParser, which no registry serves:
// one address to fetch, over HTTP(S) or any other scheme java.net.URL knows.
package org.apache.commons.feedparser.network;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class ResourceRequest {

	private static final int TIMEOUT_MS = 60000;
	private static final int MAX_REDIRECTS = 5;
	private static final String USER_AGENT = "Mozilla/5.0 (compatible; spider feed fetcher)";

	private final URL url;

	public ResourceRequest(URL url) {
		this.url = url;
	}

	public URL getURL() {
		return url;
	}

	/**
	 * Opens the address, following up to five redirects (also from http to https, which
	 * HttpURLConnection alone will not do). A status of 400 or more throws IOException.
	 */
	public InputStream getInputStream() throws IOException {
		URL current = url;
		for (int redirects = 0;; redirects++) {
			URLConnection conn = current.openConnection();
			conn.setConnectTimeout(TIMEOUT_MS);
			conn.setReadTimeout(TIMEOUT_MS);
			conn.setRequestProperty("User-Agent", USER_AGENT);
			if (!(conn instanceof HttpURLConnection)) {
				return conn.getInputStream();
			}
			HttpURLConnection http = (HttpURLConnection) conn;
			http.setInstanceFollowRedirects(false);
			int status = http.getResponseCode();
			String location = http.getHeaderField("Location");
			if (status >= 300 && status < 400 && location != null) {
				http.disconnect();
				if (redirects >= MAX_REDIRECTS) {
					throw new IOException("Too many redirects fetching " + url);
				}
				current = new URL(current, location);
				continue;
			}
			if (status >= 400) {
				http.disconnect();
				throw new IOException("HTTP " + status + " fetching " + current);
			}
			return http.getInputStream();
		}
	}
}
