// Stand-in for Apache Commons FeedParser, which no registry serves:
// content calls (the stand-in's parser never makes them).
package org.apache.commons.feedparser;

import org.jdom.Element;

public interface ContentFeedParserListener extends FeedParserListener {

	void onContent(FeedParserState state, String type, String format, String encoding, String mode, String value, boolean isSummary) throws FeedParserException;

	void onContentEncoded(FeedParserState state, String value) throws FeedParserException;

	void onContentItem(FeedParserState state, String format, String encoding, Element value) throws FeedParserException;
}
