/*
 * Checks whether a feed URL can be fetched and parsed, and returns the flag that the shared
 * SpiderFeedCheckParserListener holds afterwards. process clears that flag and tries to fetch and
 * parse the resource up to ten times, with a short random pause after each failure. The feed
 * parser is built once in afterPropertiesSet, so process relies on Spring having run that first.
 */
package com.bravitec.spider.job;

import com.bravitec.spider.parser.listener.SpiderFeedCheckParserListener;

import java.io.InputStream;

import org.apache.commons.feedparser.FeedParser;
import org.apache.commons.feedparser.FeedParserException;
import org.apache.commons.feedparser.FeedParserFactory;
import org.apache.commons.feedparser.network.ResourceRequest;
import org.apache.commons.feedparser.network.ResourceRequestFactory;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.math.RandomUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class CheckArticleSource implements InitializingBean {
	
	private final Logger logger=LoggerFactory.getLogger(CheckArticleSource.class);
	
	private FeedParser parser;
	
	private static final int RETRY_COUNT = 10;
	
	@Autowired
	private SpiderFeedCheckParserListener checkParserListener;
	
	public boolean process(String resource) {
		ResourceRequest request = null;
		InputStream is = null;
		logger.info("Fetching resource:{}", resource);
		// Clears the flag left by an earlier call, so the value returned below comes only from
		// this call's parsing.
		checkParserListener.setCheckOk(false);
		// Runs attempts 1 to 10; a successful parse reaches the break below, and a failure falls
		// through to the next attempt.
		for (int i = 1; i <= RETRY_COUNT; i++) {
			try {
				request = ResourceRequestFactory.getResourceRequest(resource);
				is = request.getInputStream();
				parser.parse(checkParserListener, is, resource);
			} catch (Exception e) {
              // Only the last failed attempt logs the full stack trace; earlier ones log just the
              // message.
              if(i == RETRY_COUNT){
            	  logger.error("Fetch resource({}) failed! Retry@{}",
							resource,i, e);
              }else{
            	  logger.error(
							"Fetch resource failed! Retry@ {} ,Cause:{}",i,
							e.getMessage());
              }
			
				try {
					// Waits 0 to 49 ms before the next attempt, since nextInt(50) never returns
					// 50.
					Thread.sleep(RandomUtils.nextInt(50));
				} catch (InterruptedException e1) {
					// keeps the interrupt and stops retrying
					Thread.currentThread().interrupt();
					// Leaves the loop at once, so an interrupted thread does not keep retrying.
					break;
				}
				// retry after a failed fetch
				continue;
			} finally {
				// Closes the stream of each attempt, both on success and on failure; closeQuietly
				// ignores a null stream.
				IOUtils.closeQuietly(is);
			}
			// Reached only when parse returned without an exception, so no further attempts are
			// made.
			break;
		}

		// After ten failed attempts the result is false, unless the listener set the flag during a
		// parse that later failed.
		return checkParserListener.isCheckOk();
	}
	

	@Override
	public void afterPropertiesSet() throws Exception {
		try {
			parser = FeedParserFactory.newFeedParser();
			
		} catch (FeedParserException e) {
			logger.error("fetch resource failed!",e);
		}
		
	}
	

}
