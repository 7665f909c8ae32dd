package com.bravitec.spider.html.aware;

import java.nio.charset.Charset;

/**
 * get html charset
 */
public interface EncodeAware {
	
	/**
	 * ArticlesHtml reports the charset from the jsoup document's output settings.
	 */
	Charset getCharset();
	
}
