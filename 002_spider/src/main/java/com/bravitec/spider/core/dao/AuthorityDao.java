package com.bravitec.spider.core.dao;

import com.bravitec.spider.common.dao.IBaseDao;
import com.bravitec.spider.core.entity.Authority;

/***
 * 获取权限
 */
public interface AuthorityDao extends IBaseDao<Authority, Long> {

	/**
	 * 按名称查找权限（超级用户）
	 * 
	 * @param name
	 * @return
	 */
	Authority findByAuthority(String name);

}
