/*
 * Hands tests one shared Spring container. The first call to get drops the spider_test database on
 * the local MariaDB and deletes the parent folder of paoding.dir before building the container.
 * Later calls return that same container. start builds a separate container without this reset.
 */
package com.bravitec.spider;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;

import org.apache.commons.io.FileUtils;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * The program's container, started once for all tests on an empty test database.
 */
public final class SpiderContext {

	private static ApplicationContext context;

	public static synchronized ApplicationContext get() throws Exception {
		if (context == null) {
			try (Connection connection = DriverManager.getConnection("jdbc:mariadb://127.0.0.1:3306/", "root", "")) {
				connection.createStatement().execute("DROP DATABASE IF EXISTS spider_test");
			}
			FileUtils.deleteQuietly(new File(System.getProperty("paoding.dir")).getParentFile());
			context = start();
		}
		return context;
	}

	public static ClassPathXmlApplicationContext start() {
		return new ClassPathXmlApplicationContext("applicationContext.xml");
	}

	public static <T> T bean(Class<T> type) throws Exception {
		return get().getBean(type);
	}
}
