package com.bravitec.spider.core.dao;

import com.bravitec.spider.common.dao.IBaseDao;
import com.bravitec.spider.core.entity.User;

import java.util.List;

/***
 * 用户dao持久层操作
 */
public interface UserDao extends IBaseDao<User, Long> {
	
	/**
	 * 查询用户列表
	 * 
	 * @param start
	 * @param length
	 * @param user
	 * @return
	 */
	List<User> query(int start, int length, User user);

	/**
	 * Takes the same User filter argument as query, so both can share one filter when paging.
	 */
	int countQuery(User user);

	/**
	 * 按用户名查找用户
	 * 
	 * @param username
	 * @return
	 */
	User findByUsername(String username);

}
