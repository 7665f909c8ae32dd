/*
 * Fetches the page at the URL in the context with Readability4Java and stores the extracted
 * article HTML under HTML, the key the other commands in this package read.
 */
package com.bravitec.spider.html.chain.command;

import com.bravitec.spider.Readability4Java;
import com.bravitec.spider.html.chain.ContextConstant;

import org.apache.commons.chain.Command;
import org.apache.commons.chain.Context;
import org.apache.commons.lang.StringUtils;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * 
 * 抓取文章正文
 * 
 */
@Component
@Scope("prototype")
public class ReadabilityCommand implements Command, ContextConstant {

    private Readability4Java readability4Java = new Readability4Java();

    @Override
    public boolean execute(Context context) throws Exception {

        String url = (String) context.get(URL);

        String articlesHtml = readability4Java.getArticleHtml(url);

        // A null or empty result returns true, which stops the chain with HTML left unset.
        if (StringUtils.isEmpty(articlesHtml)) {
            return true;
        }

        context.put(HTML, articlesHtml);

        return false;
    }

}
