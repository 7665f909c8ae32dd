/*
 * Reads Topic entities the same way categories are read: those flagged UseFlag.Used, and one topic
 * by name. Each is built as a Criteria on the current session.
 */
package com.bravitec.spider.core.dao.hibernate;

import com.bravitec.spider.common.dao.hibernate4.BaseHibernateDao;
import com.bravitec.spider.core.constant.UseFlag;
import com.bravitec.spider.core.dao.TopicDao;
import com.bravitec.spider.core.entity.Topic;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository
public class TopicHiberanteDao extends BaseHibernateDao<Topic, Long> implements TopicDao {

	@Override
	public List<Topic> getAvailableTopic() {
		Criteria criteria=getSession().createCriteria(Topic.class);
		// Filters on the use flag only, so the list is unordered; it is returned through the
		// inherited list helper.
		criteria.add(Restrictions.eq("useFlag", UseFlag.Used));
		return list(criteria);
	}

	@Override
	public Topic find(String name) {
		Criteria criteria=getSession().createCriteria(Topic.class);
		criteria.add(Restrictions.eq("name", name));
		// The single name match comes from the inherited unique helper and is cast to Topic.
		return (Topic) unique(criteria);
	}

}
