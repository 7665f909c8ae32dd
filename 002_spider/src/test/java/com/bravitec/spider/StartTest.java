package com.bravitec.spider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.bravitec.spider.core.dao.SourceDao;
import com.bravitec.spider.core.dao.TopicDao;
import com.bravitec.spider.core.dao.UserDao;
import com.bravitec.spider.core.entity.User;

import java.io.File;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.junit.Test;

public class StartTest {

	@Test
	public void startStoresSeedDataAndWritesTopicDictionary() throws Exception {
		User admin = SpiderContext.bean(UserDao.class).findByUsername("admin");
		assertEquals(User.md5Password("admin"), admin.getPassword());
		assertNotNull(SpiderContext.bean(SourceDao.class).findByUrl("http://coolshell.cn/feed"));
		assertNotNull(SpiderContext.bean(TopicDao.class).find("Lucene"));

		List<String> words = FileUtils.readLines(new File(System.getProperty("paoding.dir"), "topics.dic"));
		assertTrue(words.contains("Lucene"));
		assertEquals(SpiderContext.bean(TopicDao.class).getAvailableTopic().size(), words.size());
	}
}
