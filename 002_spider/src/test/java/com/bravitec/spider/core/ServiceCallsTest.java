/*
 * Exercises the services and DAOs against the shared container. It covers article title search,
 * adding topics, login lookup, the self-saving models through CommonService, several DAO queries,
 * page extraction by CSS selector with image storing, and the description cleanup chain. Articles
 * are saved with fixed timestamps far later than the present clock, so they sort first among rows
 * that other tests leave in the shared database.
 */
package com.bravitec.spider.core;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.bravitec.spider.LocalSite;
import com.bravitec.spider.SpiderContext;
import com.bravitec.spider.common.pagination.Page;
import com.bravitec.spider.common.service.ICommonService;
import com.bravitec.spider.core.auth.Spider4jDetailsService;
import com.bravitec.spider.core.constant.UseFlag;
import com.bravitec.spider.core.dao.ArticleDao;
import com.bravitec.spider.core.dao.CategoryDao;
import com.bravitec.spider.core.dao.ChannelDao;
import com.bravitec.spider.core.dao.SourceDao;
import com.bravitec.spider.core.dao.TopicDao;
import com.bravitec.spider.core.dao.UserDao;
import com.bravitec.spider.core.entity.Article;
import com.bravitec.spider.core.entity.Category;
import com.bravitec.spider.core.entity.Channel;
import com.bravitec.spider.core.entity.Topic;
import com.bravitec.spider.core.entity.User;
import com.bravitec.spider.core.search.ArticleSearch;
import com.bravitec.spider.core.service.TopicService;
import com.bravitec.spider.html.ArticlesHtml;
import com.bravitec.spider.html.chain.ArticleDescriptionProcessChain;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.chain.Context;
import org.apache.commons.chain.impl.ContextBase;
import org.jsoup.Jsoup;
import org.junit.Test;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.security.core.userdetails.UsernameNotFoundException;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

public class ServiceCallsTest {

	/**
	 * Saves an article whose content is its title in a paragraph, with the given epoch
	 * milliseconds as gmtModified. The returned id is what the newest-first assertions compare.
	 */
	private static Long saveArticle(String title, long time) throws Exception {
		Article article = new Article();
		article.setTitle(title);
		article.setContent("<p>" + title + "</p>");
		article.setGmtModified(new Date(time));
		return SpiderContext.bean(ArticleDao.class).save(article);
	}

	private static List<Long> ids(List<Article> articles) {
		List<Long> ids = new ArrayList<Long>();
		for (Article article : articles) {
			ids.add(article.getId());
		}
		return ids;
	}

	@Test
	public void searchGivesTitlesHoldingAPhraseNewestFirst() throws Exception {
		// The two times are one second apart, 4,000,000,000,000 and 4,000,000,001,000 ms, so newer
		// must come before older in every newest-first result.
		Long older = saveArticle("移动互联网的未来", 4_000_000_000_000L);
		Long newer = saveArticle("移动互联网与搜索引擎", 4_000_000_001_000L);
		Long other = saveArticle("Cloud storage news", 4_000_000_002_000L);
		ArticleSearch search = SpiderContext.bean(ArticleSearch.class);
		// The queries run inside one transaction from the container's transaction manager, and the
		// result lists are read within it.
		new TransactionTemplate(SpiderContext.bean(PlatformTransactionManager.class)).execute(status -> {
			assertEquals(asList(newer, older), ids(search.queryTopics("移动互联网")));
			// A set of phrases matches any of them: other matches storage and newer matches 搜索引擎,
			// and the two come out newest first.
			assertEquals(asList(other, newer), ids(search.queryTopics(new LinkedHashSet<String>(asList("搜索引擎", "storage")))));
			assertTrue(search.queryTopics("区块链").isEmpty());
			// query syntax in a title is searched as text; no title gives no article
			assertEquals(asList(newer, older), ids(search.queryTopics("移动互联网\"")));
			assertEquals(asList(newer), ids(search.queryTopics(new LinkedHashSet<String>(asList("搜索引擎\"", "区块链")))));
			assertTrue(search.queryTopics(new HashSet<String>()).isEmpty());
			return null;
		});
	}

	@Test
	public void addTopicGivesTheIdAndRefusesAStoredName() throws Exception {
		TopicService topicService = SpiderContext.bean(TopicService.class);
		Long id = topicService.addTopics(new Topic("新话题"));
		assertEquals("新话题", SpiderContext.bean(TopicDao.class).get(id).getName());
		try {
			topicService.addTopics(new Topic("新话题"));
			// Reached only if the duplicate name was accepted.
			fail();
		} catch (Spider4jException.TopicExistException e) {
			// a name already stored
		}
	}

	@Test
	public void loginLookupGivesTheUserWithItsAuthorities() throws Exception {
		Spider4jDetailsService details = SpiderContext.bean(Spider4jDetailsService.class);
		UserDetails admin = details.loadUserByUsername("admin");
		Set<String> authorities = new HashSet<String>();
		for (GrantedAuthority authority : admin.getAuthorities()) {
			authorities.add(authority.getAuthority());
		}
		// Compared as sets, so the seeded admin must carry exactly LOGIN and ADMIN, in any order.
		assertEquals(new HashSet<String>(asList("LOGIN", "ADMIN")), authorities);

		// A user saved with no authorities must be refused at login lookup in the same way as an
		// unknown name.
		SpiderContext.bean(UserDao.class).save(new User("noroles", User.md5Password("noroles")));
		for (String username : new String[] { "nobody", "noroles" }) {
			try {
				details.loadUserByUsername(username);
				fail(username);
			} catch (UsernameNotFoundException e) {
				// unknown, or without authorities
			}
		}
	}

