/*
 * Seeds the database when Spring initializes this bean, then writes a word list to disk.
 * Authorities are saved first, then roles that reference them, then the two users that reference
 * the roles. Next, hard-coded feed groups become parent and child channels with their sources, and
 * topic groups become categories and topics owned by the admin user. Finally, every topic name the
 * topic DAO returns is written to topics.dic under the injected paodingDir. Most saves after the
 * roles are wrapped in try/catch, so one failed row is logged and skipped rather than aborting
 * startup.
 */
package com.bravitec.spider.storage;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.ListMultimap;
import com.google.common.collect.Multimap;
import com.google.common.collect.Sets;
import com.bravitec.spider.core.constant.UseFlag;
import com.bravitec.spider.core.dao.AuthorityDao;
import com.bravitec.spider.core.dao.CategoryDao;
import com.bravitec.spider.core.dao.ChannelDao;
import com.bravitec.spider.core.dao.RoleDao;
import com.bravitec.spider.core.dao.SourceDao;
import com.bravitec.spider.core.dao.TopicDao;
import com.bravitec.spider.core.dao.UserDao;
import com.bravitec.spider.core.entity.Authority;
import com.bravitec.spider.core.entity.Category;
import com.bravitec.spider.core.entity.Channel;
import com.bravitec.spider.core.entity.Role;
import com.bravitec.spider.core.entity.Source;
import com.bravitec.spider.core.entity.Topic;
import com.bravitec.spider.core.entity.User;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Spring calls afterPropertiesSet once all injected fields below are set, so the seeding can use
 * every DAO and named string bean.
 */
public class InitializingData implements InitializingBean {
	
	private static final Logger logger = LoggerFactory
			.getLogger(InitializingData.class);
	
	@Autowired
	private SourceDao sourceDao;
	@Autowired
	private UserDao userDao;
	/**
	 * Injected by bean name. It is the directory that receives topics.dic and is created if it
	 * does not exist.
	 */
	@Resource(name = "paodingDir")
	private String paodingDir;
	/**
	 * Plain-text passwords from named beans. Each is passed through User.md5Password before it is
	 * set on a user.
	 */
	@Resource(name = "adminPassword")
	private String adminPassword;
	@Resource(name = "userPassword")
	private String userPassword;
	@Autowired
	private TopicDao topicsDao;
	@Autowired
	private CategoryDao categoryDao;
	
	@Autowired
	private ChannelDao channelDao;
	
	@Autowired
	private RoleDao roleDao;
	
	@Autowired
	private AuthorityDao authorityDao;
	
	/**
	 * Holds one feed definition. Name and url are always set. img and description stay null unless
	 * the longer constructors are used. There is no equals or hashCode, so a HashSet of these
	 * removes duplicates only by identity: two entries with the same url are both kept and both
	 * saved.
	 */
	static final class UrlEntity {
		String name;
		String url;
		String img;
		String description;

		public UrlEntity(String name, String url) {
			this.name = name;
			this.url = url;
		}
		
		public UrlEntity(String name, String url, String img) {
			this.name = name;
			this.url = url;
			this.img = img;
		}
		
		public UrlEntity(String name, String url, String img, String description) {
			this.name = name;
			this.url = url;
			this.img = img;
			this.description =  description;
		}
	}

