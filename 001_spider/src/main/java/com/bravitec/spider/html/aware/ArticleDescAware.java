package com.bravitec.spider.html.aware;

/**
 * Summary text for an article. ArticlesHtml always returns null here.
 */
public interface ArticleDescAware {
	
	/**
	 * generate article description
	 */
	String getArticleDesc();
	
}
