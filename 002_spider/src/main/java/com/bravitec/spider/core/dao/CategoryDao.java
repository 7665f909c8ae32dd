package com.bravitec.spider.core.dao;

import com.bravitec.spider.common.dao.IBaseDao;
import com.bravitec.spider.core.entity.Category;

import java.util.List;

/***
 * 文章分类持久化操作
 */
public interface CategoryDao extends IBaseDao<Category, Long>{

	/***
	 * 获取所有可用的分类
	 * @return
	 */
	List<Category> getAvailableCategory();

	/***
	 * 按名称查找分类
	 * @param categoryName
	 * @return
	 */
	Category find(String categoryName);
}
