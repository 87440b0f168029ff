/*
 * Holds one book row, filled through plain setters or through service-style setters that write the
 * same fields. setServiceName fills author, setServiceIcon fills cover and setOrdered fills
 * available. Lombok generates getServiceId, getDetail and setDetail.
 */
package com.solrotec.mbyy.bean;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

public class BookBean implements Serializable {
	private String title;
	private String author;
	private String publisher;
	private boolean available;
	private int copies;
	private String cover;
	
	public String getTitle() {
		return title;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	public void setAvailable(boolean available) {
		this.available = available;
	}
	
	public String getAuthor() {
		return author;
	}
	
	public void setAuthor(String author) {
		this.author = author;
	}
	
	public String getPublisher() {
		return publisher;
	}
	
	public void setPublisher(String publisher) {
		this.publisher = publisher;
	}
	
	public void setCover(String cover) {
		this.cover = cover;
	}
	
	public boolean isAvailable() {
		return available;
	}
	
	public String getCover() {
		return cover;
	}
	
	public int getCopies() {
		return copies;
	}
	

	/**
	 * serviceId has only a generated getter; it is written solely by setServiceId, which keeps it
	 * equal to title.
	 */
	@Getter private String serviceId;
	@Getter @Setter private String detail;

	/** The service id is the book's title (MyBooksActivity sends it as serviceId); its name is the author shown. */
	public void setServiceId(String id) {
		serviceId = title = id;
	}

	public void setServiceName(String name) {
		author = name;
	}

	public void setServiceIcon(String icon) {
		cover = icon;
	}

	/**
	 * The ordered flag is stored as available, so isAvailable reports it.
	 */
	public void setOrdered(boolean ordered) {
		available = ordered;
	}
}
