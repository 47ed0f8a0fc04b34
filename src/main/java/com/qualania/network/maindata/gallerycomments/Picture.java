/*
 * Carries the four attributes of one picture element as strings, each with a getter and a setter;
 * every attribute is optional and defaults to the empty string.
 */
package com.qualania.network.maindata.gallerycomments;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "picture", strict = false)
public class Picture
{
	@Attribute(name = "picture_id", required = false)
	private String picture_id = "";
	/**
	 * Kept as the raw attribute text; nothing here parses it into a date or time.
	 */
	@Attribute(name = "datetime", required = false)
	private String datetime = "";
	@Attribute(name = "user_nick", required = false)
	private String user_nick = "";
	/**
	 * comments arrives as one attribute string, not as child elements, so the whole value is held
	 * in a single field.
	 */
	@Attribute(name = "comments", required = false)
	private String comments = "";
	public String getPicture_id() {
		return picture_id;
	}
	public void setPicture_id(String picture_id) {
		this.picture_id = picture_id;
	}
	public String getDatetime() {
		return datetime;
	}
	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}
	public String getUser_nick() {
		return user_nick;
	}
	public void setUser_nick(String user_nick) {
		this.user_nick = user_nick;
	}
	public String getComments() {
		return comments;
	}
	public void setComments(String comments) {
		this.comments = comments;
	}

	
}
