/*
 * Drives the crawl path end to end against a LocalSite. Feeds are parsed into pending queue rows
 * per source, and CheckArticleSource tells feeds apart from other addresses. ClearHtmlJob turns
 * pending rows into articles with their images stored, and UpYunImageRepo sends an image to an
 * UpYunServer on port 18090. All tests share one site started before the class, which serves a
 * 5000-byte and a 300-byte image, and they share the database, so each check filters rows by its
 * own source or link.
 */
package com.bravitec.spider.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bravitec.spider.LocalSite;
import com.bravitec.spider.SpiderContext;
import com.bravitec.spider.core.dao.ArticleDao;
import com.bravitec.spider.core.dao.RssQueueDao;
import com.bravitec.spider.core.dao.SourceDao;
import com.bravitec.spider.core.entity.Article;
import com.bravitec.spider.core.entity.RssQueue;
import com.bravitec.spider.core.entity.Source;
import com.bravitec.spider.parser.listener.SpiderFeedParserListener;
import com.bravitec.spider.resources.storage.ImageRepoWapper;
import com.bravitec.spider.resources.storage.UpYunImageRepo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import stub.upyun.UpYunServer;

public class CrawlPipelineTest {

	private static LocalSite site;

	@BeforeClass
	public static void serve() throws Exception {
		site = new LocalSite();
		site.put("/big.png", new byte[5000]);
		site.put("/small.png", new byte[300]);
	}

	@AfterClass
	public static void stop() {
		site.stop();
	}

	/**
	 * listAll gives every queue row in the database, so only rows whose source id equals this
	 * source's id are kept, and rows without a source are skipped.
	 */
	private static List<RssQueue> rowsOf(Source source) throws Exception {
		List<RssQueue> rows = new ArrayList<RssQueue>();
		for (RssQueue row : SpiderContext.bean(RssQueueDao.class).listAll()) {
			if (row.getSource() != null && source.getId().equals(row.getSource().getId())) {
				rows.add(row);
			}
		}
		return rows;
	}

	@Test
	public void feedItemsAreQueuedOncePendingForTheirSource() throws Exception {
		// An RSS 2.0 feed with two items: the first has a Chinese title padded with spaces and a
		// guid, the second has no guid.
		String rss = site.put("/feed/rss.xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><rss version=\"2.0\"><channel>"
				+ "<title>Local</title><link>http://local/</link><description>local feed</description>"
				+ "<item><title> 中文新闻 </title><link>" + site.url("/rss/1.html") + "</link><description>摘要</description>"
				+ "<guid>" + site.url("/rss/1.html") + "</guid></item>"
				+ "<item><title>English news</title><link>" + site.url("/rss/2.html") + "</link><description>Summary</description></item>"
				+ "</channel></rss>");
		// An Atom feed with one entry whose link is an href attribute and whose text comes from
		// summary.
		String atom = site.put("/feed/atom.xml", "<?xml version=\"1.0\"?><feed xmlns=\"http://www.w3.org/2005/Atom\">"
				+ "<title>Atom</title><link href=\"http://local/\"/><entry><title>Atom entry</title>"
				+ "<link href=\"" + site.url("/atom/1.html") + "\"/><id>urn:atom:1</id><summary>Atom summary</summary></entry></feed>");
		RssQueueDao rssQueueDao = SpiderContext.bean(RssQueueDao.class);
		for (String feed : new String[] { rss, atom }) {
			Source source = new Source();
			source.setName(feed);
			source.setUrl(feed);
			SpiderContext.bean(SourceDao.class).save(source);
			// Three calls for each feed must still leave exactly one row per item: 2 rows for the
			// RSS feed and 1 for the Atom feed.
			new FetchNewerArticleWorker(source, new SpiderFeedParserListener(rssQueueDao, source)).call();
			// again through the bloom filter, then with it emptied, through the unique link
			new FetchNewerArticleWorker(source, new SpiderFeedParserListener(rssQueueDao, source)).call();
			FetchNewerArticleArbiter.BLOOM_FILTER.clear();
			new FetchNewerArticleWorker(source, new SpiderFeedParserListener(rssQueueDao, source)).call();
		}
		List<RssQueue> rows = rowsOf(SpiderContext.bean(SourceDao.class).findByUrl(rss));
		assertEquals(2, rows.size());
		// Row order is not relied on; the Chinese row is picked by its link ending in 1.html.
		RssQueue chinese = rows.get(0).getLink().endsWith("1.html") ? rows.get(0) : rows.get(1);
		// The spaces around the title in the feed must be trimmed.
		assertEquals("中文新闻", chinese.getTitle());
		assertEquals("摘要", chinese.getDescription());
		assertEquals(RssQueue.Flag.Pending, chinese.getFlag());
		rows = rowsOf(SpiderContext.bean(SourceDao.class).findByUrl(atom));
		assertEquals(1, rows.size());
		assertEquals(site.url("/atom/1.html"), rows.get(0).getLink());
		assertEquals("Atom summary", rows.get(0).getDescription());
	}

