/*
 * Methods take the entity class or instance per call and build HQL from the class's simple name on
 * the transaction-bound current session. Paged lists use an offset of page times pageSize, highest
 * id first.
 */
package com.bravitec.spider.common.dao.hibernate4;

import com.bravitec.spider.common.Constants;
import com.bravitec.spider.common.dao.ICommonDao;
import com.bravitec.spider.common.model.AbstractModel;

import java.io.Serializable;
import java.util.List;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

/***
 * ICommonDao over Hibernate: one instance serves every entity.
 */
@Repository
@Transactional
public class CommonHibernateDao implements ICommonDao {

	@Autowired
	private SessionFactory sessionFactory;

	private Session getSession() {
		return sessionFactory.getCurrentSession();
	}

	@Override
	public <T extends AbstractModel> T save(T newInstance) {
		getSession().save(newInstance);
		// Returns the same instance, which save has given its generated id.
		return newInstance;
	}

	@Override
	public <T extends AbstractModel> void saveOrUpdate(T transientInstance) {
		getSession().saveOrUpdate(transientInstance);
	}

	@Override
	public <T extends AbstractModel> void update(T transientInstance) {
		getSession().update(transientInstance);
	}

	@Override
	public <T extends AbstractModel> void merge(T transientInstance) {
		getSession().merge(transientInstance);
	}

	@Override
	public <T extends AbstractModel, PK extends Serializable> void delete(Class<T> clazz, PK id) {
		// load yields a reference by id, which delete then removes.
		getSession().delete(getSession().load(clazz, id));
	}

	@Override
	public <T extends AbstractModel> void deleteObject(T transientInstance) {
		getSession().delete(transientInstance);
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T extends AbstractModel, PK extends Serializable> T get(Class<T> clazz, PK id) {
		return (T) getSession().get(clazz, id);
	}

	@Override
	public <T extends AbstractModel> int countAll(Class<T> clazz) {
		// The entity name is the simple class name, so it must match the mapped entity name; the
		// count arrives as a Number and is narrowed to int.
		return ((Number) getSession().createQuery("select count(*) from " + clazz.getSimpleName()).uniqueResult())
				.intValue();
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T extends AbstractModel> List<T> listAll(Class<T> clazz) {
		// Loads the whole table in one list, highest id first.
		return getSession().createQuery("from " + clazz.getSimpleName() + " order by id desc").list();
	}

	@Override
	public <T extends AbstractModel> List<T> listAll(Class<T> clazz, int page) {
		return listAll(clazz, page, Constants.DEFAULT_PAGE_SIZE);
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T extends AbstractModel> List<T> listAll(Class<T> clazz, int page, int pageSize) {
		// Page 0 with size 10 returns rows 1 to 10 by descending id, and page 1 returns rows 11 to
		// 20.
		return getSession().createQuery("from " + clazz.getSimpleName() + " order by id desc")
				.setFirstResult(page * pageSize).setMaxResults(pageSize).list();
	}
}
