package com.bravitec.spider.html.aware;

/**
 * ArticlesHtml returns the src of the largest downloaded image, or "" when none.
 */
public interface ArticleImgAware {
	
	/**
	 * the biggest img in document
	 */
	String getArticleImg();
	
}
