package com.bravitec.spider.core.dao;

import com.bravitec.spider.common.dao.IBaseDao;
import com.bravitec.spider.core.entity.Topic;

import java.util.List;

/***
 * 文章采集任务dao操作
 */
public interface TopicDao extends IBaseDao<Topic, Long>{
	
	/***
	 * 获取所有可用的任务
	 * @return
	 */
	List<Topic> getAvailableTopic();

	/***
	 * 按名称查找任务
	 * @param name
	 * @return
	 */
	Topic find(String name);
}
