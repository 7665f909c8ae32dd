/*
 * Fetches one source's feed and hands it to the parser listener given at construction, for the
 * arbiter to run on its thread pool. call tries the source URL up to ten times with a short random
 * pause after each failure, and returns the same Source whether or not any attempt succeeded. Each
 * worker builds its own FeedParser in the constructor.
 */
package com.bravitec.spider.job;

import com.bravitec.spider.core.entity.Source;
import com.bravitec.spider.parser.listener.AbstractFeedParserListener;

import java.io.InputStream;
import java.util.concurrent.Callable;

import org.apache.commons.feedparser.FeedParser;
import org.apache.commons.feedparser.FeedParserException;
import org.apache.commons.feedparser.FeedParserFactory;
import org.apache.commons.feedparser.network.ResourceRequest;
import org.apache.commons.feedparser.network.ResourceRequestFactory;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.math.RandomUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FetchNewerArticleWorker implements Callable<Source> {

	private final Logger logger = LoggerFactory
			.getLogger(FetchNewerArticleWorker.class);

	private FeedParser parser;

	private static final int RETRY_COUNT = 10;

	private final Source source;

	/**
	 * Receives the parsed feed entries; the arbiter creates one listener for each worker.
	 */
	private final AbstractFeedParserListener spiderFeedParserListener;

	public FetchNewerArticleWorker(Source source,
			AbstractFeedParserListener spiderFeedParserListener) {
		super();
		this.source = source;
		this.spiderFeedParserListener = spiderFeedParserListener;
		try {
			parser = FeedParserFactory.newFeedParser();
		} catch (FeedParserException e) {
			// The error is only logged, and parser stays null.
			logger.error("fetch resource failed!", e);
		}
	}

	@Override
	public Source call() throws Exception {
		ResourceRequest request = null;
		InputStream is = null;
		logger.info("Fetching resource:id:{} url:{}", source.getId(),
				source.getUrl());
		String resource = source.getUrl();
		// Runs attempts 1 to 10; a parse that returns without an exception reaches the break
		// below.
		for (int i = 1; i <= RETRY_COUNT; i++) {
			try {
				request = ResourceRequestFactory.getResourceRequest(resource);
				is = request.getInputStream();
				parser.parse(spiderFeedParserListener, is, resource);
			} catch (Exception e) {
				// Only the tenth failure logs the stack trace; earlier ones log just the message.
				if (i == RETRY_COUNT) {
					logger.error("Fetch resource({}) failed! Retry@{}",
							resource, i, e);
				} else {
					logger.error(
							"Fetch resource failed! Retry@ {} ,Cause:{}", i,
							e.getMessage());
				}

				// Pauses 0 to 49 ms; an interrupt here ends call with InterruptedException, and
				// the finally still closes the stream.
				Thread.sleep(RandomUtils.nextInt(50));
				// retry after a failed fetch
				continue;
			} finally {
				// Closes each attempt's stream, whether it succeeded or failed; a null stream is
				// ignored.
				IOUtils.closeQuietly(is);
			}
			break;
		}
		// Returned even after ten failures, so the caller cannot tell from this value whether the
		// fetch succeeded.
		return source;
	}
}
