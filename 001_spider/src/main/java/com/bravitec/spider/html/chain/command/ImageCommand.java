/*
 * Runs the img elements of the HTML under HTML through ImgKnife together with the page URL, then
 * stores the knife's big image source under IMG and the re-serialised document back under HTML. A
 * knife failure is logged and ends the chain, leaving both keys unchanged.
 */
package com.bravitec.spider.html.chain.command;

import com.bravitec.spider.common.Spider4jException;
import com.bravitec.spider.html.analysis.ImgKnife;
import com.bravitec.spider.html.chain.ContextConstant;

import org.apache.commons.chain.Command;
import org.apache.commons.chain.Context;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * 
 * 图片处理
 * 
 */
@Component
@Scope("prototype")
public class ImageCommand implements Command, ContextConstant {

    private static final Logger logger = LoggerFactory.getLogger(ImageCommand.class);

    @Autowired
    private ImgKnife           imgKnife;

    private Document           document;

    @Override
    public boolean execute(Context context) throws Exception {

        String html = (String) context.get(HTML);
        String url = (String) context.get(URL);
        document = Jsoup.parse(html);
        Elements particularElements = document.select("img");

        try {
            // The selected elements are nodes of document, so any edits process makes to them show
            // up when document is serialised below.
            imgKnife.process(particularElements, url);
        }
        catch (Spider4jException.KnifeException e) {
            logger.error("knife html {}  url:{} failed", html, url, e);
            // Returning true stops the chain, so no later command runs for this page.
            return true;
        }

        String imgSrc = imgKnife.getBigImgSrc();
        context.put(IMG, imgSrc);
        // Unlike ContentFormatCommand, this writes the whole document back, head included, not
        // just the body.
        context.put(HTML, document.toString());

        return false;
    }

}
