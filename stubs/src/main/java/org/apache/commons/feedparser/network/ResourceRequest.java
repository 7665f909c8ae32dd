// Stand-in for Apache Commons FeedParser, which no registry serves:
// one address to fetch over HTTP.
package org.apache.commons.feedparser.network;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ResourceRequest {

	private static final int TIMEOUT_MS = 60000;

	private final URL url;

	public ResourceRequest(URL url) {
		this.url = url;
	}

	/**
	 * Opens the address, following redirects. A status of 400 or more throws IOException.
	 */
	public InputStream getInputStream() throws IOException {
		HttpURLConnection http = (HttpURLConnection) url.openConnection();
		http.setConnectTimeout(TIMEOUT_MS);
		http.setReadTimeout(TIMEOUT_MS);
		http.setRequestProperty("User-Agent", "Mozilla/5.0 (compatible; spider feed fetcher)");
		int status = http.getResponseCode();
		if (status >= 400) {
			http.disconnect();
			throw new IOException("HTTP " + status + " fetching " + url);
		}
		return http.getInputStream();
	}
}
