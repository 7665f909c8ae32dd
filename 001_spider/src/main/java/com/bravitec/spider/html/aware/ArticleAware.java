package com.bravitec.spider.html.aware;

/**
 * support html info
 */
public interface ArticleAware {

	/**
	 * the final document to pub
	 */
	String getArticle();
	
}
