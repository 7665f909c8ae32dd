/*
 * Turns queued RSS links into saved HTML articles. At startup it puts the rows that
 * clearPendingJob returns back to Pending and starts one consumer thread. A job that runs every
 * minute marks Pending rows as Execution and offers them to a bounded in-memory queue. The
 * consumer takes each row, runs ArticleProcessChain on its link, saves an Article when the chain
 * produced content, and marks the row Finish. The queue and the thread pool are static, so the
 * scheduler thread and the consumer share them.
 */
package com.bravitec.spider.job;

import com.google.common.collect.Queues;
import com.bravitec.spider.core.dao.ArticleDao;
import com.bravitec.spider.core.dao.RssQueueDao;
import com.bravitec.spider.core.entity.Article;
import com.bravitec.spider.core.entity.RssQueue;
import com.bravitec.spider.html.chain.ArticleProcessChain;
import com.bravitec.spider.html.chain.ContextConstant;

import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

import javax.annotation.Resource;

import org.apache.commons.chain.Context;
import org.apache.commons.chain.impl.ContextBase;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Service;

@Service
public class ClearHtmlJob implements InitializingBean,BeanFactoryAware {
	
	private static final Logger logger= LoggerFactory
	.getLogger(ClearHtmlJob.class);	
	
	/**
	 * Capacity of executionQueue; once 1000 rows wait there, execute puts further rows back to
	 * Pending.
	 */
	private static final int QUEUE_SIZE=1000;
	private static final LinkedBlockingQueue<RssQueue> executionQueue=Queues.newLinkedBlockingQueue(QUEUE_SIZE);
	
	/**
	 * Set when the class loads; afterPropertiesSet passes it to clearPendingJob, and each row that
	 * call returns is made Pending again.
	 */
	private static final Date startupTime=new Date();
	
	private BeanFactory beanFactory;
	
	@Autowired
	private ArticleDao articleDao;

	@Autowired
	private RssQueueDao rssQueueDao;
	
	@Resource(name="imgServer")
	protected String imgServer;
	
	
	/**
	 * Source of thread-name suffixes, so the first worker thread is named ClearHtmlJob-0.
	 */
	private static final AtomicLong countThread=new AtomicLong();
	
	/**
	 * Sets both the pool size and the number of consumer loops started in afterPropertiesSet.
	 */
	private static int REC_THREAD_COUNT=1;
	private static final ExecutorService EXECUTOR_SERVICE= Executors.newFixedThreadPool(REC_THREAD_COUNT, new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			return new Thread(r,String.format("ClearHtmlJob-%s", countThread.getAndIncrement()));
		}
	});
	

	@Override
	public void afterPropertiesSet() throws Exception {
		// Spring calls setBeanFactory before afterPropertiesSet, so beanFactory is already set
		// when the consumer starts.
		List<RssQueue> notFinish=rssQueueDao.clearPendingJob(startupTime);
		logger.info("process not finish data");
		for(RssQueue e:notFinish){
			logger.debug("process not finish data--->{}", e);
			e.setFlag(RssQueue.Flag.Pending);
			rssQueueDao.update(e);
		}
		
		for(int i=0;i<REC_THREAD_COUNT;i++){
			EXECUTOR_SERVICE.execute(new Runnable() {
				@Override
				public void run() {
					
					// Declared outside the loop so the catch below can log the link of the row
					// that failed.
					String link=null;
					// Never exits; take blocks while the queue is empty, and the catch keeps one
					// failing row from ending the thread. A row whose processing throws is not
					// marked Finish.
					while(true){
						
						try {
						
							RssQueue rss=executionQueue.take();
							Article article=new Article();
							String content=null;						
							String title=null;						
							String imgLink=null;
							// Stays CHINESE when the chain puts no LANGUAGE entry in the context.
							Article.Language language=Article.Language.CHINESE;
							
							link=rss.getLink();
							title=rss.getTitle();
							logger.debug("Clear Html Format Page --> {}", link);					
									
							// A fresh context for each row, so HTML, IMG and LANGUAGE values from
							// one page cannot leak into the next.
							Context context = new ContextBase();
							context.put(ContextConstant.URL, link);

							ArticleProcessChain articlesProcessChain = beanFactory
									.getBean(ArticleProcessChain.class);
							articlesProcessChain.execute(context);
							if (context.containsKey(ContextConstant.HTML))
								content = context.get(ContextConstant.HTML).toString();
							if (context.containsKey(ContextConstant.IMG))
								imgLink = context.get(ContextConstant.IMG).toString();
							if (context.containsKey(ContextConstant.LANGUAGE)) {
								String languageStr = context.get(ContextConstant.LANGUAGE).toString();
								// A language value that is neither the Chinese nor the English
								// constant maps to OTHER.
								if(languageStr.equals(ContextConstant.LANGUAGE_CHINESE)){
									language=Article.Language.CHINESE;
								}else if(languageStr.equals(ContextConstant.LANGUAGE_ENGLISH)){
									language=Article.Language.ENGLISH;
								}else{
									language=Article.Language.OTHER;
								}
							}
							
							// isEmpty is true for null and for "", so a page with no HTML entry is
							// not saved, but its row is still marked Finish below.
							if (!StringUtils.isEmpty(content)) {
								article.setTitle(title);
								article.setContent(content);
								article.setImgLink(imgLink);
								article.setLanguage(language);
								article.setLink(link);
								article.setSourceType(Article.SourceType.Html);
								articleDao.save(article);
							}else{
								logger.warn("{} content is empty,skip",link);
							}			
							//处理完成
							rss.setFlag(RssQueue.Flag.Finish);
							rssQueueDao.update(rss);
						} catch (Exception e) {
							logger.error("format page failed {}",link,e);
						}
					}
				}
			});
		}
		
		logger.info("clear html job started");
	}
	
	/**
	 * The next run starts 60,000 ms (one minute) after the previous run ends, so runs never
	 * overlap.
	 */
	@Scheduled(fixedDelay=60_000)
	public void execute() {
		List<RssQueue> todoExec=rssQueueDao.getPendingJob();
		logger.info("fetch data form db --->{} rows(s)",todoExec.size());
		for(RssQueue rssQueue:todoExec){
			// A queued row is in Execution, so a later run does not queue it a second time.
			rssQueue.setFlag(RssQueue.Flag.Execution);
			rssQueueDao.update(rssQueue);
			// offer never blocks. When the queue is full, the row is Pending again for a later run.
			if(!executionQueue.offer(rssQueue)){
				rssQueue.setFlag(RssQueue.Flag.Pending);
				rssQueueDao.update(rssQueue);
			}
		}
	}
	@Override
	public void setBeanFactory(BeanFactory beanFactory) throws BeansException {
       this.beanFactory=beanFactory;		
	}
	
  
}
