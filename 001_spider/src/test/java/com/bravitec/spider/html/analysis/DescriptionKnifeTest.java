/*
 * Checks what DescriptionKnife.process leaves of a fragment: anchors keep only href and a
 * non-empty title, and the table, script and image go while the paragraph stays.
 */
package com.bravitec.spider.html.analysis;

import static org.junit.Assert.assertEquals;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.junit.Test;

public class DescriptionKnifeTest {

	@Test
	public void linksKeepHrefAndNonEmptyTitleOnlyAndTablesScriptsImagesGo() throws Exception {
		Document document = Jsoup.parse("<div><a class=\"c\" id=\"i\" target=\"_blank\" href=\"/x\" rel=\"r\" title=\"t\">x</a>"
				+ "<a title=\"\" style=\"s\" href=\"/y\" onclick=\"o\">y</a>"
				+ "<table><tr><td>cell</td></tr></table><script>var s;</script><img src=\"/i.png\"><p>text</p></div>");

		new DescriptionKnife().process(document.select("div"), "http://local/page.html");

		// Newlines are removed because jsoup's pretty printer puts them between elements; the
		// hrefs are expected to stay relative.
		assertEquals("<a href=\"/x\" title=\"t\">x</a><a href=\"/y\">y</a><p>text</p>",
				document.select("div").html().replace("\n", ""));
	}
}
