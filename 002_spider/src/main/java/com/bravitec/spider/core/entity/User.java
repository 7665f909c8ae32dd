/*
 * Hibernate entity for a login account that Spring Security uses as UserDetails: authorities are
 * gathered from the user's roles, every account-state check returns true, and getPassword returns
 * the stored value as is.
 */
package com.bravitec.spider.core.entity;

import com.bravitec.spider.common.model.AbstractModel;

import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.Fetch;
import org.hibernate.annotations.FetchMode;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.util.DigestUtils;

/***
 * 登录用户,权限来自其角色
 */
@Entity
@Table(name = "users")
public class User extends AbstractModel implements UserDetails {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;

	/**
	 * Unique, so two accounts cannot share a username.
	 */
	@Column(unique = true)
	private String username;

	private String password;

	private String nickname;

	@Temporal(TemporalType.TIMESTAMP)
	private Date gmtModified = new Date();

	/**
	 * Loaded eagerly, and each Role loads its authorities eagerly too, so getAuthorities works
	 * after the session closes.
	 */
	@ManyToMany(fetch = FetchType.EAGER)
	@Fetch(FetchMode.SELECT)
	private Set<Role> roles = new HashSet<Role>();

	public User() {
	}

	/**
	 * Stores the password unchanged; pass md5Password's result if the hashed form is what should
	 * be stored.
	 */
	public User(String username, String password) {
		this.username = username;
		this.password = password;
	}

	/**
	 * The hex md5 of the password, as stored.
	 */
	public static String md5Password(String password) {
		// The UTF-8 bytes are hashed, so the same text gives the same digest whatever the
		// platform's default charset; a null password throws.
		return DigestUtils.md5DigestAsHex(password.getBytes(StandardCharsets.UTF_8));
	}

	@Override
	public Collection<? extends GrantedAuthority> getAuthorities() {
		// Merges the authorities of every role into one set.
		Set<GrantedAuthority> authorities = new HashSet<GrantedAuthority>();
		for (Role role : roles) {
			authorities.addAll(role.getAuths());
		}
		return authorities;
	}

	@Override
	public boolean isAccountNonExpired() {
		// Expiry, locking, credential age and enabled state are not tracked; all four checks
		// return true.
		return true;
	}

	@Override
	public boolean isAccountNonLocked() {
		return true;
	}

	@Override
	public boolean isCredentialsNonExpired() {
		return true;
	}

	@Override
	public boolean isEnabled() {
		return true;
	}

	@Override
	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	@Override
	public String getPassword() {
		return password;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setGmtModified(Date gmtModified) {
		this.gmtModified = gmtModified;
	}

	public Set<Role> getRoles() {
		return roles;
	}
}
