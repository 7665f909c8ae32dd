/*
 * Checked base exception for spider4j with the usual constructor forms. Two nested subclasses mark
 * an existing topic, built from a message, and a download failure, which has only the implicit
 * no-argument constructor.
 */
package com.bravitec.spider.core;

/***
 * spider4j异常,所有异常继承于此异常
 */
public class Spider4jException extends Exception{

	private static final long serialVersionUID = 1L;
	
	public Spider4jException(){
		super();
	}
	
	public Spider4jException(String message, Throwable cause) {
		super(message, cause);
	}

	public Spider4jException(String message) {
		super(message);
	}
	
	/***
	 * 任务已存在异常
	 */
	public static class TopicExistException extends Spider4jException{

		private static final long serialVersionUID = 1L;

		public TopicExistException(String message) {
			super(message);
		}
		
	}
	
	/***
	 * 下载异常
	 */
	public static class DownloadException extends Spider4jException{

		private static final long serialVersionUID = 1L;
		
	}
}
