/*
 * Loads the Spring context from applicationContext.xml, then blocks the main thread for good so
 * the container's work keeps the process alive.
 */
package com.bravitec.spider;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/***
 * 启动爬虫服务: 加载容器配置,保持定时任务运行
 */
public class Main {

	private static final Logger logger = LoggerFactory.getLogger(Main.class);

	public static void main(String[] args) throws InterruptedException {
		ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext("applicationContext.xml");
		// The hook closes the context when the JVM exits.
		context.registerShutdownHook();
		logger.info("spider started, seed data stored");
		Thread.currentThread().join();
	}
}
