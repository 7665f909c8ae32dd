// Stand-in for Apache Commons FeedParser, which no registry serves:
// folder calls (OPML-style directories; this stand-in's parser never makes them).
package org.apache.commons.feedparser;

public interface FeedDirectoryParserListener extends FeedParserListener {

	void onFolder(FeedParserState state, String name) throws FeedParserException;

	void onFolderEnd() throws FeedParserException;
}
