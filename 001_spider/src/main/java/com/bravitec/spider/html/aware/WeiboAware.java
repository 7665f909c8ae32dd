package com.bravitec.spider.html.aware;

/**
 * 专门针对微博 进行格式化处理
 */
public interface WeiboAware{
	
}
