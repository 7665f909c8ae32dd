/*
 * Saves a topic through TopicDao inside a Spring transaction, but only after looking it up by
 * name. A topic whose name already has a row is rejected with TopicExistException, so the DAO save
 * runs only for names it does not find.
 */
package com.bravitec.spider.core.service.impl;

import com.bravitec.spider.core.Spider4jException;
import com.bravitec.spider.core.dao.TopicDao;
import com.bravitec.spider.core.entity.Topic;
import com.bravitec.spider.core.service.TopicService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class TopicServiceImpl implements TopicService {

	
	static final Logger logger = LoggerFactory.getLogger(TopicServiceImpl.class);
	
	@Autowired
	private TopicDao topicsDao;


	@Override
	@Transactional
	public Long addTopics(Topic topics) throws Spider4jException.TopicExistException {
		// checkTopicsExist throws itself when a row is found, so whenever it returns, the value is
		// false and the save below runs.
		if (!checkTopicsExist(topics)) {
			return topicsDao.save(topics);
		} else {
			throw new Spider4jException.TopicExistException(
					String.format("%s has existed", topics));
		}
	}
	
	/**
	 * Looks the topic up by name alone, so two topics with the same name count as the same topic;
	 * a found row throws here.
	 */
	private boolean checkTopicsExist(Topic topics)
			throws Spider4jException.TopicExistException {
		Topic result=topicsDao.find(topics.getName());
		if (result!=null) {
			throw new Spider4jException.TopicExistException(
					String.format("%s has existed", topics));
		}
		return false;
	}
}
