/*
 * Holds one news item: its id, title, summary, picture URL and link URL. Apart from picUrl, every
 * field can be both set and read.
 */
package com.solrotec.mbyy.bean;

import java.io.Serializable;

/**
 * @category 新闻对象
 * 
 */
public class NewsBean implements Serializable {
	/**
	 * picUrl has a setter but no getter.
	 */
	private String newsId;
	private String title;
	private String summary;
	private String picUrl;
	private String url;

	public String getTitle() {
		return title;
	}

	public void setNewsId(String newsId) {
		this.newsId = newsId;
	}

	public String getNewsId() {
		return newsId;
	}

	public String getSummary() {
		return summary;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
