/*
 * Reads Channel entities in two ways: usable channels ordered by latest modification first, and
 * one channel looked up by name. Both use Criteria queries on the current Hibernate session.
 */
package com.bravitec.spider.core.dao.hibernate;

import com.bravitec.spider.common.dao.hibernate4.BaseHibernateDao;
import com.bravitec.spider.core.constant.UseFlag;
import com.bravitec.spider.core.dao.ChannelDao;
import com.bravitec.spider.core.entity.Channel;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository
public class ChannelHiberanteDao extends BaseHibernateDao<Channel, Long>
		implements ChannelDao {

	@Override
	@SuppressWarnings("unchecked")
	public List<Channel> getAvailableChannel() {
		// The alias "eq" lets the restriction below name the property as eq.useFlag, while the
		// unaliased gmtModified order resolves against the same root.
		Criteria criteria = getSession().createCriteria(Channel.class, "eq");
		criteria.addOrder(Order.desc("gmtModified"));
		criteria.add(Restrictions.eq("eq.useFlag", UseFlag.Used));
		// Removes duplicate Channel instances that joined rows would otherwise repeat in the
		// returned list.
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}

	@Override
	public Channel find(String name) {
		Criteria criteria=getSession().createCriteria(Channel.class);
		criteria.add(Restrictions.eq("name", name));
		List<?> list = criteria.list();
		// Takes the first of possibly several channels with that name, and returns null when there
		// is none.
		return list.size()>0?(Channel) list.get(0):null;
	}

}
