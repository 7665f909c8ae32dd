/*
 * Runs full-text searches over indexed Article entities with Hibernate Search. Each search is a
 * Lucene phrase query on the title field, either for one title or for a set of titles joined by
 * OR. The query is parsed with the injected Analyzer and run on the SessionFactory's current
 * session. Results are sorted by gmtModified with the latest first, and the hit count and final
 * query string are logged.
 */
package com.bravitec.spider.core.search;

import com.bravitec.spider.core.entity.Article;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.queryParser.MultiFieldQueryParser;
import org.apache.lucene.queryParser.ParseException;
import org.apache.lucene.queryParser.QueryParser;
import org.apache.lucene.search.Query;
import org.apache.lucene.search.Sort;
import org.apache.lucene.search.SortField;
import org.apache.lucene.util.Version;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.search.FullTextQuery;
import org.hibernate.search.FullTextSession;
import org.hibernate.search.Search;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ArticleSearch {
	private static final Logger logger = LoggerFactory
			.getLogger(ArticleSearch.class);
	@Autowired
	private Analyzer analyzer;
	@Autowired
	private SessionFactory sessionFactory;
	/**
	 * Default fields for the MultiFieldQueryParser. They apply only to terms without a field
	 * prefix, and every term built here carries title:.
	 */
	private static final String[] searchTerm = { "title", "deleteFlag", "flag" };

	/**
	 * Finds articles whose title matches the given text as one phrase, latest modified first. For
	 * the title a+b the parsed text is title:"a\+b".
	 */
	@SuppressWarnings("unchecked")
	public List<Article> queryTopics(String title) {
		StringBuilder sb = new StringBuilder();
		// Quotes make the analyzed title tokens match as a phrase rather than as separate terms;
		// query syntax in the title is escaped.
		sb.append("title:").append("\"").append(QueryParser.escape(title)).append("\"");
		sb.append(" ");
		MultiFieldQueryParser parser = new MultiFieldQueryParser(
				Version.LUCENE_35, searchTerm, analyzer);
		Query luceneQuery = null;
		try {
			// If parsing fails, the error is logged and luceneQuery stays null for the steps
			// below.
			luceneQuery = parser.parse(sb.toString());
		} catch (ParseException e) {
			logger.error("parser failed,param{}", sb, e);
		}
		FullTextSession s = Search.getFullTextSession(getSession());
		FullTextQuery query = s.createFullTextQuery(luceneQuery,
				Article.class);

		// Sorts on the indexed gmtModified field as a long with reverse set to true, so the latest
		// modified articles come first.
		SortField gmtModifiedSort = new SortField("gmtModified",
				SortField.LONG, true);
		Sort sort = new Sort(gmtModifiedSort);
		query.setSort(sort);

		// No maximum result count is set, so every matching article is loaded.
		List<Article> result = query.list();
		logger.info("search fetch {} row(s),params:{}", result.size(),
				query.getQueryString());
		return result;
	}

	/**
	 * Finds articles that match any of the given titles, each treated as a phrase. An empty set
	 * returns a new empty list without opening a full-text session.
	 */
	@SuppressWarnings("unchecked")
	public List<Article> queryTopics(Set<String> title) {
		// no title, no article
		if (title.isEmpty()) {
			return new ArrayList<Article>();
		}
		StringBuilder sb = new StringBuilder();
		// Counts phrases written so far, which decides whether an OR separator follows the current
		// one.
		int i=0;
		for (String s : title) {
			sb.append("title:").append("\"").append(QueryParser.escape(s)).append("\"");
			// Puts OR between phrases but not after the last one. For {"a","b"} the text is
			// title:"a" OR title:"b".
			if(i++<title.size()-1){
				sb.append(" OR ");
			}
		}
		sb.append(" ");
		MultiFieldQueryParser parser = new MultiFieldQueryParser(
				Version.LUCENE_35, searchTerm, analyzer);
		Query luceneQuery = null;
		try {
			luceneQuery = parser.parse(sb.toString());
		} catch (ParseException e) {
			logger.error("parser failed,param{}", sb, e);
		}
		FullTextSession s = Search.getFullTextSession(getSession());
		// Uses the same full-text query, sort and logging as the single-title version, now applied
		// to the OR of all phrases.
		FullTextQuery query = s.createFullTextQuery(luceneQuery,
				Article.class);

		SortField gmtModifiedSort = new SortField("gmtModified",
				SortField.LONG, true);
		Sort sort = new Sort(gmtModifiedSort);
		query.setSort(sort);

		List<Article> result = query.list();
		logger.info("search fetch {} row(s),params:{}", result.size(),
				query.getQueryString());
		return result;
	}

	/**
	 * Uses the session bound to the current context, and Hibernate throws if none is bound, so
	 * callers must run inside a transaction or another session scope.
	 */
	private Session getSession() {
		return sessionFactory.getCurrentSession();
	}
}
