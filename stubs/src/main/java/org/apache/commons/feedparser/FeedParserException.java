// Stand-in for Apache Commons FeedParser, which no registry serves:
// the exception every parser and listener call may throw.
package org.apache.commons.feedparser;

public class FeedParserException extends Exception {

	private static final long serialVersionUID = 1L;

	public FeedParserException(String message) {
		super(message);
	}

	public FeedParserException(String message, Throwable cause) {
		super(message, cause);
	}

	public FeedParserException(Throwable cause) {
		super(cause);
	}
}
