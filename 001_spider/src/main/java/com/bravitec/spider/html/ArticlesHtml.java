/*
 * Downloads a page with jsoup at construction, selects the article elements by CSS selector, and
 * lets an ImgKnife rewrite their images in place before exposing the result. All work happens in
 * the constructor, so the getters only read state fixed by init. A knife failure is logged and
 * leaves the article image unset rather than aborting.
 */
package com.bravitec.spider.html;

import com.bravitec.spider.common.Spider4jException;
import com.bravitec.spider.common.util.SpringContextUtil;
import com.bravitec.spider.html.analysis.ImgKnife;
import com.bravitec.spider.html.aware.HtmlAware;

import java.io.IOException;
import java.nio.charset.Charset;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 针对传入格式化好的文章进行进一步分析
 *
 */
public class ArticlesHtml implements HtmlAware{

	private static final Logger logger = LoggerFactory.getLogger(ArticlesHtml.class);
	
	private String url;
	
	private Document document;
	
	private Charset charset;
	
	private String cssSelector;
	
	private Elements articles;
	
	private Element articleImgElement;
	
	public ArticlesHtml(String url, String cssSelector) throws IOException {
		this.url = url;
		this.cssSelector = cssSelector;
		// Network fetch with a 60000 ms timeout; an IOException here propagates out of the
		// constructor.
		this.document = Jsoup.connect(url).userAgent("readu.cn").timeout(60000).get();
		init();
	}
		
	private void init() {
		charset = document.outputSettings().charset();
		articles = document.select(cssSelector);
		
		try {
			// From the container, which injects the ImageRepoWapper the knife stores images with.
			ImgKnife imgKnife = (ImgKnife) SpringContextUtil.getBean("imgKnife");
			imgKnife.process(articles, url);
			articleImgElement = imgKnife.getBigImg();
		} catch (Spider4jException.KnifeException e) {
			logger.error("knife failed", e);
		}
	}

	@Override
	public String getArticle() {
		return articles.toString();
	}

	@Override
	public Charset getCharset() {
		return charset;
	}

	@Override
	public String getArticleImg() {
		// no image found in the article
		if (articleImgElement == null) {
			return "";
		}
		return articleImgElement.attr("src");
	}

	@Override
	public String getArticleDesc() {
		return null;
	}
	
}
