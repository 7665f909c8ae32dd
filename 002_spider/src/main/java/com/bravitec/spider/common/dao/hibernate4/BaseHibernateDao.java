/*
 * A concrete subclass fixes the entity type, and the constructor reads that type by reflection and
 * builds the HQL strings once. Every query runs on the transaction-bound current session. Paged
 * and neighbour queries share list, which binds positional parameters and applies the offset.
 */
package com.bravitec.spider.common.dao.hibernate4;

import com.bravitec.spider.common.dao.IBaseDao;

import java.io.Serializable;
import java.lang.reflect.ParameterizedType;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/***
 * IBaseDao over Hibernate for the entity named by the type argument. Every method runs in a
 * transaction of its own unless the caller already holds one. Pages count from 0.
 */
@Transactional
public abstract class BaseHibernateDao<M extends Serializable, PK extends Serializable> implements IBaseDao<M, PK> {

	protected final Class<M> entityClass;

	private final String HQL_LIST_ALL;

	private final String HQL_COUNT_ALL;

	private final String HQL_PRE;

	private final String HQL_NEXT;

	@Autowired
	private SessionFactory sessionFactory;

	@SuppressWarnings("unchecked")
	public BaseHibernateDao() {
		// Reads the first type argument of the direct superclass, so a subclass must extend this
		// class directly with concrete types: extending BaseHibernateDao<Article, Long> gives
		// Article, and anything else makes the cast fail.
		entityClass = (Class<M>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
		String entityName = entityClass.getSimpleName();
		// HQL names the entity by its simple class name, so the mapped entity name must match it.
		HQL_LIST_ALL = "from " + entityName + " order by id desc";
		HQL_COUNT_ALL = "select count(*) from " + entityName;
		// pre walks toward newer rows, taking ids above the given one in ascending order; next
		// goes the other way, taking ids below it in descending order.
		HQL_PRE = "from " + entityName + " where id > ? order by id asc";
		HQL_NEXT = "from " + entityName + " where id < ? order by id desc";
	}

	protected Session getSession() {
		// getCurrentSession needs a session bound to the running transaction, which the
		// class-level @Transactional opens.
		return sessionFactory.getCurrentSession();
	}

	@SuppressWarnings("unchecked")
	@Override
	public PK save(M newInstance) {
		return (PK) getSession().save(newInstance);
	}

	@Override
	public void saveOrUpdate(M transientInstance) {
		getSession().saveOrUpdate(transientInstance);
	}

	@Override
	public void update(M transientInstance) {
		getSession().update(transientInstance);
	}

	@Override
	public void merge(M transientInstance) {
		getSession().merge(transientInstance);
	}

	@Override
	public void delete(PK id) {
		getSession().delete(getSession().load(entityClass, id));
	}

	@Override
	public void deleteObject(M transientInstance) {
		getSession().delete(transientInstance);
	}

	@SuppressWarnings("unchecked")
	@Override
	public M get(PK id) {
		return (M) getSession().get(entityClass, id);
	}

	@Override
	public int countAll() {
		// count(*) comes back as a Long; intValue keeps only its low 32 bits.
		return ((Number) aggregate(HQL_COUNT_ALL)).intValue();
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<M> listAll() {
		return getSession().createQuery(HQL_LIST_ALL).list();
	}

	@Override
	public List<M> listAll(int page, int pageSize) {
		return list(HQL_LIST_ALL, page, pageSize);
	}

	@Override
	public List<M> pre(PK id, int page, int pageSize) {
		return list(HQL_PRE, page, pageSize, id);
	}

	@Override
	public List<M> next(PK id, int page, int pageSize) {
		return list(HQL_NEXT, page, pageSize, id);
	}

	@Override
	public boolean exists(PK id) {
		// Checks existence by loading the whole entity through get.
		return get(id) != null;
	}

	@Override
	public void flush() {
		getSession().flush();
	}

	@Override
	public void clear() {
		getSession().clear();
	}

	@SuppressWarnings("rawtypes")
	protected List list(Criteria criteria) {
		return criteria.list();
	}

	protected Object unique(Criteria criteria) {
		return criteria.uniqueResult();
	}

	/**
	 * One page of an HQL query with positional parameters; pn counts from 0.
	 */
	@SuppressWarnings("rawtypes")
	protected List list(String hql, int pn, int pageSize, Object... params) {
		Query query = createQuery(hql, params);
		// The offset is pn times pageSize: pn 2 with pageSize 20 skips 40 rows and returns rows 41
		// to 60.
		query.setFirstResult(pn * pageSize).setMaxResults(pageSize);
		return query.list();
	}

	protected Object aggregate(String hql, Object... params) {
		return createQuery(hql, params).uniqueResult();
	}

	private Query createQuery(String hql, Object... params) {
		Query query = getSession().createQuery(hql);
		for (int i = 0; i < params.length; i++) {
			// Positional parameters are bound from index 0, in the order given.
			query.setParameter(i, params[i]);
		}
		return query;
	}
}
