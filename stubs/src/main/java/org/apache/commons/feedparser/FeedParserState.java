// Stand-in for Apache Commons FeedParser, which no registry serves:
// what the parser hands each listener call: the JDOM element it is at.
package org.apache.commons.feedparser;

import org.jdom.Element;

public class FeedParserState {

	/** The channel or item element being reported. */
	public Element current;

	public FeedParserState(Element current) {
		this.current = current;
	}
}
