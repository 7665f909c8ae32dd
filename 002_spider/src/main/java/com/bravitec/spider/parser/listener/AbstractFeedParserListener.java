/*
 * Receives the callbacks of the Apache Commons FeedParser and logs each event at debug level, so
 * concrete listeners only have to handle per-item data. Four callbacks reach abstract hooks:
 * onItem passes the item fields to getOneItem, onItemEnd calls getOneItemEnd, onGUID passes the
 * GUID to getOneItemGUID and onComments passes the comment text to getOneItemComments. Subclasses
 * build an entry in getOneItem and complete it in getOneItemEnd, so they depend on onItem coming
 * before onItemEnd for the same item. Channel, image, content, link, locale and tag events are
 * only logged, and setContext and onFolderEnd do nothing.
 */
package com.bravitec.spider.parser.listener;

import java.util.Date;
import java.util.Locale;

import org.apache.commons.feedparser.ContentFeedParserListener;
import org.apache.commons.feedparser.DefaultFeedParserListener;
import org.apache.commons.feedparser.FeedDirectoryParserListener;
import org.apache.commons.feedparser.FeedParserException;
import org.apache.commons.feedparser.FeedParserListener;
import org.apache.commons.feedparser.FeedParserState;
import org.apache.commons.feedparser.FeedVersion;
import org.apache.commons.feedparser.LinkFeedParserListener;
import org.apache.commons.feedparser.MetaFeedParserListener;
import org.apache.commons.feedparser.TagFeedParserListener;
import org.jdom.Element;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A base abstract <code>FeedParserListener</code> implementation. It provides
 * some meaningful default implementations, letting subclasses override methods
 * as needed.
 */
