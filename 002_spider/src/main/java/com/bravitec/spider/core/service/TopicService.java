/*
 * Declares the service operation that adds a topic, failing with TopicExistException when it
 * already exists.
 */
package com.bravitec.spider.core.service;

import com.bravitec.spider.core.Spider4jException;
import com.bravitec.spider.core.entity.Topic;

public interface TopicService {

	public Long addTopics(Topic topics) throws Spider4jException.TopicExistException;



}
