// Stand-in for Apache Commons FeedParser, which no registry serves:
// tag calls (the stand-in's parser never makes them).
package org.apache.commons.feedparser;

public interface TagFeedParserListener extends FeedParserListener {

	void onTag(FeedParserState state, String tag, String tagspace) throws FeedParserException;

	void onTagEnd() throws FeedParserException;
}
