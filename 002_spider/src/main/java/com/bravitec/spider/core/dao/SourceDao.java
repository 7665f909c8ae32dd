package com.bravitec.spider.core.dao;

import com.bravitec.spider.common.dao.IBaseDao;
import com.bravitec.spider.core.entity.Source;

/***
 * 文章采集地址dao操作
 */
public interface SourceDao extends IBaseDao<Source, Long> {

	/***
	 * 按URL地址查询采集地址
	 * @param url
	 * @return
	 */
	Source findByUrl(String url);

}
