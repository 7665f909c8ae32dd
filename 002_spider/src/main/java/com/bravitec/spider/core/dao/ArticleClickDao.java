package com.bravitec.spider.core.dao;

import com.bravitec.spider.common.dao.IBaseDao;
import com.bravitec.spider.core.entity.ArticleClick;

/***
 * 文章点击量dao操作
 */
public interface ArticleClickDao extends IBaseDao<ArticleClick, Long>{

}
