/*
 * Contract for processors that change a jsoup selection in place given the page URL, plus shared
 * image attribute and class names.
 */
package com.bravitec.spider.html.analysis;

import com.bravitec.spider.common.Spider4jException;

import org.jsoup.select.Elements;

/**
 * elements knife to analysis
 */
public interface Knife {

	public static final String IMG_NO_DISPLAY_CLASS = "img-no-display";
	
	public static final String IMG_SRC = "src";
	
	void process(Elements particularElements, String url) throws Spider4jException.KnifeException;

}
