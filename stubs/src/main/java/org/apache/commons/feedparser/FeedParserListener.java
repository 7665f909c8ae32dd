// Stand-in for Apache Commons FeedParser, which no registry serves:
// the calls every listener receives, in feed order.
package org.apache.commons.feedparser;

public interface FeedParserListener {

	void init() throws FeedParserException;

	void setContext(Object context) throws FeedParserException;

	void onFeedVersion(FeedVersion version) throws FeedParserException;

	void onChannel(FeedParserState state, String title, String link, String description) throws FeedParserException;

	void onChannelEnd() throws FeedParserException;

	void onImage(FeedParserState state, String title, String link, String url) throws FeedParserException;

	void onImageEnd() throws FeedParserException;

	void onItem(FeedParserState state, String title, String link, String description, String permalink) throws FeedParserException;

	void onItemEnd() throws FeedParserException;

	void finished() throws FeedParserException;
}