public abstract class AbstractFeedParserListener extends DefaultFeedParserListener
		implements FeedParserListener, FeedDirectoryParserListener, MetaFeedParserListener, LinkFeedParserListener, TagFeedParserListener, ContentFeedParserListener {
	private static final Logger logger = LoggerFactory.getLogger(SpiderFeedParserListener.class);

	@Override
	public void init() {
		logger.debug("init()");
	}

	@Override
	public void onFeedVersion(final FeedVersion version) throws FeedParserException {
		logger.debug("onFeedVersion: {}", version);
	}

	@Override
	public void setContext(final Object context) {
	}

	/**
	 * Channel-level metadata is only logged and never passed to subclasses, so the feed's own
	 * title, link and description are not kept anywhere.
	 */
	@Override
	public void onChannel(final FeedParserState state, final String title, final String link, final String description) {
		logger.debug("onChannel");
		logger.debug("\ttitle : " + title);
		logger.debug("\tlink : '" + link + "'");
		logger.debug("\tdescription : " + description);
	}

	@Override
	public void onChannelEnd() {
		logger.debug("onChannelEnd");
	}

	/**
	 * Image data is logged only; no hook receives it.
	 */
	@Override
	public void onImage(final FeedParserState state, final String title, final String link, final String url) {
		logger.debug("onImage");
		logger.debug("\ttitle : " + title);
		logger.debug("\tlink : '" + link + "'");
		logger.debug("\turl : " + url);
	}

	@Override
	public void onImageEnd() {
		logger.debug("onImageEnd");
	}

	/**
	 * Logs the item and then hands all five raw values to getOneItem; permalink is not logged but
	 * is still forwarded.
	 */
	@Override
	public void onItem(final FeedParserState state, final String title, final String link, final String description, final String permalink) {
		logger.debug("onItem");
		logger.debug("\ttitle : " + title);
		logger.debug("\tlink : '" + link + "'");
		logger.debug("\tdescription : " + description);
		getOneItem(state, title, link, description, permalink);
	}

	/**
	 * Hook called from onItem for each item with the parser's untouched strings, which may contain
	 * surrounding whitespace; implementations decide how to clean or check them.
	 */
	public abstract void getOneItem(final FeedParserState state, final String title, final String link, final String description, final String permalink);

	/**
	 * The end of an item is where subclasses commit the entry they started in getOneItem, so the
	 * hook runs after the log line.
	 */
	@Override
	public void onItemEnd() {
		logger.debug("onItemEnd");
		getOneItemEnd();

	}

	/**
	 * Hook called from onItemEnd; it receives no arguments, so any item data must already be held
	 * by the subclass.
	 */
	public abstract void getOneItemEnd();

	@Override
	public void finished() {
		logger.debug("finished");
	}

	@Override
	public void onFolder(final FeedParserState state, final String name) throws FeedParserException {
		logger.debug("onFolder: " + name);
	}

	@Override
	public void onFolderEnd() throws FeedParserException {
	}

	/**
	 * Content bodies are logged in full at debug level and not forwarded, so subclasses only see
	 * the description passed to getOneItem.
	 */
	@Override
	public void onContent(final FeedParserState state, final String type, final String format, final String encoding, final String mode, final String value, final boolean isSummary) throws FeedParserException {
		logger.debug("onContent: ");
		logger.debug(value);
	}

	/**
	 * toString is called on the date, so a null date throws NullPointerException here instead of
	 * being logged.
	 */
	@Override
	public void onCreated(final FeedParserState state, final Date date) throws FeedParserException {
		logger.debug("onCreated: " + date.toString());
	}

	/**
	 * The isPermalink flag is logged, but only the GUID value reaches getOneItemGUID.
	 */
	@Override
	public void onGUID(final FeedParserState state, final String value, final boolean isPermalink) throws FeedParserException {
		logger.debug("onGUID: " + value);
		logger.debug("        isPermalink: " + isPermalink);
		getOneItemGUID(value);
	}

	public abstract void getOneItemGUID(final String guid);

	@Override
	public void onAuthor(final FeedParserState state, final String name, final String email, final String resource) throws FeedParserException {
		logger.debug("onAuthor: name:" + name);
		logger.debug("          email: " + email);
		logger.debug("          resource: " + resource);
	}

	/**
	 * The comment text is logged and then forwarded unchanged to getOneItemComments.
	 */
	@Override
	public void onComments(final FeedParserState state, final String comments) throws FeedParserException {
		logger.debug("onComments: " + comments);
		getOneItemComments(comments);
	}

	public abstract void getOneItemComments(final String comments);

	@Override
	public void onCommentsFeed(final FeedParserState state, final String resource) throws FeedParserException {
		logger.debug("onCommentsFeed: " + resource);
	}

	/**
	 * title and length are received but neither logged nor forwarded.
	 */
	@Override
	public void onLink(final FeedParserState state, final String rel, final String type, final String href, final String title, final long length) throws FeedParserException {
		logger.debug("onLink: ");
		logger.debug("\trel: " + rel);
		logger.debug("\thref: " + href);
		logger.debug("\ttype: " + type);
	}

	@Override
	public void onLocale(final FeedParserState state, final Locale locale) throws FeedParserException {
		logger.debug("onLocale: " + locale);
	}

	@Override
	public void onLocaleEnd() throws FeedParserException {
		logger.debug("onLocaleEnd");
	}

	@Override
	public void onRelation(final FeedParserState state, final String value) {
		logger.debug("onRelation: " + value);
	}

	@Override
	public void onRelationEnd() {
		logger.debug("onRelationEnd");
	}

	@Override
	public void onTag(final FeedParserState state, final String tag, final String tagspace) throws FeedParserException {
		logger.debug("onTag: tag: " + tag + " tagspace: " + tagspace);
	}

	@Override
	public void onTagEnd() throws FeedParserException {
		logger.debug("onTagEnd");
	}

	@Override
	public void onContentEncoded(final FeedParserState state, final String value) throws FeedParserException {
		logger.debug("onContentEncoded: ");
		logger.debug(value);
	}

	/**
	 * The element is passed to the logger as a placeholder argument, so it is only rendered when
	 * debug logging is enabled.
	 */
	@Override
	public void onContentItem(final FeedParserState state, final String format, final String encoding, final Element value) throws FeedParserException {
		logger.debug("onContentItem: {}", value);
	}

}
