// Stand-in for Apache Commons FeedParser, which no registry serves:
// item metadata calls; the stand-in's parser makes onGUID and onComments.
package org.apache.commons.feedparser;

import java.util.Date;
import java.util.Locale;

public interface MetaFeedParserListener extends FeedParserListener {

	void onCreated(FeedParserState state, Date date) throws FeedParserException;

	void onGUID(FeedParserState state, String value, boolean isPermalink) throws FeedParserException;

	void onAuthor(FeedParserState state, String name, String email, String resource) throws FeedParserException;

	void onComments(FeedParserState state, String comments) throws FeedParserException;

	void onCommentsFeed(FeedParserState state, String resource) throws FeedParserException;

	void onLocale(FeedParserState state, Locale locale) throws FeedParserException;

	void onLocaleEnd() throws FeedParserException;
}
