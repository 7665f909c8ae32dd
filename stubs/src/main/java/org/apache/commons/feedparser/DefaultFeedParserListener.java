// Stand-in for Apache Commons FeedParser, which no registry serves:
// a listener that ignores every call, to extend.
package org.apache.commons.feedparser;

import java.util.Date;
import java.util.Locale;

import org.jdom.Element;

public abstract class DefaultFeedParserListener implements FeedParserListener, FeedDirectoryParserListener, MetaFeedParserListener,
		LinkFeedParserListener, TagFeedParserListener, ContentFeedParserListener {

	public void init() throws FeedParserException {
	}

	public void setContext(Object context) throws FeedParserException {
	}

	public void onFeedVersion(FeedVersion version) throws FeedParserException {
	}

	public void onChannel(FeedParserState state, String title, String link, String description) throws FeedParserException {
	}

	public void onChannelEnd() throws FeedParserException {
	}

	public void onImage(FeedParserState state, String title, String link, String url) throws FeedParserException {
	}

	public void onImageEnd() throws FeedParserException {
	}

	public void onItem(FeedParserState state, String title, String link, String description, String permalink) throws FeedParserException {
	}

	public void onItemEnd() throws FeedParserException {
	}

	public void finished() throws FeedParserException {
	}

	public void onFolder(FeedParserState state, String name) throws FeedParserException {
	}

	public void onFolderEnd() throws FeedParserException {
	}

	public void onCreated(FeedParserState state, Date date) throws FeedParserException {
	}

	public void onGUID(FeedParserState state, String value, boolean isPermalink) throws FeedParserException {
	}

	public void onAuthor(FeedParserState state, String name, String email, String resource) throws FeedParserException {
	}

	public void onComments(FeedParserState state, String comments) throws FeedParserException {
	}

	public void onCommentsFeed(FeedParserState state, String resource) throws FeedParserException {
	}

	public void onLocale(FeedParserState state, Locale locale) throws FeedParserException {
	}

	public void onLocaleEnd() throws FeedParserException {
	}

	public void onLink(FeedParserState state, String rel, String type, String href, String title, long length) throws FeedParserException {
	}

	public void onRelation(FeedParserState state, String value) throws FeedParserException {
	}

	public void onRelationEnd() throws FeedParserException {
	}

	public void onTag(FeedParserState state, String tag, String tagspace) throws FeedParserException {
	}

	public void onTagEnd() throws FeedParserException {
	}

	public void onContent(FeedParserState state, String type, String format, String encoding, String mode, String value, boolean isSummary) throws FeedParserException {
	}

	public void onContentEncoded(FeedParserState state, String value) throws FeedParserException {
	}

	public void onContentItem(FeedParserState state, String format, String encoding, Element value) throws FeedParserException {
	}
}
