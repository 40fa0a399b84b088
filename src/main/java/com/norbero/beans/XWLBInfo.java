/*
 * Holds six String properties with plain accessors. Fastjson binds each from the server's JSON key
 * matched to its name and leaves null any key that a reply omits.
 */
package com.norbero.beans;

/**
 * One news article.
 */
public class XWLBInfo {

	private String id;
	private String categoryname;
	private String title;
	private String addtime;
	/**
	 * content is stored as received; the bean does no escaping or stripping, and that is left to
	 * whatever displays it.
	 */
	private String content;
	/**
	 * click is a count held as text.
	 */
	private String click;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCategoryname() {
		return categoryname;
	}

	public void setCategoryname(String categoryname) {
		this.categoryname = categoryname;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getClick() {
		return click;
	}

	public void setClick(String click) {
		this.click = click;
	}
}
