/*
 * Turns the description HTML under DESC into plain text: link, script, table, img and a elements
 * are removed along with their contents, then the remaining text is trimmed and stored back under
 * DESC. Returning false lets the chain continue.
 */
package com.bravitec.spider.html.chain.command;

import com.google.common.collect.Lists;
import com.bravitec.spider.html.chain.ContextConstant;

import java.util.List;

import org.apache.commons.chain.Command;
import org.apache.commons.chain.Context;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * 
 * 文章描述处理
 * 
 */
@Component
@Scope("prototype")
public class DescriptionFormatCommand implements Command, ContextConstant {

    private List<String> filterTag = Lists.newArrayList("link", "script", "table", "img", "a");

    private Document document;

    @Override
    public boolean execute(Context context) throws Exception {

        String html = (String) context.get(DESC);
        document = Jsoup.parse(html);

        // 去掉干扰标签
        for (String tag : filterTag) {
            document.select(tag).remove();
        }

        // text() joins the remaining text nodes and drops all tags, so only readable words reach
        // DESC.
        context.put(DESC, document.text().trim());

        return false;

    }

}
