/*
 * Looks up a Source by exact URL with a Criteria query on the current Hibernate session.
 */
package com.bravitec.spider.core.dao.hibernate;

import com.bravitec.spider.common.dao.hibernate4.BaseHibernateDao;
import com.bravitec.spider.core.dao.SourceDao;
import com.bravitec.spider.core.entity.Source;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository
public class SourceHiberanteDao extends BaseHibernateDao<Source, Long> implements SourceDao{

	@Override
	public Source findByUrl(String url) {
		Criteria criteria=getSession().createCriteria(Source.class);
		criteria.add(Restrictions.eq("url", url));
		List<?> list = criteria.list();
		// The first match wins if several sources share the URL, and null means none is stored.
		return list.size()>0?(Source) list.get(0):null;
	}


}
