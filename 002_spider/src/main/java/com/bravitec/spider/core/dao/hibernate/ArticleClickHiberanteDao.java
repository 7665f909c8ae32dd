/*
 * Persists ArticleClick entities keyed by Long and adds no queries of its own, so every operation
 * comes from BaseHibernateDao.
 */
package com.bravitec.spider.core.dao.hibernate;

import com.bravitec.spider.common.dao.hibernate4.BaseHibernateDao;
import com.bravitec.spider.core.dao.ArticleClickDao;
import com.bravitec.spider.core.entity.ArticleClick;

import org.springframework.stereotype.Repository;

@Repository
public class ArticleClickHiberanteDao extends
		BaseHibernateDao<ArticleClick, Long> implements ArticleClickDao {

}
