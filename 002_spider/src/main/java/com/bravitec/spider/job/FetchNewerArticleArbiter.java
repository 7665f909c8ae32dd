/*
 * Schedules feed fetching over the list of sources read from the database. A background thread
 * started in afterPropertiesSet loads the sources, fills the static Bloom filter with the link of
 * every RssQueue row, and then sets isInit; work does nothing before that. Every two minutes work
 * walks the source list round-robin through cursor, submits a FetchNewerArticleWorker for a source
 * that is not already running, and waits up to a minute for each submitted fetch.
 * syncArticlesSource replaces the list every fifteen minutes. It holds the write lock for the
 * swap, while work holds the read lock while it indexes the list.
 */
package com.bravitec.spider.job;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.bravitec.spider.core.dao.RssQueueDao;
import com.bravitec.spider.core.dao.SourceDao;
import com.bravitec.spider.core.entity.RssQueue;
import com.bravitec.spider.core.entity.Source;
import com.bravitec.spider.parser.listener.SpiderFeedParserListener;
import com.bravitec.spider.storage.BloomFilter;

import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Service;

@Service
public class FetchNewerArticleArbiter implements InitializingBean {

	private static final Logger logger = LoggerFactory.getLogger(FetchNewerArticleArbiter.class);
	
	@Autowired
	private SourceDao sourceDao;

	@Autowired
	private RssQueueDao rssQueueDao;

	private List<Source> sources;

	private Lock readLock;

	private Lock writerLock;

	/**
	 * Index of the next source to try; work advances it modulo the list size, and
	 * syncArticlesSource resets it to 0.
	 */
	private volatile int cursor = 0;

	private final AtomicBoolean isInit = new AtomicBoolean(false);

	private static final AtomicLong threadCount = new AtomicLong();
	
	private static final ExecutorService executor=Executors.newCachedThreadPool(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			return new Thread(r,
					String.format("%s-%s-%s",
							FetchNewerArticleArbiter.class.getSimpleName(),
							FetchNewerArticleWorker.class.getSimpleName(),
							threadCount.incrementAndGet()));
		}
	});

	private static final int workers_size=1;
	
	private static int elementCount = 1_000_000;

	/**
	 * Public and static; the init thread clears it and fills it from RssQueue links under the
	 * write lock.
	 */
	public static final BloomFilter<String> BLOOM_FILTER = new BloomFilter<>(.001,elementCount);


	/**
	 * Futures submitted in the current work run; emptied at the end of each run.
	 */
	private final static List<Future<Source>> pending = Lists.newArrayList();
	/**
	 * Sources with a fetch in flight; worker threads remove entries while the scheduler thread
	 * reads and adds them, so a copy-on-write set is used.
	 */
	private final static Set<Source> running = Sets.newCopyOnWriteArraySet();
	
	@Override
	public void afterPropertiesSet() throws Exception {

		sources = Lists.newCopyOnWriteArrayList();

		ReentrantReadWriteLock rwLock = new ReentrantReadWriteLock();
		readLock = rwLock.readLock();
		writerLock = rwLock.writeLock();

		// Runs on its own thread, so afterPropertiesSet returns without waiting for the paged
		// filter fill.
		new Thread() {
			@Override
			public void run() {
				// Called before the write lock is taken, because syncArticlesSource takes that
				// lock itself.
				syncArticlesSource();
				// fill bloom filter
				try {
					writerLock.lock();
					int pn = 0;
					int pageSize = 100;
					BLOOM_FILTER.clear();
					List<RssQueue> list;
					// Reads pages 0, 1, 2 and so on, 100 rows each, until a page comes back empty.
					while ((list = rssQueueDao.listAll(pn, pageSize)).size() > 0) {
						logger.info("fill bloom filter Page@{}", pn);
						for (RssQueue a : list) {
							BLOOM_FILTER.add(a.getLink());
						}
						pn++;
					}

				} finally {
					writerLock.unlock();
				}
				// Set only after both the source load and the filter fill, so the first work run
				// sees a loaded list.
				isInit.set(true);
				logger.info("Init ok");
			}
		}.start();

	}

	/**
	 * The next run starts 120,000 ms (two minutes) after the previous run ends.
	 */
	@Scheduled(fixedDelay = 2*60_000)
	public void work() {
		if (isInit.get()) {
			int sourceSize = sources.size();
			// An empty source list skips the loop, which also keeps the modulo below from dividing
			// by zero. Each source is tried once a run at most, so a run ends when all are running.
			int tried = 0;
			// With workers_size 1 a run submits at most one fetch. tried bounds the walk: with 4
			// sources all running, the loop ends after 4 tries.
			while (pending.size() < sourceSize&&pending.size()<workers_size&&tried++<sourceSize) {
				try {
					readLock.lock();
					// The read lock keeps syncArticlesSource from clearing the list between this
					// get and the cursor update.
					final Source source = sources.get(cursor);
					if (!running.contains(source)) {
						logger.info("Srbiter Scheduled {}", source.getUrl());
						running.add(source);
						final FetchNewerArticleWorker worker = new FetchNewerArticleWorker(source,new SpiderFeedParserListener(rssQueueDao, source));
						// The source leaves running when its fetch ends, also after get below gave up.
						pending.add(executor.submit(new Callable<Source>() {
							@Override
							public Source call() throws Exception {
								try {
									return worker.call();
								} finally {
									running.remove(source);
								}
							}
						}));
					}
					// Wraps around, e.g. with 3 sources a cursor of 2 becomes 0.
					int i = (cursor + 1) % sourceSize;
					cursor = i;
					logger.debug("{} ----> cusor--->{}", cursor, i);

				} finally {
					readLock.unlock();
				}
			}
			// 最长等待时间 -->一分钟
			for (Future<Source> p : pending) {
				Source source = null;
				try {
					// A fetch that is still running after a minute raises TimeoutException, which
					// is caught below.
					source = p.get(1, TimeUnit.MINUTES);
				} catch (Exception e) {
					logger.error("get result failed", e);
					if (!p.isDone()) {
						// cancel(false) does not interrupt a fetch that has started, so it may go
						// on after this run ends.
						p.cancel(false);
					}
				}
				// When get fails, source is null; the source leaves running when its fetch ends.
				running.remove(source);
			}
			// Emptied so the loop in the next run starts from zero pending fetches.
			pending.clear();
		}
	}

	@Scheduled(fixedDelay = 15 * 60_000)
	public void syncArticlesSource() {
		logger.info("sync articles");
		// The database is read before the lock is taken, so the write lock is held only while the
		// list is swapped.
		List<Source> rsses = sourceDao.listAll();
		try {
			writerLock.lock();
			sources.clear();
			sources.addAll(rsses);
			cursor = 0;
		} finally {
			writerLock.unlock();
		}
	}

}
