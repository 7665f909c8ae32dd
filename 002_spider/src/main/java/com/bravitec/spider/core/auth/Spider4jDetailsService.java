/*
 * Supplies Spring Security with a user and that user's granted authorities, loaded by username
 * through the injected UserDao. loadUserByUsername returns the DAO's User directly as the
 * UserDetails. It rejects, with UsernameNotFoundException, both unknown names and users holding no
 * authorities; the error texts come from Spring Security's message source with English fallbacks.
 * loadUserAuthorities returns the same authorities as a list, which is empty for an unknown name.
 */
package com.bravitec.spider.core.auth;

import com.google.common.collect.Lists;
import com.bravitec.spider.core.dao.UserDao;
import com.bravitec.spider.core.entity.User;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.support.MessageSourceAccessor;
import org.springframework.dao.DataAccessException;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.SpringSecurityMessageSource;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.security.core.userdetails.UserDetailsService;
import org.springframework.security.core.userdetails.UsernameNotFoundException;
import org.springframework.stereotype.Repository;

/***
 * 实现Spring Security UserDetailsService 接口,获取验证用户及权限
 */
@Repository(value = "spider4jDetailsService")
public class Spider4jDetailsService implements UserDetailsService{

	private static final Logger logger = LoggerFactory.getLogger(Spider4jDetailsService.class);

	@Autowired
	private UserDao userDao;

	/**
	 * Resolves message keys such as JdbcDaoImpl.notFound; the third getMessage argument is the
	 * text used when no message is found, with {0} replaced by the username.
	 */
	protected MessageSourceAccessor messages = SpringSecurityMessageSource
			.getAccessor();



	@Override
	public UserDetails loadUserByUsername(String userName)
			throws UsernameNotFoundException, DataAccessException {


		UserDetails user = userDao.findByUsername(userName);

		if (user == null) {
			logger.debug("Query returned no results for user '" + userName + "'");

			throw new UsernameNotFoundException(messages.getMessage(
					"JdbcDaoImpl.notFound", new Object[]{userName},
					"Username {0} not found"));
		}

		logger.debug("Loading UserDetails of userName: {}", userName);

		/* 取得登录用户的权限信息 */
		Set<GrantedAuthority> dbAuthsSet = new HashSet<GrantedAuthority>();

		// Copying into a HashSet drops duplicate authorities; the set is used only for the empty
		// check and the debug log, and the user is returned unchanged.
		dbAuthsSet.addAll(user.getAuthorities());

		// A user with zero authorities is reported as not found, so logging in with such an
		// account fails the same way as with an unknown name.
		if (dbAuthsSet.size() == 0) {
			logger.debug("User '{}' has no authorities and will be treated as 'not found'",
					userName);
			throw new UsernameNotFoundException(messages.getMessage(
					"JdbcDaoImpl.noAuthority", new Object[]{userName},
					"User {0} has no GrantedAuthority"));
		}

		logger.debug("dbAuths: {} ", dbAuthsSet);

		return user;
	}

	protected void addCustomAuthorities(String username,
			List<GrantedAuthority> authorities) {
	}

	protected List<GrantedAuthority> loadUserAuthorities(String username) {
		User user = userDao.findByUsername(username);

		if (user != null) {
			return Lists.newArrayList(user.getAuthorities());
		}

		return Lists.newArrayList();
	}


}
