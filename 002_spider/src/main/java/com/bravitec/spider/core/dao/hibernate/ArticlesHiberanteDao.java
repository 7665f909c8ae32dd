/*
 * Hibernate DAO for Article entities. It reads the most recently modified articles up to a given
 * count and pages the full list, and inherits every other operation from BaseHibernateDao.
 */
package com.bravitec.spider.core.dao.hibernate;

import com.bravitec.spider.common.dao.hibernate4.BaseHibernateDao;
import com.bravitec.spider.core.dao.ArticleDao;
import com.bravitec.spider.core.entity.Article;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.springframework.stereotype.Repository;

@Repository
public class ArticlesHiberanteDao extends BaseHibernateDao<Article, Long> implements ArticleDao {

	@Override
	@SuppressWarnings("unchecked")
	public List<Article> getTop(int size) {
		Criteria criteria=getSession().createCriteria(Article.class);
		criteria.addOrder(Order.desc("gmtModified"));
		// The row limit is applied in SQL before DISTINCT_ROOT_ENTITY removes repeated roots in
		// memory, so rows repeated by joins could yield fewer than size articles.
		criteria.setMaxResults(size).setResultTransformer( Criteria.DISTINCT_ROOT_ENTITY );
		return criteria.list();
	}

	@Override
	public List<Article> listAll(int pn, int pageSize, Long topicId) {
		// Delegates to the inherited two-argument listAll, so the page does not depend on topicId.
		return listAll(pn, pageSize);
	}

}
