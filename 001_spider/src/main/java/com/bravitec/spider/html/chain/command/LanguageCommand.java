/*
 * Labels the language of the page text under HTML and stores the label under LANGUAGE:
 * LANGUAGE_OTHER when the body has no text, otherwise LANGUAGE_CHINESE or LANGUAGE_ENGLISH
 * according to LanguageUtils.isChinese. The chain always continues.
 */
package com.bravitec.spider.html.chain.command;

import com.bravitec.spider.html.chain.ContextConstant;
import com.bravitec.spider.utils.LanguageUtils;

import org.apache.commons.chain.Command;
import org.apache.commons.chain.Context;
import org.apache.commons.lang.StringUtils;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * 
 * 语种处理
 * 
 */
@Component
@Scope("prototype")
public class LanguageCommand implements Command, ContextConstant {

    private Document document;

    @Override
    public boolean execute(Context context) throws Exception {

        String html = (String) context.get(HTML);
        document = Jsoup.parse(html);

        Element particularElements = document.body();

        String content = particularElements.text();

        String language = LANGUAGE_OTHER;
        // Any non-empty text is forced into Chinese or English; only an empty body, such as markup
        // made solely of images, yields LANGUAGE_OTHER.
        if (!StringUtils.isEmpty(content)) {
            boolean isChinese = LanguageUtils.isChinese(content);
            language = isChinese ? LANGUAGE_CHINESE : LANGUAGE_ENGLISH;
        }

        context.put(LANGUAGE, language);

        return false;
    }

}
