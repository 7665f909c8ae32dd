/*
 * Parses a feed only to test whether it yields items. Each item becomes a pending RssQueue added
 * to articleList, and finished sets checkOk when at least one was collected, then empties the list
 * for the next run.
 */
package com.bravitec.spider.parser.listener;

import com.google.common.collect.Lists;
import com.bravitec.spider.core.entity.RssQueue;

import java.util.List;

import org.apache.commons.feedparser.FeedParserState;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * rss测试监听器 条目暂存在articleList
 *
 */
@Component
public class SpiderFeedCheckParserListener extends AbstractFeedParserListener {
	private static final Logger logger = LoggerFactory.getLogger(SpiderFeedCheckParserListener.class);

    private RssQueue rssQueue;

    private List<RssQueue> articleList = Lists.newArrayList();
 
    /**
     * finished only ever sets this to true, so an earlier success remains until setCheckOk(false)
     * is called.
     */
    private boolean checkOk = false;

	@Override
	public void getOneItem(final FeedParserState state, final String title, final String link, final String description, final String permalink) {
		// trim is applied to link, title and description, so a null field throws
		// NullPointerException.
		rssQueue = new RssQueue();
        rssQueue.setFlag(RssQueue.Flag.Pending);
        rssQueue.setLink(link.trim());
        rssQueue.setTitle(title.trim());
        rssQueue.setDescription(description.trim());
	}

	@Override
	public void getOneItemEnd() {
        // Null only before any item has started.
        if (rssQueue != null) {
        	articleList.add(rssQueue);
        }
	}

	@Override
	public void getOneItemGUID(final String guid) {
	}

	@Override
	public void getOneItemComments(final String comments) {
	}

	@Override
	public void finished() {
		super.finished();
		logger.info("check finish");
		if(articleList.size() > 0)
			checkOk = true;
		// Cleared after the count is taken, so the list does not grow across checks.
		articleList.clear();
	}

	public boolean isCheckOk() {
		return checkOk;
	}

	public void setCheckOk(boolean b) {
		this.checkOk = b;
	}

}