	@Test
	public void modelsSaveUpdateAndDeleteThemselvesThroughCommonService() throws Exception {
		// CommonService is fetched by bean name and cast. The Category model's own save and update
		// calls are then checked by reading the category back through it.
		ICommonService commonService = (ICommonService) SpiderContext.get().getBean("CommonService");
		Category category = new Category("模型分类");
		category.save();
		category.setUseFlag(UseFlag.Delete);
		category.update();
		assertEquals(UseFlag.Delete, commonService.get(Category.class, category.getId()).getUseFlag());

		// Page 0 must hold 15 categories, its total must equal countAll, and the category just
		// saved must come first.
		Page<Category> page = commonService.listAll(Category.class, 0);
		assertEquals(15, page.getItems().size());
		assertEquals(commonService.countAll(Category.class), page.getTotal());
		assertEquals(category.getId(), page.getItems().get(0).getId());

		// After delete, get gives null, whereas the update above only set the Delete flag.
		category.delete();
		assertNull(commonService.get(Category.class, category.getId()));
	}

	@Test
	public void daoQueriesReadStoredData() throws Exception {
		ArticleDao articleDao = SpiderContext.bean(ArticleDao.class);
		Long first = saveArticle("top one", 5_000_000_000_000L);
		Long second = saveArticle("top two", 5_000_000_001_000L);
		// Both give newest first. getTop(2) gives second then first; listAll with offset 0 and
		// count 1 gives second, and with offset 1 gives first, because these two carry the latest
		// times in the table.
		assertEquals(asList(second, first), ids(articleDao.getTop(2)));
		assertEquals(asList(second), ids(articleDao.listAll(0, 1)));
		assertEquals(asList(first), ids(articleDao.listAll(1, 1)));

		for (Channel channel : SpiderContext.bean(ChannelDao.class).getAvailableChannel()) {
			assertEquals(UseFlag.Used, channel.getUseFlag());
		}
		assertEquals("国内新闻", SpiderContext.bean(ChannelDao.class).find("国内新闻").getName());
		CategoryDao categoryDao = SpiderContext.bean(CategoryDao.class);
		Category unused = new Category("停用分类");
		// A category flagged Delete must be left out of getAvailableCategory, yet still be found
		// by name through find.
		unused.setUseFlag(UseFlag.Delete);
		categoryDao.save(unused);
		List<String> names = new ArrayList<String>();
		for (Category category : categoryDao.getAvailableCategory()) {
			names.add(category.getName());
		}
		assertTrue(names.contains("互联网"));
		assertFalse(names.contains("停用分类"));
		assertNotNull(categoryDao.find("停用分类"));
		assertTrue(SpiderContext.bean(TopicDao.class).getAvailableTopic().size() > 100);
		assertEquals("酷客", SpiderContext.bean(SourceDao.class).findByUrl("http://coolshell.cn/feed").getName());

		UserDao userDao = SpiderContext.bean(UserDao.class);
		// The username filter matches part of a name: dmi finds admin, and the count is 1.
		User filter = new User("dmi", null);
		assertEquals(1, userDao.countQuery(filter));
		assertEquals("admin", userDao.query(0, 10, filter).get(0).getUsername());
	}

	@Test
	public void articleBySelectorStoresItsImagesAndGivesTheBiggest() throws Exception {
		LocalSite site = new LocalSite();
		try {
			// The images are 200 and 4000 bytes, and the bigger one must become the article image.
			site.put("/img/small.png", new byte[200]);
			site.put("/img/big.png", new byte[4000]);
			// One src is relative to the page folder (../img/small.png from /page/) and one is
			// absolute; both must resolve against the page URL.
			String url = site.put("/page/a.html", "<html><body><div class=\"nav\">menu</div><div class=\"article\"><p>text</p>"
					+ "<img src=\"../img/small.png\"><img src=\"/img/big.png\" alt=\"big\"></div></body></html>");
			// Only what div.article selects is kept, so the menu text in the nav is dropped.
			ArticlesHtml html = new ArticlesHtml(url, "div.article");

			String imgServer = SpiderContext.get().getBean("imgServer", String.class);
			// Stored images get addresses under the imgServer bean's prefix, and the src of the
			// big image in the article must equal getArticleImg.
			assertTrue(html.getArticleImg(), html.getArticleImg().startsWith(imgServer + "/"));
			assertEquals(html.getArticleImg(), Jsoup.parse(html.getArticle()).select("img[alt=big]").attr("src"));
			assertFalse(html.getArticle().contains("menu"));
			// The charset must come out as UTF-8, the charset LocalSite sends for .html paths.
			assertEquals("UTF-8", html.getCharset().name());

			// a page address with no path: a relative src is taken from the host
			site.put("/", "<html><body><div class=\"article\"><img src=\"img/big.png\"></div></body></html>");
			assertTrue(new ArticlesHtml(site.url(""), "div.article").getArticleImg().startsWith(imgServer + "/"));
		} finally {
			site.stop();
		}
	}

	@Test
	public void descriptionChainGivesPlainText() throws Exception {
		Context context = new ContextBase();
		// The expected "Intro text" means the anchor's words, the table cell, the image, the
		// script and the link element are all dropped, and the two spaces left around the removed
		// anchor collapse to one.
		context.put("desc", "<p>Intro <a href=\"/x\">link</a> text</p><table><tr><td>cell</td></tr></table>"
				+ "<img src=\"a.png\" alt=\"image\"><script>run()</script><link rel=\"x\" href=\"/y\">");
		SpiderContext.bean(ArticleDescriptionProcessChain.class).execute(context);
		assertEquals("Intro text", context.get("desc"));
	}
}
