// Stand-in for Apache Commons FeedParser, which no registry serves:
// hands out the JDOM-based parser of this stand-in.
package org.apache.commons.feedparser;

public final class FeedParserFactory {

	private FeedParserFactory() {
	}

	public static FeedParser newFeedParser() throws FeedParserException {
		return new JDOMFeedParser();
	}
}