	/**
	 * Runs the seeding steps in dependency order. Authorities, roles and the topic DAO query are
	 * not wrapped in try/catch, so an exception from them leaves this method and fails bean
	 * initialization.
	 */
	@Override
	public void afterPropertiesSet() throws Exception {
		
		//initialize Authorities
		String[] auths = new String[]{"LOGIN", "ADMIN"};
		for (String authName : auths) {
			// The same string is passed as both constructor arguments.
			Authority authority = new Authority(authName, authName);
			authorityDao.save(authority);
		}
		
		//initialize Roles
		String[] roleNames = new String[]{"ROLE_ADMIN", "ROLE_USER"};
		// Every role gets LOGIN. ROLE_ADMIN also gets ADMIN, so the admin role ends up with two
		// authorities and the user role with one. Both lookups need the authorities saved by the
		// loop above.
		for (String roleName : roleNames) {
			Role role = new Role(roleName);
			role.getAuths().add(authorityDao.findByAuthority("LOGIN"));
			if (roleName.equals("ROLE_ADMIN")) {
				role.getAuths().add(authorityDao.findByAuthority("ADMIN"));
			}
			roleDao.save(role);
		}
		
		//initialize Users
        User adminUser = new User("admin", User.md5Password(adminPassword));
        
        // A failed user save is logged and seeding continues. The admin stored already, if any, is
        // then the topic owner below.
        try {
        	// The role lookup needs the roles saved above. If any step in this block throws, the
        	// catch below handles it.
        	adminUser.getRoles().add(roleDao.findByName("ROLE_ADMIN"));
        	adminUser.setNickname("admin");
        	userDao.save(adminUser);
        } catch (Exception ex) {
        	logger.error(ex.getMessage(), ex);
        	adminUser = userDao.findByUsername("admin");
        }
        
        // Unlike the admin block, a failed save here is only logged. Nothing later uses this user.
        User userUser = new User("user", User.md5Password(userPassword));
        try {
        	userUser.getRoles().add(roleDao.findByName("ROLE_USER"));
        	userUser.setNickname("user");
        	userDao.save(userUser);
        } catch (Exception ex) {
        	logger.error(ex.getMessage(), ex);
        }
        

		// Maps a top-level channel name to its groups: group name to the set of feeds in that
		// group. ArrayListMultimap keeps insertion order, so channels and groups are iterated in
		// the order they are put.
		ListMultimap<String, Multimap<String, Set<UrlEntity>>> channels = ArrayListMultimap
				.create();


		Multimap<String, Set<UrlEntity>> urls = ArrayListMultimap.create();
		Set<UrlEntity> sameChannelUrls;

		sameChannelUrls = Sets.newHashSet(new UrlEntity("网易国内",
				"http://news.163.com/special/00011K6L/rss_gn.xml",
				"http://img.feedicons.example/icon/gn_163_com.jpg"), new UrlEntity("腾讯国内",
				"http://news.qq.com/newsgn/rss_newsgn.xml", "http://img.feedicons.example/icon/gn_qq_com.jpg"));
		// Each put adds one group entry under the current top-level channel.
		urls.put("国内新闻", sameChannelUrls);

		sameChannelUrls = Sets.newHashSet(new UrlEntity("网易国际",
				"http://news.163.com/special/00011K6L/rss_gj.xml", "http://img.feedicons.example/icon/gj_163_com.jpg"),
				new UrlEntity("腾讯国际",
						"http://news.qq.com/newsgj/rss_newswj.xml", "http://img.feedicons.example/icon/gj_qq_com.jpg"));
		urls.put("国际新闻", sameChannelUrls);
		
		// 新闻

		channels.put("新闻", urls);

		// A fresh map for the next top-level channel. Without it, later groups would be added to
		// the map already stored under the previous channel.
		urls = ArrayListMultimap.create();

		sameChannelUrls = Sets.newHashSet(new UrlEntity("mobile20",
				"http://feed.mobile20.com.cn/"), new UrlEntity("酷客",
				"http://coolshell.cn/feed"), new UrlEntity("Linux伊甸园开源社区",
				"http://www.linuxeden.com/rss.php"), new UrlEntity("开源中国",
				"http://www.oschina.net/project/rss"),
				new UrlEntity("腾讯科技",
						"http://tech.qq.com/web/rss_web.xml"), new UrlEntity("engadget", "http://cn.engadget.com/rss.xml", "http://img.feedicons.example/icon/engadget_com.jpg"));
		// Sets.newHashSet returns a mutable set, so feeds can be added after creation. Iteration
		// order is by hash, not by the order added, so the sources of a group are saved in no
		// fixed order.
		sameChannelUrls.add(new UrlEntity("月光博客", "http://feed.williamlong.info/", "http://img.feedicons.example/icon/williamlong_info.jpg"));
		sameChannelUrls.add(new UrlEntity("InfoQ", "http://www.infoq.com/rss/rss.action?token=YOUR_INFOQ_TOKEN", "http://img.feedicons.example/icon/infoq_com.jpg"));
		sameChannelUrls.add(new UrlEntity("Tech2ipo创见", "http://tech2ipo.com/feed", "http://img.feedicons.example/icon/tech2ipo_com.jpg"));
		sameChannelUrls.add(new UrlEntity("小众软件", "http://feed.appinn.com/", "http://img.feedicons.example/icon/appinn_com.jpg"));
		sameChannelUrls.add(new UrlEntity("TechWeb 新酷网站", "http://www.techweb.com.cn/rss/newsite.xml", "http://img.feedicons.example/icon/techweb_com_cn.jpg"));
		sameChannelUrls.add(new UrlEntity("TechWeb 移动互联", "http://www.techweb.com.cn/rss/mi.xml", "http://img.feedicons.example/icon/techweb_com_cn.jpg"));
		sameChannelUrls.add(new UrlEntity("TechWeb 数据", "http://www.techweb.com.cn/rss/data.xml", "http://img.feedicons.example/icon/techweb_com_cn.jpg"));
		sameChannelUrls.add(new UrlEntity("TechWeb 原创", "http://www.techweb.com.cn/rss/yuanchuang.xml", "http://img.feedicons.example/icon/techweb_com_cn.jpg"));
		sameChannelUrls.add(new UrlEntity("TechWeb 每日推荐", "http://www.techweb.com.cn/rss/hotnews.xml", "http://img.feedicons.example/icon/techweb_com_cn.jpg"));
		sameChannelUrls.add(new UrlEntity("TechWeb 晨报", "http://www.techweb.com.cn/rss/morning.xml", "http://img.feedicons.example/icon/techweb_com_cn.jpg"));
		sameChannelUrls.add(new UrlEntity("TechWeb 晚报", "http://www.techweb.com.cn/rss/evening.xml", "http://img.feedicons.example/icon/techweb_com_cn.jpg"));
		sameChannelUrls.add(new UrlEntity("TechWeb 人物", "http://www.techweb.com.cn/rss/people.xml", "http://img.feedicons.example/icon/techweb_com_cn.jpg"));
		sameChannelUrls.add(new UrlEntity("TechWeb 要闻", "http://www.techweb.com.cn/rss/focus.xml", "http://img.feedicons.example/icon/techweb_com_cn.jpg"));
		sameChannelUrls.add(new UrlEntity("雷锋网", "http://www.leiphone.com/feed", "http://img.feedicons.example/icon/leiphone_com.jpg"));
		sameChannelUrls.add(new UrlEntity("cnBeta.COM", "http://www.cnbeta.com/backend.php", "http://img.feedicons.example/icon/cnbeta_com.jpg"));
		sameChannelUrls.add(new UrlEntity("中文互联网数据研究资讯中心", "http://www.199it.com/feed", "http://img.feedicons.example/icon/199it_com.jpg"));
		sameChannelUrls.add(new UrlEntity("伯乐在线", "http://blog.jobbole.com/feed/"));
		sameChannelUrls.add(new UrlEntity("IBM developerWorks : Java technology", "http://www-128.ibm.com/developerworks/views/java/rss/libraryview.jsp"));
		sameChannelUrls.add(new UrlEntity("GoogleOperatingSystem", "http://feeds.feedburner.com/GoogleOperatingSystem"));
		urls.put("互联网新闻", sameChannelUrls);

		sameChannelUrls = Sets.newHashSet(new UrlEntity("网易科技头条",
				"http://tech.163.com/special/000944OI/headlines.xml", "http://img.feedicons.example/icon/tech_163_com.jpg"), 
				new UrlEntity("网易科技要闻",
						"http://tech.163.com/special/000944OI/yaowen.xml", "http://img.feedicons.example/icon/tech_163_com.jpg"),
				new UrlEntity("网易科技IT业界新闻",
						"http://tech.163.com/special/000944OI/kejiyejie.xml", "http://img.feedicons.example/icon/tech_163_com.jpg"));
		
		urls.put("科技频道", sameChannelUrls);
		// 科技

		sameChannelUrls = Sets.newHashSet(new UrlEntity("ipc.me",
				"http://feed.ipc.me/"));
		urls.put("互联网资源", sameChannelUrls);

		// This channel has four groups. The map is then replaced at 207 before the next channel is
		// built.
		channels.put("科技", urls);


		urls = ArrayListMultimap.create();
		sameChannelUrls = Sets.newHashSet(new UrlEntity("Google Research",
				"http://research.google.com/pubs/atom.xml"), new UrlEntity(
				"P.Linux Laboratory", "http://stblog.baidu-tech.com/?feed=rss2"));
		sameChannelUrls.add(new UrlEntity("百度搜索研发部官方博客", "http://www.ruanyifeng.com/feed.html", "http://img.feedicons.example/icon/ruanyifeng_com.jpg"));
		sameChannelUrls.add(new UrlEntity("Timyang", "http://timyang.net/feed/atom/"));
		sameChannelUrls.add(new UrlEntity("DBA Notes", "http://www.dbanotes.net/atom.xml"));
		sameChannelUrls.add(new UrlEntity("MySQLOPS 数据库与运维自动化技术分享", "http://www.mysqlops.com/feed"));
		sameChannelUrls.add(new UrlEntity("NoSqlFan", "http://blog.nosqlfan.com/feed"));
		sameChannelUrls.add(new UrlEntity("刘未鹏 | Mind Hacks", "http://mindhacks.cn/feed/"));
		sameChannelUrls.add(new UrlEntity("Gavin", "http://relation.to/service/Feed/atom/Area/Bloggers/Node/Gavin"));
		sameChannelUrls.add(new UrlEntity("#thedelphicfuture.org#", "http://www.thedelphicfuture.org/feeds/posts/default"));
		sameChannelUrls.add(new UrlEntity("instagram-engineering", "http://instagram-engineering.tumblr.com/rss"));
		sameChannelUrls.add(new UrlEntity("sample-blog", "http://sample-blog.example/rss"));
		sameChannelUrls.add(new UrlEntity("老罗的Android之旅", "http://blog.csdn.net/Luoshengyang/rss/list"));
		urls.put("Blog", sameChannelUrls);
		
		sameChannelUrls = Sets.newHashSet(new UrlEntity("MySQL Performance Blog",
				"http://www.mysqlperformanceblog.com/feed/"));
		urls.put("Mysql", sameChannelUrls);
		


		// 安全
		sameChannelUrls = Sets.newHashSet(new UrlEntity("网络安全攻防研究室",
				"http://www.91ri.org/feed"));
		urls.put("安全", sameChannelUrls);
		
		sameChannelUrls = Sets.newHashSet(new UrlEntity("云风的 BLOG",
				"http://blog.codingnow.com/atom.xml"));
		urls.put("C/C++", sameChannelUrls);
		
		sameChannelUrls = Sets.newHashSet(new UrlEntity("highscalability.com",
				"http://highscalability.com/rss.xml"));
		urls.put("架构", sameChannelUrls);
		
		channels.put("技术", urls);
		urls = ArrayListMultimap.create();
		// 博客
		sameChannelUrls = Sets.newHashSet(new UrlEntity("柴静Blog",
				"http://blog.sina.com.cn/rss/1219548027.xml"));
		urls.put("博客", sameChannelUrls);

		channels.put("生活", urls);


		// Runs once per top-level entry. A key put twice would produce two parent channels with
		// the same name.
		for (Map.Entry<String, Multimap<String, Set<UrlEntity>>> channelEntry : channels.entries()) {
			Multimap<String, Set<UrlEntity>> value = channelEntry.getValue();
			// Builds the parent with one used child channel per group key before saving.
			Channel parent = new Channel(channelEntry.getKey());
			for (Map.Entry<String, Set<UrlEntity>> groupEntry : value.entries()) {
				Channel channel = new Channel(groupEntry.getKey());
				channel.setUseFlag(UseFlag.Used);
				parent.getChildren().add(channel);
			}
			
			// A failed parent save is logged and the loop continues. The group lookups below then
			// attach sources to whatever channelDao.find returns for each group name.
			try {
				parent.setUseFlag(UseFlag.Used);
				channelDao.save(parent);
			} catch(Exception ex) {
				logger.error(ex.getMessage(), ex);
			}
			
			for (Map.Entry<String, Set<UrlEntity>> groupEntry : value.entries()) {
				// Re-reads the group channel by name instead of reusing the in-memory child.
				// Sources are therefore linked to the channel as the DAO returns it.
				Channel c = channelDao.find(groupEntry.getKey());
				for (UrlEntity ue : groupEntry.getValue()) {
					// Each source has its own try, so one failing feed skips only that source.
					try {
						Source source = new Source();
						source.setName(ue.name);
						source.setUrl(ue.url);
						source.setChannel(c);
						// StringUtils.isEmpty is true for null and "". Feeds built with the
						// two-argument constructor leave imgUrl unset.
						if (!StringUtils.isEmpty(ue.img)) {
							source.setImgUrl(ue.img);
						}
						sourceDao.save(source);
					} catch (Exception ex) {
						logger.error(ex.getMessage(), ex);
					}
				}
			}
		}

		// Maps a category name to its topic names. The duplicate check and the inserts below both
		// walk it in put order.
		ListMultimap<String, Set<String>> topicsList = ArrayListMultimap
				.create();


		topicsList
				.put("互联网",
						Sets.newHashSet(	
								"互联网分析沙龙",
								"移动互联网",
								"百度",
								"电子商务",
								"阿里巴巴",		
								"轻博客",
								"社会化电子商务",
								"Facebook",
								"腾讯",
								"Pinterest",
								"团购",
								"互联网巨头",
								"搜索引擎",
								"社交网络",
								"问答网站",
								"谷歌",
								"视频网站"));
		topicsList.put("移动", Sets.newHashSet("移动通信", "移动应用", "手机厂商",
										"iOS", "手机操作系统", "手机", "Win Phone", "苹果公司",
										"HTC", "iPhone", "小米手机", "LBS", "黑莓手机", "Android", "诺基亚",
										"Instagram"));
		
		topicsList.put("数码",
				Sets.newHashSet("平板电脑", "个人电脑", "Kindle",
						"佳能", "笔记本", "电脑配件", "数码相机", "安卓平板电脑",
						"苹果机", "MP3/MP4", "尼康", "奥林巴斯", "iPod", "iPad"));

		topicsList.put("创业",
				Sets.newHashSet(
						"投资",
						"移动云计算",
						"天使投资",
						"SEO"));

		topicsList.put("业界", Sets.newHashSet("企业应用", "网络营销", "华为", "微软", "浏览器",
													"IBM", "安全厂商", "思科", "微博营销", "亚马逊", "硬件公司"));

		topicsList.put("软件", Sets.newHashSet("存储软件厂商", "CRM",
										"ERP", "SOA"));

		topicsList.put("设计", Sets.newHashSet("用户体验设计", "视觉设计", "用户界面设计",
										"产品设计", "交互设计"));

		topicsList
				.put("编程",
						Sets.newHashSet("C语言", "C++", "Spring", "Java",
								"Hibernate", "Java EE", "JSP", ".Net", "Struts",
								"JVM", "EJB", "Python", "Asp.net", 
								"F#", "C#", "WCF", "PHP", "Django", "Ruby",
								"Ruby on Rails", "Erlang", "Lua",
								"Html5", "Perl", "Scala", "CoffeeScript",
								"JRuby", "Groovy", "jQuery", "MATLAB", 
								"Lisp", "Cocoa", "Objective-c",
								"CSS", "Html", "R语言", "CSS3", "JavaScript",
								"ActionScript", "Flex", "Delphi", "Ajax",
								"Node.js", "WebGL", "Qt"));

		topicsList.put("网络", Sets.newHashSet("网络安全", "路由器", "交换机"));
		
		topicsList.put("云计算", Sets.newHashSet("hadoop", "分布式文件系统",
								"缓存系统", "云开发", "Windows Azure", "Lighttpd", "HAProxy", "ZooKeeper"));

		topicsList.put("存储架构", Sets.newHashSet("数据库", "PostgreSQL",
								"Nosql", "SQL", "Server", "Oracle数据库",
								"InnoDB", "MySQL", "Redis", "Cassandra",
								"CouchDB", "Leveldb", "HBase", "MongoDB",
								"软件架构", "消息系统", "Nginx", "Memcached",
								"Apache"));

		topicsList.put("操作系统",
				Sets.newHashSet("Linux", "Ubuntu", "Centos", "Unix", "Fedora",
						"Mac OS", "Windows", "Debian", "RedHat", "Linux内核",
						"KDE", "GNOME", "AIX", "Solaris", "Windows 7", "VIM",
						"Windows 8", "Powershell", "Mac OS X", "Xen",
						"VirtualBox", "KVM", "服务器"));

		topicsList.put("虚拟化",
				Sets.newHashSet("Vmware", "vSphere", "网络设备", "OpenVZ",
						"海量存储", "数据中心", "数据存储"));
		
		topicsList.put("营销推广", Sets.newHashSet("微博推广"));
		topicsList.put("硬件技术", Sets.newHashSet("单片机"));
		topicsList.put("安全技术", Sets.newHashSet("security"));
		topicsList.put("测试技术", Sets.newHashSet("Test"));
		
		topicsList.put("软件工程",
				Sets.newHashSet("Web开发", "面向对象开发", "LDAP", "网络框架",
						"安全框架", "运维技术", "Adobe技术", "敏捷开发", "搜索技术"));
		topicsList.put("信息检索",
				Sets.newHashSet("数据挖掘", "自然语言处理", "Lucene", "Solr",
						"Sphinx"));
		topicsList.put("程序人生", Sets.newHashSet("Web服务", "程序员", "开源"));


		// 检查重复的分类和标签
		Set<String> tags = Sets.newHashSet();
		// Collects every category or topic name that has already been seen. For example, if a
		// category's topic set contains "Java" and a later category is also named "Java", that
		// name lands here.
		Set<String> existTags = Sets.newHashSet();

		// Both branches check the topic names the same way. They differ only in that a category
		// key seen earlier is itself recorded as a duplicate.
		for (Map.Entry<String, Set<String>> topicEntry : topicsList.entries()) {
			if (tags.contains(topicEntry.getKey())) {
				existTags.add(topicEntry.getKey());
				for (String tag : topicEntry.getValue()) {
					if (tags.contains(tag)) {
						existTags.add(tag);
						continue;
					}
					tags.add(tag);
				}
			} else {
				tags.add(topicEntry.getKey());
				for (String tag : topicEntry.getValue()) {
					if (tags.contains(tag)) {
						existTags.add(tag);
						continue;
					}
					tags.add(tag);
				}
			}
		}

		// Duplicates are only logged, with a new Exception for a stack trace. Seeding continues
		// with the duplicate names.
		if (existTags.size() > 0) {
			logger.error(existTags.toString(), new Exception());
		}


		// A local flag that is always true here, so the insert block always runs. Setting it to
		// false would skip inserting categories and topics, but the dictionary would still be
		// written from stored topics.
		boolean isInsert = true;

		if (isInsert) {
			// The category and all its topics share one try. If the category save or any topic
			// save throws, the remaining topics of that category are skipped and the next category
			// is processed.
			for (Map.Entry<String, Set<String>> topicEntry : topicsList.entries()) {
				try {
					Category c = new Category(topicEntry.getKey());
					c.setUseFlag(UseFlag.Used);
					categoryDao.save(c);
					
					for (String topicName : topicEntry.getValue()) {
						Topic topic = new Topic(topicName);
						// This is the only topic given an image and a description. All others get
						// just a name, owner, flag and category.
						if (topicName.equals("互联网分析沙龙")) {
							topic.setImgDescription("http://ww1.sinaimg.cn/mw220/64945e3djw1duro734pc1j.jpg");
							topic.setDescription("互联网分析沙龙---为您提供专业的商业模式、产品、数据、用户、电子商务、社会化媒体、移动互联网等深度分析的信息网站！");
						}
						// The owner is the saved admin or, after a failed save, the one found by
						// username at 124.
						topic.setUser(adminUser);
						topic.setUseFlag(UseFlag.Used);
						topic.setCategory(c);
						topicsDao.save(topic);
					}
				} catch (Exception e) {
					logger.error(e.getMessage(), e);
				}
			}
		}

		// 写入paoding dic文件
		List<Topic> topics = topicsDao.getAvailableTopic();
		File paodingDic = new File(paodingDir);
		if (!paodingDic.exists()) {
			logger.info("create paoding dic dir {}", paodingDir);
			// The boolean result of mkdirs is not checked. If creation fails, the write below is
			// the step that fails.
			paodingDic.mkdirs();
		}

		// A set, so each topic name appears once in the file. Line order follows hash order.
		Set<String> words = Sets.newHashSet();

		for (Topic topic : topics) {
			words.add(topic.getName());
		}

		// Overwrites any existing topics.dic, in UTF-8 with the platform line separator.
		FileUtils.writeLines(new File(paodingDir, "topics.dic"), "UTF-8", words);
	}
}