	@Test
	public void checkArticleSourceTellsFeedsFromOtherAddresses() throws Exception {
		// process fetches the address. It must answer true for the RSS and Atom documents with one
		// item each, and false for a channel with no items and for an HTML page.
		CheckArticleSource check = SpiderContext.bean(CheckArticleSource.class);
		assertTrue(check.process(site.put("/check/rss.xml", "<rss version=\"2.0\"><channel><title>t</title>"
				+ "<item><title>a</title><link>http://local/a</link><description>d</description></item></channel></rss>")));
		assertTrue(check.process(site.put("/check/atom.xml", "<feed xmlns=\"http://www.w3.org/2005/Atom\"><title>t</title>"
				+ "<entry><title>a</title><link href=\"http://local/a\"/><summary>s</summary></entry></feed>")));
		assertFalse(check.process(site.put("/check/empty.xml", "<rss version=\"2.0\"><channel><title>t</title></channel></rss>")));
		assertFalse(check.process(site.put("/check/page.html", "<html><body><p>not a feed</p></body></html>")));
		// A fetch to port 9 on loopback is expected to fail, and process must answer false instead
		// of throwing.
		assertFalse(check.process("http://127.0.0.1:9/feed.xml"));
	}

	@Test
	public void queuedLinksBecomeArticlesWithImagesStoredLocally() throws Exception {
		// The page has three images: the 300-byte one with extra attributes, the 5000-byte one by
		// a relative path, and one the site answers with 404.
		String chineseLink = site.putArticle("/article/zh.html", "中文文章",
				"这是一篇关于互联网和移动应用发展的中文文章，内容足够长以便提取正文，讨论搜索引擎与社交网络的未来。",
				"<img src=\"/small.png\" alt=\"\" width=\"10\" height=\"10\" data-x=\"1\">",
				"<img src=\"../big.png\" alt=\"big\" width=\"100\">", "<img src=\"/missing.png\" title=\"gone\">");
		String englishLink = site.putArticle("/article/en.html", "English article",
				"This is an English article about the web, long enough for the extraction to keep it as content.");
		RssQueueDao rssQueueDao = SpiderContext.bean(RssQueueDao.class);
		List<RssQueue> rows = new ArrayList<RssQueue>();
		for (String link : new String[] { chineseLink, englishLink }) {
			RssQueue row = new RssQueue();
			row.setFlag(RssQueue.Flag.Pending);
			row.setLink(link);
			row.setTitle(link.endsWith("zh.html") ? "中文文章" : "English article");
			rssQueueDao.save(row);
			rows.add(row);
			// a row already queued is not queued again; the queue keeps its order, so once the last
			// row is Finish every row queued before it is made
			SpiderContext.bean(ClearHtmlJob.class).execute();
			SpiderContext.bean(ClearHtmlJob.class).execute();
		}
		for (RssQueue row : rows) {
			// Each row gets up to 600 checks 100 ms apart, about a minute, because the articles
			// are made after execute returns.
			for (int i = 0; i < 600 && rssQueueDao.get(row.getId()).getFlag() != RssQueue.Flag.Finish; i++) {
				Thread.sleep(100);
			}
			assertEquals(RssQueue.Flag.Finish, rssQueueDao.get(row.getId()).getFlag());
		}

		Article chinese = null, english = null;
		int articles = 0;
		for (Article article : SpiderContext.bean(ArticleDao.class).getTop(20)) {
			chinese = chineseLink.equals(article.getLink()) ? article : chinese;
			english = englishLink.equals(article.getLink()) ? article : english;
			// Matches for either link are counted, so a duplicate article for either one fails the
			// count of 2.
			articles += chineseLink.equals(article.getLink()) || englishLink.equals(article.getLink()) ? 1 : 0;
		}
		assertEquals(2, articles);
		assertEquals("中文文章", chinese.getTitle());
		assertEquals(Article.Language.CHINESE, chinese.getLanguage());
		assertEquals(Article.SourceType.Html, chinese.getSourceType());
		assertTrue(chinese.getContent().contains("社交网络的未来"));
		assertFalse(chinese.getContent().contains("NAVIGATION-LINK"));
		assertFalse(chinese.getContent().contains("FOOTER-TEXT"));

		String imgServer = SpiderContext.get().getBean("imgServer", String.class);
		// The chosen image lies under imgServer. Its path after that prefix, read under
		// img.store.dir, is the stored file, and its 5000 bytes show that the biggest image won.
		assertTrue(chinese.getImgLink(), chinese.getImgLink().startsWith(imgServer + "/"));
		File stored = new File(System.getProperty("img.store.dir"), chinese.getImgLink().substring(imgServer.length()));
		assertEquals(5000, stored.length());
		List<String> srcs = new ArrayList<String>();
		for (Element img : Jsoup.parse(chinese.getContent()).select("img")) {
			srcs.add(img.attr("src"));
			if (img.attr("src").equals(chinese.getImgLink())) {
				// The big image must keep only src and alt, 2 attributes, with width stripped.
				assertEquals("big", img.attr("alt"));
				assertEquals(2, img.attributes().size());
			} else if (img.attr("src").endsWith("missing.png")) {
				// The 404 image must keep its absolute source URL and be hidden through the
				// img-no-display class.
				assertEquals(site.url("/missing.png"), img.attr("src"));
				assertTrue(img.hasClass("img-no-display"));
			} else {
				// The small image must be stored too, but left with src as its only attribute,
				// without alt, width, height and data-x.
				assertTrue(img.attr("src").startsWith(imgServer + "/"));
				assertEquals(1, img.attributes().size());
			}
		}
		// All three img elements must stay in the content.
		assertEquals(3, srcs.size());

		assertEquals("English article", english.getTitle());
		assertEquals(Article.Language.ENGLISH, english.getLanguage());
		// A page with no images must give an empty image link, not null.
		assertEquals("", english.getImgLink());
	}

