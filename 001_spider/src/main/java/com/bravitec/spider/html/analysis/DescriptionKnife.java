/*
 * Trims the selected elements in place for use as an article summary. Links keep only href and a
 * non-empty title, and then every table, script and img inside the selection is removed. process
 * stores the elements and runs both steps in that order.
 */
package com.bravitec.spider.html.analysis;

import com.bravitec.spider.common.Spider4jException;

import org.apache.commons.lang.StringUtils;
import org.jsoup.nodes.Attribute;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 处理文章摘要
 *
 */
public class DescriptionKnife implements Knife{
	
	private static final Logger logger = LoggerFactory.getLogger(DescriptionKnife.class);
	
	private Elements particularElements;
	
	private static final String[] filterTags = { "table", "script", "img"};
	
	private void processA() {
		logger.debug("process a tag");
		Elements as = particularElements.select("a");
		for(Element a : as) {
			// A copy, since attributes are removed while iterating.
			for(Attribute attr : a.attributes().asList()) {
				String key = attr.getKey().trim();
				if(key.equalsIgnoreCase("href")) {
					continue;
				}
				else if(key.equalsIgnoreCase("title")){
					if(StringUtils.isEmpty(a.attr("title"))) {
						a.removeAttr("title");
					}
				}else {
					// Any other attribute is dropped, so <a href="x" class="c" title=""> ends as
					// <a href="x">.
					a.removeAttr(key);
				}
			}
		}
	}
	
	private void processFilter() {
		for(String filterTag : filterTags) {
			logger.debug("process {} tag", filterTag);
			// remove() detaches the matches from their parents, so the caller's document changes
			// too.
			particularElements.select(filterTag).remove();
		}
	}
	
	@Override
	public void process(Elements particularElements, String url) throws Spider4jException.KnifeException {
		this.particularElements = particularElements;
		
		processA();
		processFilter();
	}

}
