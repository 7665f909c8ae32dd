/*
 * Checks what starting the container does. Seed users, sources and topics are stored, and the
 * topic names are written one per line to topics.dic. A second container started on the same
 * database picks up a queue row left in Execution and carries it through to Finish.
 */
package com.bravitec.spider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.bravitec.spider.common.util.SpringContextUtil;
import com.bravitec.spider.core.dao.ChannelDao;
import com.bravitec.spider.core.dao.RssQueueDao;
import com.bravitec.spider.core.dao.SourceDao;
import com.bravitec.spider.core.dao.TopicDao;
import com.bravitec.spider.core.dao.UserDao;
import com.bravitec.spider.core.entity.RssQueue;
import com.bravitec.spider.core.entity.User;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class StartTest {

	@Test
	public void startStoresSeedDataAndWritesTopicDictionary() throws Exception {
		// Seed data is checked by reading it back: the admin password is stored as md5Password of
		// "admin", and the coolshell feed source and the Lucene topic exist.
		User admin = SpiderContext.bean(UserDao.class).findByUsername("admin");
		assertEquals(User.md5Password("admin"), admin.getPassword());
		assertNotNull(SpiderContext.bean(SourceDao.class).findByUrl("http://coolshell.cn/feed"));
		assertNotNull(SpiderContext.bean(TopicDao.class).find("Lucene"));

		List<String> words = FileUtils.readLines(new File(System.getProperty("paoding.dir"), "topics.dic"));
		assertTrue(words.contains("Lucene"));
		// topics.dic holds one line per available topic, so its line count equals the count of
		// available topics.
		assertEquals(SpiderContext.bean(TopicDao.class).getAvailableTopic().size(), words.size());
	}

	@Test
	public void secondStartStartsAndPutsRowsLeftInExecutionBackToPending() throws Exception {
		RssQueueDao rssQueueDao = SpiderContext.bean(RssQueueDao.class);
		LocalSite site = new LocalSite();
		RssQueue row = new RssQueue();
		// The row is saved already in Execution, with a link to a page the local site really
		// serves.
		row.setFlag(RssQueue.Flag.Execution);
		row.setLink(site.putArticle("/left-in-execution.html", "Left", "A row left in Execution at a stop is made at the next start."));
		rssQueueDao.save(row);
		try (Connection connection = DriverManager.getConnection("jdbc:mariadb://127.0.0.1:3306/spider_test", "root", "")) {
			// The row's modification time is set to an old fixed time directly through JDBC on the
			// test database, without going through the DAO.
			PreparedStatement update = connection.prepareStatement("UPDATE RssQueue SET gmtModified = '2000-01-01' WHERE id = ?");
			update.setLong(1, row.getId());
			update.execute();
		}

		// The second container must not add channels: its count must equal the one read before it
		// started.
		int channels = SpiderContext.bean(ChannelDao.class).getAvailableChannel().size();
		try (ClassPathXmlApplicationContext second = SpiderContext.start()) {
			assertEquals(channels, second.getBean(ChannelDao.class).getAvailableChannel().size());
			// back to Pending at the start, then queued and made
			for (int i = 0; i < 600 && rssQueueDao.get(row.getId()).getFlag() != RssQueue.Flag.Finish; i++) {
				Thread.sleep(100);
			}
			// This assertion runs after up to 600 checks spaced 100 ms apart, about a minute.
			assertEquals(RssQueue.Flag.Finish, rssQueueDao.get(row.getId()).getFlag());
			// A User filter with an empty username counts users, and two are expected.
			assertEquals(2, second.getBean(UserDao.class).countQuery(new User("", null)));
		} finally {
			// The local site is stopped and the shared container restored even when an assertion
			// fails.
			site.stop();
			// the holder points at the container started last: back to the one the other tests use
			new SpringContextUtil().setApplicationContext(SpiderContext.get());
		}
	}
}
