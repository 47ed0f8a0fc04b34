/*
 * Same shape as AllTime but bound to a currentMonth element. Its inline user children fill a list
 * that starts empty, so a missing ranking yields no entries instead of null.
 */
package com.qualania.network.maindata.fantasyranking;

import java.util.ArrayList;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "currentMonth", strict = false)
public class CurrentMonth
{
	@ElementList(inline = true, name = "user", required = false)
	private ArrayList<FantasyUser> fantasyUsers = new ArrayList<FantasyUser>();

	public ArrayList<FantasyUser> getFantasyUsers() {
		return fantasyUsers;
	}

	public void setFantasyUsers(ArrayList<FantasyUser> fantasyUsers) {
		this.fantasyUsers = fantasyUsers;
	}
	
}
