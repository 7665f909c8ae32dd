/*
 * Reduces the HTML stored under the HTML key to its body, with every link and script element
 * removed, and writes that markup back under the same key. Returning false tells the commons-chain
 * runner to go on to the next command.
 */
package com.bravitec.spider.html.chain.command;

import com.google.common.collect.Lists;
import com.bravitec.spider.html.chain.ContextConstant;

import java.util.List;

import org.apache.commons.chain.Command;
import org.apache.commons.chain.Context;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * 
 * 文章正文处理
 * 
 */
@Component
@Scope("prototype")
public class ContentFormatCommand implements Command, ContextConstant {

    private List<String> filterTag = Lists.newArrayList("link", "script");

    private Document document;

    @Override
    public boolean execute(Context context) throws Exception {

        String html = (String) context.get(HTML);
        document = Jsoup.parse(html);
        Element particularElements = document.body();

        for (String tag : filterTag) {
            particularElements.select(tag).remove();
        }

        // Element.toString gives the outer HTML, so the body tag itself is kept while everything
        // in the head is dropped.
        context.put(HTML, particularElements.toString());

        return false;

    }

}
