/*
 * Keys for values passed between chain commands through the shared context, plus three language
 * label constants. Interface fields are implicitly public static final.
 */
package com.bravitec.spider.html.chain;

/**
 * 链之间的变量传递
 */
public interface ContextConstant {
	
	static final String URL = "url";
	
	static final String HTML = "html";
	
	static final String IMG = "img";
	
	static final String LANGUAGE = "language";
	
	static final String DESC = "desc";
	
	static final String LANGUAGE_OTHER = "LANGUAGE_OTHER";
	static final String LANGUAGE_ENGLISH = "LANGUAGE_ENGLISH";
	static final String LANGUAGE_CHINESE = "LANGUAGE_CHINESE";

}
