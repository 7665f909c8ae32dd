/*
 * Commons Chain pipeline for article content, built from four injected commands once injection
 * completes. ChainBase runs them in the order added (readability, image, language, then format),
 * all on the same context, and stops early if one returns true. Prototype scope gives each lookup
 * a separate chain.
 */
package com.bravitec.spider.html.chain;

import com.bravitec.spider.html.chain.command.ContentFormatCommand;
import com.bravitec.spider.html.chain.command.ImageCommand;
import com.bravitec.spider.html.chain.command.LanguageCommand;
import com.bravitec.spider.html.chain.command.ReadabilityCommand;

import org.apache.commons.chain.impl.ChainBase;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * 处理文章内容链
 */
@Component
@Scope("prototype")
public class ArticleProcessChain extends ChainBase implements InitializingBean{

	@Autowired
	private ReadabilityCommand readabilityCommand;
	
	@Autowired
	private ContentFormatCommand formatCommand;
	
	@Autowired
	private ImageCommand imageCommand;
	
	@Autowired
	private LanguageCommand languageCommand;
	
	@Override
	public void afterPropertiesSet() throws Exception {
		addCommand(readabilityCommand);
		addCommand(imageCommand);
		addCommand(languageCommand);
		addCommand(formatCommand);
	}

}
