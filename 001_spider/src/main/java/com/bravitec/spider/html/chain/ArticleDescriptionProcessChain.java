/*
 * Commons Chain pipeline for article summaries, holding only the injected
 * DescriptionFormatCommand. The command is added in afterPropertiesSet because field injection has
 * not happened at construction time. Prototype scope gives each lookup its own chain instance.
 */
package com.bravitec.spider.html.chain;

import com.bravitec.spider.html.chain.command.DescriptionFormatCommand;

import org.apache.commons.chain.impl.ChainBase;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * 处理文章摘要链
 */
@Component
@Scope("prototype")
public class ArticleDescriptionProcessChain  extends ChainBase implements InitializingBean{

	@Autowired
	private DescriptionFormatCommand descriptionFormatCommand;
	
	@Override
	public void afterPropertiesSet() throws Exception {
		addCommand(descriptionFormatCommand);
	}
	
}
