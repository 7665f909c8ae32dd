package com.bravitec.spider.html.aware;

/**
 * parser html to pub
 *
 */
public interface HtmlAware extends ArticleAware, EncodeAware, ArticleImgAware, ArticleDescAware {

	
	
}