	@Test
	public void imagesGoToUpYunOnce() throws Exception {
		// The UpYun server keeps its files in an upyun folder beside img.store.dir, and
		// getCanonicalFile resolves the "..".
		File storage = new File(System.getProperty("img.store.dir"), "../upyun").getCanonicalFile();
		UpYunServer upYun = new UpYunServer(18090, storage);
		upYun.start();
		try {
			UpYunImageRepo repo = SpiderContext.bean(UpYunImageRepo.class);
			ImageRepoWapper.DownloadResponse response = repo.doSave(site.url("/big.png"));
			String imgServer = SpiderContext.get().getBean("imgServer", String.class);
			assertTrue(response.getUrl(), response.getUrl().startsWith(imgServer + "/"));
			assertEquals(5000, response.getSize());
			// Uploaded files must land in a spider folder inside that storage, at the path that
			// follows the imgServer prefix in the returned URL.
			File stored = new File(storage, "spider" + response.getUrl().substring(imgServer.length()));
			assertEquals(5000, stored.length());

			// The file's time is set to 0. A second save of the same address must return the same
			// URL and leave the time at 0, showing that the file was not written again.
			assertTrue(stored.setLastModified(0));
			assertEquals(response.getUrl(), repo.doSave(site.url("/big.png")).getUrl());
			assertEquals(0, stored.lastModified());
		} finally {
			upYun.stop();
		}
	}
}
