/*
 * Turns each parsed feed item into a pending RssQueue for the given Source and saves it through
 * RssQueueDao, unless the static Bloom filter in FetchNewerArticleArbiter already reports its
 * link. The filter is checked and updated per item in getOneItemEnd and is shared by all
 * listeners, so a link recorded while parsing any source is skipped without touching the database,
 * including any link the filter reports through a false positive.
 */
package com.bravitec.spider.parser.listener;

import com.bravitec.spider.core.dao.RssQueueDao;
import com.bravitec.spider.core.entity.RssQueue;
import com.bravitec.spider.core.entity.Source;
import com.bravitec.spider.job.FetchNewerArticleArbiter;

import org.apache.commons.feedparser.FeedParserState;
import org.hibernate.exception.ConstraintViolationException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SpiderFeedParserListener extends AbstractFeedParserListener {
	private static final Logger logger = LoggerFactory.getLogger(SpiderFeedParserListener.class);

	private RssQueue rssQueue;
	private RssQueueDao rssQueueDao;
	private Source source;

	/**
	 * One listener serves one source; that source is set on every item it saves.
	 */
	public SpiderFeedParserListener(final RssQueueDao rssQueueDao, final Source source) {
		this.rssQueueDao = rssQueueDao;
		this.source = source;
	}

	@Override
	public void getOneItem(final FeedParserState state, final String title, final String link, final String description, final String permalink) {
		rssQueue = new RssQueue();
        rssQueue.setFlag(RssQueue.Flag.Pending);
        rssQueue.setLink(link.trim());
        rssQueue.setTitle(title.trim());
        rssQueue.setDescription(description.trim());
	}

	@Override
	public void getOneItemEnd() {
        if (rssQueue != null) {

        	String link = rssQueue.getLink();

    		//BLOOMFILTER 未存在
        	if(!FetchNewerArticleArbiter.BLOOM_FILTER.contains(link)) {
        		//不存在
        		rssQueue.setSource(source);

        		// A unique-link constraint violation from save is logged and swallowed, so a link
        		// already in the table does not stop parsing.
        		try {
        			rssQueueDao.save(rssQueue);
        		}catch (ConstraintViolationException e) {
        			// url unique在数据库中已经有记录
        			logger.warn("{} exist", link, e.getMessage());
        		}

        		// Added after the save attempt, whether the save succeeded or hit the constraint,
        		// so the same link is not tried again; any other exception from save propagates
        		// and skips this step.
        		FetchNewerArticleArbiter.BLOOM_FILTER.add(link);
            }
        }
	}

	@Override
	public void getOneItemGUID(final String guid) {
	}

	@Override
	public void getOneItemComments(final String comments) {
	}

}
