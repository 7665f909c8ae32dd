// Stand-in for Apache Commons FeedParser, which no registry serves:
// reads one feed and reports it to a listener.
package org.apache.commons.feedparser;

import java.io.InputStream;

public interface FeedParser {

	void parse(FeedParserListener listener, InputStream is, String resource) throws FeedParserException;
}
