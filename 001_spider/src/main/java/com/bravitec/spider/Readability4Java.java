package com.bravitec.spider;

import java.io.IOException;

import net.dankito.readability4j.Article;
import net.dankito.readability4j.Readability4J;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

/**
 * Fetches a page and extracts its article with Readability4J.
 */
public class Readability4Java {

	/**
	 * Returns the article's HTML, or null when the page holds no article.
	 */
	public String getArticleHtml(String url) throws IOException {
		Document document = Jsoup.connect(url).userAgent("readu.cn").timeout(60000).get();
		// Readability4J drops the port when it makes addresses absolute, so jsoup does it first.
		for (Element img : document.select("img[src]")) {
			img.attr("src", img.absUrl("src"));
		}
		for (Element a : document.select("a[href]")) {
			a.attr("href", a.absUrl("href"));
		}
		Article article = new Readability4J(url, document).parse();
		return article.getContent();
	}

}
