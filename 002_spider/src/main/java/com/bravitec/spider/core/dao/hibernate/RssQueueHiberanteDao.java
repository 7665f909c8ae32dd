/*
 * Queries RssQueue jobs by flag. It returns jobs in Execution, optionally only those modified no
 * later than a cutoff, and up to 256 Pending jobs with the latest modified first.
 */
package com.bravitec.spider.core.dao.hibernate;

import com.bravitec.spider.common.dao.hibernate4.BaseHibernateDao;
import com.bravitec.spider.core.dao.RssQueueDao;
import com.bravitec.spider.core.entity.RssQueue;

import java.util.Date;
import java.util.List;

import org.apache.commons.lang.time.DateUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository
public class RssQueueHiberanteDao extends BaseHibernateDao<RssQueue, Long>
		implements RssQueueDao {
	/**
	 * Cap on the number of pending jobs that one getPendingJob call returns.
	 */
	private static final int MAXRESULTS=256;
	/**
	 * Epoch date used as a sentinel: an endPoint on that same calendar day turns the time cutoff
	 * off.
	 */
	private static final Date zero=new Date(0);

	@SuppressWarnings("unchecked")
	@Override
	public List<RssQueue> clearPendingJob(Date endPoint) {
		Criteria criteria = getSession().createCriteria(RssQueue.class, "eq");
		// DateUtils.isSameDay compares year, month and day in the default time zone. Any endPoint
		// on the epoch's date, such as new Date(0) or one a few hours later, therefore matches all
		// Execution jobs whatever their gmtModified, and a null endPoint makes isSameDay throw.
		if (!DateUtils.isSameDay(endPoint, zero)) {
			criteria.add(Restrictions.le("eq.gmtModified", endPoint));
		}
		criteria.add(Restrictions.eq("eq.flag",RssQueue.Flag.Execution));
		return criteria.list();
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<RssQueue> getPendingJob() {
		Criteria criteria = getSession().createCriteria(RssQueue.class, "eq");
		// The latest modified Pending jobs come first, so when more than 256 are pending the
		// oldest are left for a later call.
		criteria.add(Restrictions.eq("eq.flag",RssQueue.Flag.Pending)).addOrder(Order.desc("gmtModified"));
		criteria.setResultTransformer( Criteria.DISTINCT_ROOT_ENTITY );
		criteria.setMaxResults(MAXRESULTS);
		return criteria.list();
	}
}
