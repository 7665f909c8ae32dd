/*
 * Stores and reads User entities. It supports paged username searches with matching counts, lookup
 * by exact username, and loading a user's details and granted authorities by username. Paging and
 * counting share one LIKE condition and the same parameter builder, so both cover the same rows.
 * Updates stamp the modification time before passing the entity to the session.
 */
package com.bravitec.spider.core.dao.hibernate;

import com.google.common.collect.Lists;
import com.bravitec.spider.common.dao.hibernate4.BaseHibernateDao;
import com.bravitec.spider.core.dao.UserDao;
import com.bravitec.spider.core.entity.User;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.stereotype.Repository;

@Repository
public class UserHiberanteDao extends BaseHibernateDao<User, Long> implements
		UserDao {
	private static final String HQL_LIST = "from "
			+ " " + User.class.getSimpleName();
	private static final String HQL_COUNT = "select count(*) from "
			+ " " + User.class.getSimpleName();
	private static final String HQL_LIST_QUERY_CONDITION = " where username like ?";
	/**
	 * The list query puts the highest ids first, while the count query reuses the same where
	 * clause without any ordering.
	 */
	private static final String HQL_LIST_QUERY_ALL = HQL_LIST
			+ HQL_LIST_QUERY_CONDITION + "order by id desc";
	private static final String HQL_COUNT_QUERY_ALL = HQL_COUNT
			+ HQL_LIST_QUERY_CONDITION;
	

	@SuppressWarnings("unchecked")
	@Override
	public List<User> query(int pn,int pageSize,User command) {
		// Passes the page number and size to the inherited list helper together with the single
		// LIKE parameter.
		return this.list(HQL_LIST_QUERY_ALL, pn, pageSize, getQueryParam(command));
	}

	@Override
	public int countQuery(User command) {
		// The aggregate result is read as a Number and narrowed to an int.
		return ((Number) aggregate(HQL_COUNT_QUERY_ALL,getQueryParam(command))).intValue();
	}

	private  Object[] getQueryParam(User command){
		// Wraps the username in % on both sides for a contains match; for example, "bob" becomes
		// "%bob%". A null username gives "%null%", and any % or _ the user types acts as a
		// wildcard.
		String usernameLikeStr="%" + command.getUsername() + "%";
		return new Object[]{usernameLikeStr};
	}
	
	protected List<UserDetails> loadUsersByUsername(String username) {
		// Returns a list with zero or one UserDetails, empty when no user has the name; the
		// assignment requires User to be a UserDetails.
		UserDetails user = findByUsername(username);
		ArrayList<UserDetails> arrayList = Lists.newArrayList();
		if (user != null) { 
			arrayList.add(user);
		}
		return arrayList;
	}

	/**
	 * Loads the first user with that username and copies its authorities into a new list; an
	 * unknown username gives an empty list.
	 */
	protected List<GrantedAuthority> loadUserAuthorities(String username) {
		Criteria criteria = getSession().createCriteria(User.class);
		criteria.add(Restrictions.eq("username", username));
		List<?> list = criteria.list();
		if (list.size() > 0) {
			User user = (User) list.get(0);
			return Lists.newArrayList(user.getAuthorities());
		} else {
			return Lists.newArrayList();
		}
	}

	/**
	 * 修改用户信息
	 */
	@Override
	public void update(User t) {
		// Sets gmtModified to the current time before the session update, so callers need not set
		// it themselves.
		t.setGmtModified(new Date());
		getSession().update(t);
	}

	@Override
	public User findByUsername(String username) {

		Criteria criteria = getSession().createCriteria(User.class);
		criteria.add(Restrictions.eq("username", username));
		List<?> list = criteria.list();
		// Returns the first user with the exact username, or null; loadUsersByUsername relies on
		// that null to return an empty list.
		return list.size()>0?(User) list.get(0):null;
	}

}
