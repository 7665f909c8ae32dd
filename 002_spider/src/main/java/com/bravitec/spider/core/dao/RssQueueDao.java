package com.bravitec.spider.core.dao;

import com.bravitec.spider.common.dao.IBaseDao;
import com.bravitec.spider.core.entity.RssQueue;

import java.util.Date;
import java.util.List;

/***
 * Rss任务队列持久操作
 */
public interface RssQueueDao extends IBaseDao<RssQueue, Long>{

	/***
	 * 清除指定日期的任务
	 * @param startTime
	 * @return
	 */
	List<RssQueue> clearPendingJob(Date startTime);

	/***
	 * 获取待处理的任务
	 * @return
	 */
	List<RssQueue> getPendingJob();
}
