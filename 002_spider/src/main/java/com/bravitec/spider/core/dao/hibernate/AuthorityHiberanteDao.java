/*
 * Looks up Authority entities by their authority string with a Hibernate Criteria query on the
 * current session.
 */
package com.bravitec.spider.core.dao.hibernate;

import com.bravitec.spider.common.dao.hibernate4.BaseHibernateDao;
import com.bravitec.spider.core.dao.AuthorityDao;
import com.bravitec.spider.core.entity.Authority;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository
public class AuthorityHiberanteDao extends BaseHibernateDao<Authority, Long> implements AuthorityDao {

	@Override
	public Authority findByAuthority(String authority) {
		Criteria criteria = getSession().createCriteria(Authority.class);
		criteria.add(Restrictions.eq("authority", authority));
		List<?> list = criteria.list();
		// When several rows share the value, the first is returned, and null when none does; this
		// avoids the exception that Hibernate's uniqueResult raises for more than one match.
		return list.size() > 0 ? (Authority) list.get(0) : null;
	}
}
