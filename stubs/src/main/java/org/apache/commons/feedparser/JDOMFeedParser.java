// Stand-in for Apache Commons FeedParser, which no registry serves:
// reads RSS 0.9x/2.0, RSS 1.0 (RDF) and Atom with JDOM and reports channel, items, GUIDs and comments.
package org.apache.commons.feedparser;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;
import org.xml.sax.InputSource;

/**
 * Parses the whole stream into a JDOM tree before any listener call, resolving DTDs and external
 * entities to empty input and closing the stream. It then picks the layout from the root element
 * (rss, RDF or feed) and throws for anything else. It reports init, the version, the channel, then
 * each item with onItem and onItemEnd, then onChannelEnd and finished, in that order. The only
 * metadata calls are onGUID and onComments, made only to a MetaFeedParserListener; no date,
 * author, locale, link or tag is reported. A runtime error from the listener comes back wrapped in
 * FeedParserException.
 */
final class JDOMFeedParser implements FeedParser {

	private static final String ATOM_03 = "http://purl.org/atom/ns#";
	private static final String ATOM_10 = "http://www.w3.org/2005/Atom";
	private static final String RSS_090 = "http://my.netscape.com/rdf/simple/0.9/";

	/**
	 * Reads the whole document first, so a page that is not a feed fails before any listener
	 * call. The stream is closed when this returns.
	 */
	@Override
	public void parse(FeedParserListener listener, InputStream is, String resource) throws FeedParserException {
		if (is == null) {
			throw new FeedParserException("No input stream for " + resource);
		}
		Element root = read(is, resource).getRootElement();
		String kind = root.getName();
		Element channel;
		List<Element> items;
		FeedVersion version;
		boolean atom = false;
		if ("rss".equals(kind)) {
			channel = child(root, "channel");
			items = channel == null ? null : children(channel, "item");
			String v = root.getAttributeValue("version");
			version = new FeedVersion(v == null ? "RSS" : "RSS " + v.trim());
		} else if ("RDF".equals(kind)) {
			channel = null;
			for (Element e : children(root)) {
				if ("channel".equals(e.getName())) {
					channel = e;
					break;
				}
			}
			items = channel == null ? null : elements(root.getChildren("item", channel.getNamespace()));
			version = new FeedVersion(channel != null && RSS_090.equals(channel.getNamespaceURI()) ? "RSS 0.90" : "RSS 1.0");
		} else if ("feed".equals(kind)) {
			atom = true;
			channel = root;
			items = children(root, "entry");
			String ns = root.getNamespaceURI();
			version = new FeedVersion(ATOM_10.equals(ns) ? "Atom 1.0" : ATOM_03.equals(ns) ? "Atom 0.3" : "Atom");
		} else {
			throw new FeedParserException("Not an RSS or Atom feed (root element <" + root.getQualifiedName() + ">): " + resource);
		}
		if (channel == null) {
			throw new FeedParserException("Feed has no <channel>: " + resource);
		}
		try {
			report(listener, version, channel, items, atom);
		} catch (FeedParserException e) {
			throw e;
		} catch (RuntimeException e) {
			throw new FeedParserException("Listener failed on " + resource + ": " + e, e);
		}
	}

	private static void report(FeedParserListener listener, FeedVersion version, Element channel, List<Element> items, boolean atom) throws FeedParserException {
		MetaFeedParserListener meta = listener instanceof MetaFeedParserListener ? (MetaFeedParserListener) listener : null;
		listener.init();
		listener.onFeedVersion(version);
		if (atom) {
			Element subtitle = child(channel, "subtitle");
			listener.onChannel(new FeedParserState(channel), text(child(channel, "title")), atomLink(channel),
					text(subtitle != null ? subtitle : child(channel, "tagline")));
		} else {
			listener.onChannel(new FeedParserState(channel), text(child(channel, "title")), text(child(channel, "link")),
					text(child(channel, "description")));
		}
		for (Element item : items) {
			FeedParserState state = new FeedParserState(item);
			Element guid;
			boolean isPermalink;
			if (atom) {
				Element summary = child(item, "summary");
				listener.onItem(state, text(child(item, "title")), atomLink(item), text(summary != null ? summary : child(item, "content")), null);
				guid = child(item, "id");
				isPermalink = false;
			} else {
				guid = child(item, "guid");
				isPermalink = guid != null && !"false".equalsIgnoreCase(guid.getAttributeValue("isPermaLink"));
				listener.onItem(state, text(child(item, "title")), text(child(item, "link")), text(child(item, "description")),
						isPermalink ? text(guid) : null);
			}
			if (meta != null && guid != null) {
				meta.onGUID(state, text(guid), isPermalink);
			}
			Element comments = child(item, "comments");
			if (meta != null && comments != null) {
				meta.onComments(state, text(comments));
			}
			listener.onItemEnd();
		}
		listener.onChannelEnd();
		listener.finished();
	}

	private static Document read(InputStream is, String resource) throws FeedParserException {
		SAXBuilder builder = new SAXBuilder();
		// Never fetch DTDs or external entities: an HTML page's DOCTYPE must not reach the network.
		builder.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
		try {
			return builder.build(is);
		} catch (JDOMException | IOException e) {
			throw new FeedParserException("Cannot read feed " + resource + ": " + e.getMessage(), e);
		} finally {
			try {
				is.close();
			} catch (IOException ignored) {
				// nothing left to do with the stream
			}
		}
	}

	/** The first child with this local name in the parent's namespace. */
	private static Element child(Element parent, String name) {
		return parent.getChild(name, parent.getNamespace());
	}

	private static List<Element> children(Element parent, String name) {
		return elements(parent.getChildren(name, parent.getNamespace()));
	}

	private static List<Element> children(Element parent) {
		return elements(parent.getChildren());
	}

	@SuppressWarnings("unchecked")
	private static List<Element> elements(List<?> list) {
		return (List<Element>) list;
	}

	/** The href of the first link with rel "alternate" or no rel, or "". */
	private static String atomLink(Element parent) {
		for (Element link : children(parent, "link")) {
			String rel = link.getAttributeValue("rel");
			if (rel == null || "alternate".equals(rel)) {
				String href = link.getAttributeValue("href");
				return href == null ? "" : href.trim();
			}
		}
		return "";
	}

	/** Trimmed text, "" for a missing element; markup children (Atom xhtml) are written out. */
	private static String text(Element e) {
		if (e == null) {
			return "";
		}
		if (!e.getChildren().isEmpty()) {
			return new XMLOutputter().outputString(e.getContent()).trim();
		}
		return e.getText().trim();
	}
}
