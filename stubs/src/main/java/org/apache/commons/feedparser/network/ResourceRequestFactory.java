// Stand-in for Apache Commons FeedParser, which no registry serves:
// turns an address into a ResourceRequest.
package org.apache.commons.feedparser.network;

import java.io.IOException;
import java.net.URL;

public final class ResourceRequestFactory {

	private ResourceRequestFactory() {
	}

	/** Throws MalformedURLException (an IOException) for an address java.net.URL cannot read. */
	public static ResourceRequest getResourceRequest(String resource) throws IOException {
		if (resource == null) {
			throw new IOException("No address given");
		}
		return new ResourceRequest(new URL(resource.trim()));
	}
}
