package com.bravitec.spider.core.dao;

import com.bravitec.spider.common.dao.IBaseDao;
import com.bravitec.spider.core.entity.Channel;

import java.util.List;

/***
 * 专栏持久化操作
 */
public interface ChannelDao extends IBaseDao<Channel, Long>{

	/***
	 * 获取所有可用的专栏
	 * @return
	 */
	List<Channel> getAvailableChannel();

	/***
	 * 按名称查找专栏
	 * @param channelName
	 * @return
	 */
	Channel find(String channelName);
}
