/*
 * Checked exception hierarchy for the crawler: a general base type plus two final subtypes, one
 * for resource failures and one for knife failures. Callers can catch either one narrowly, or all
 * of them at once through the base.
 */
package com.bravitec.spider.common;

/**
 * 项目运行异常
 */
public class Spider4jException extends Exception {

	private static final long serialVersionUID = 1L;

	public Spider4jException() {
		super();
	}

	public Spider4jException(String message, Throwable cause) {
		super(message, cause);
	}

	public Spider4jException(String message) {
		super(message);
	}

	public Spider4jException(Throwable cause) {
		super(cause);
	}
	
	public static final class ResourceException extends Spider4jException {

		private static final long serialVersionUID = 1L;

		public ResourceException(String message) {
			super(message);
		}

		public ResourceException(String message, Throwable cause) {
			super(message, cause);
		}

		public ResourceException(Throwable cause) {
			super(cause);
		}
	}
	
	/**
	 * Declared by Knife.process; ArticlesHtml catches it and logs it rather than failing page
	 * construction.
	 */
	public static final class KnifeException extends Spider4jException {

		private static final long serialVersionUID = 1L;

		public KnifeException(String message) {
			super(message);
		}

		public KnifeException(String message, Throwable cause) {
			super(message, cause);
		}

		public KnifeException(Throwable cause) {
			super(cause);
		}
	}

}
