// Stand-in for Apache Commons FeedParser, which no registry serves:
// link and relation calls (the stand-in's parser never makes them).
package org.apache.commons.feedparser;

public interface LinkFeedParserListener extends FeedParserListener {

	void onLink(FeedParserState state, String rel, String type, String href, String title, long length) throws FeedParserException;

	void onRelation(FeedParserState state, String value) throws FeedParserException;

	void onRelationEnd() throws FeedParserException;
}
