/*
 * Hibernate entity for a fetched article with its text, links, language and source type. Hibernate
 * Search indexes the title with a Chinese analyzer and the modification time as an unanalysed
 * field.
 */
package com.bravitec.spider.core.entity;

import com.bravitec.spider.common.model.AbstractModel;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.apache.lucene.analysis.cn.smart.SmartChineseAnalyzer;
import org.hibernate.search.annotations.Analyze;
import org.hibernate.search.annotations.Analyzer;
import org.hibernate.search.annotations.DateBridge;
import org.hibernate.search.annotations.Field;
import org.hibernate.search.annotations.Indexed;
import org.hibernate.search.annotations.Resolution;

/***
 * 文章,标题进入全文索引
 */
@Entity
@Indexed
public class Article extends AbstractModel {

	private static final long serialVersionUID = 1L;

	public enum Language {
		CHINESE, ENGLISH, OTHER
	}

	public enum SourceType {
		Html
	}

	/**
	 * The database generates the id on insert, so it stays null until the entity is saved.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;

	/**
	 * SmartChineseAnalyzer splits Chinese text into words for the index; titles are capped at 1000
	 * characters.
	 */
	@Column(length = 1000)
	@Field
	@Analyzer(impl = SmartChineseAnalyzer.class)
	private String title;

	/**
	 * Lob maps the body to a large-object column, so long text fits.
	 */
	@Lob
	private String content;

	@Column(length = 1000)
	private String imgLink;

	@Column(length = 1000)
	private String link;

	/**
	 * Stored by constant name, so renaming a Language or SourceType constant breaks rows that
	 * already hold it.
	 */
	@Enumerated(EnumType.STRING)
	private Language language;

	@Enumerated(EnumType.STRING)
	private SourceType sourceType;

	/**
	 * Indexed as milliseconds, so ArticleSearch can sort on it as a long.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Field(analyze = Analyze.NO)
	@DateBridge(resolution = Resolution.MILLISECOND)
	private Date gmtModified = new Date();

	public Long getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getImgLink() {
		return imgLink;
	}

	public void setImgLink(String imgLink) {
		this.imgLink = imgLink;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public Language getLanguage() {
		return language;
	}

	public void setLanguage(Language language) {
		this.language = language;
	}

	public SourceType getSourceType() {
		return sourceType;
	}

	public void setSourceType(SourceType sourceType) {
		this.sourceType = sourceType;
	}

	/**
	 * There is no getter; the field holds the construction time unless replaced here or loaded by
	 * Hibernate.
	 */
	public void setGmtModified(Date gmtModified) {
		this.gmtModified = gmtModified;
	}
}
