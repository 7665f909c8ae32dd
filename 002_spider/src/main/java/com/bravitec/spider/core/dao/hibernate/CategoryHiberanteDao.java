/*
 * Reads Category entities in two ways: the list whose use flag is UseFlag.Used, and a single
 * category by name. Each is built as a Criteria on the current session.
 */
package com.bravitec.spider.core.dao.hibernate;

import com.bravitec.spider.common.dao.hibernate4.BaseHibernateDao;
import com.bravitec.spider.core.constant.UseFlag;
import com.bravitec.spider.core.dao.CategoryDao;
import com.bravitec.spider.core.entity.Category;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository
public class CategoryHiberanteDao extends BaseHibernateDao<Category, Long> implements CategoryDao{

	@Override
	public List<Category> getAvailableCategory() {
		Criteria criteria=getSession().createCriteria(Category.class);
		// Only categories flagged Used are returned, and no ordering is set, so the row order is
		// left to the database.
		criteria.add(Restrictions.eq("useFlag", UseFlag.Used));
		return list(criteria);
	}

	@Override
	public Category find(String name) {
		Criteria criteria=getSession().createCriteria(Category.class);
		criteria.add(Restrictions.eq("name", name));
		// Unlike the channel lookup by name, the single result comes from the inherited unique
		// helper rather than from the first list element.
		return (Category) unique(criteria);
	}

}
