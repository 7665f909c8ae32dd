package com.bravitec.spider.core.dao;

import com.bravitec.spider.common.dao.IBaseDao;
import com.bravitec.spider.core.entity.Article;

import java.util.List;

/***
 * 文章dao操作(业务性dao操作写在这里)
 */
public interface ArticleDao extends IBaseDao<Article, Long> {

	/***
	 * 获取指定个数的最新文章
	 * 
	 * @param size
	 * @return
	 */
	List<Article> getTop(int size);

	/***
	 * 获得文章列表
	 * @param page
	 * @param pageSize
	 * @param categoryId
	 * @return
	 */
	public List<Article> listAll(int page, int pageSize, Long categoryId);

	/**
	 * Same signature as IBaseDao.listAll, so this restates the inherited method.
	 */
	List<Article> listAll(int page, int pageSize);
}
