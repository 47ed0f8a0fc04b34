/*
 * Maps the same meritum reply as RegisterUser, with the same five optional string fields and
 * read-only getters. Status and term are read from attributes, and user_r, need_to_confirm and
 * token are read from child elements.
 */
package com.mivivan.network.register;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Non-strict, so unknown parts of the reply are skipped.
 */
@Root(name = "meritum" ,strict = false)
public class RegisterUserXml
{
	@Attribute(name = "status" , required = false)
	private String status;

	@Attribute(name = "term" , required = false)
	private String term;

	@Element(name = "user_r", required = false)
	private String userR;

	@Element(name = "need_to_confirm", required = false)
	private String needToConfirm;

	@Element(name = "token", required = false)
	private String token;

	{
		// Empty defaults keep the getters free of null when a value is absent.
		needToConfirm="";
		token="";
		status="";
		term="";
		userR="";
	}

	public String getNeedToConfirm ()
	{
		return needToConfirm;
	}

	public String getToken ()
	{
		return token;
	}

	public String getStatus ()
	{
		return status;
	}

	public String getTerm ()
	{
		return term;
	}

	public String getUserR ()
	{
		return userR;
	}
}
