// Stand-in for Apache Commons FeedParser, which no registry serves:
// the feed format the parser found, such as "RSS 2.0" or "Atom 1.0".
package org.apache.commons.feedparser;

public class FeedVersion {

	private final String name;

	public FeedVersion(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}
}
