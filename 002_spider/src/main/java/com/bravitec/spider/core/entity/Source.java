/*
 * Hibernate entity for a feed address with a display name, an owning Channel and an icon address.
 */
package com.bravitec.spider.core.entity;

import com.bravitec.spider.common.model.AbstractModel;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/***
 * 文章采集地址(RSS/Atom)
 */
@Entity
public class Source extends AbstractModel {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;

	private String name;

	/**
	 * Unique, so the same feed address cannot be stored twice; capped at 700 characters.
	 */
	@Column(unique = true, length = 700)
	private String url;

	/**
	 * Many sources may share one channel; it is set through setChannel and has no getter.
	 */
	@ManyToOne
	private Channel channel;

	/**
	 * Feeds seeded without an icon keep this one.
	 */
	@Column(length = 1000)
	private String imgUrl = "http://img.feedicons.example/icon/default.jpg";

	/**
	 * Set when the object is built; no setter exists.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	private Date gmtModified = new Date();

	public Long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setChannel(Channel channel) {
		this.channel = channel;
	}

	/**
	 * Replaces the default icon address.
	 */
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
}
