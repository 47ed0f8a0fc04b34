/*
 * Holds the countEvents elements of a Simple XML document as EventCount objects; inline means the
 * entries sit directly in the parent element, with no wrapping element.
 */
package com.qualania.network.maindata.competitioncount;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;

public class CompetitionCount
{
	@ElementList(inline=true, name="countEvents", required=false)
	private List<EventCount>eventCountList  = new ArrayList<EventCount>();

	public List<EventCount> getEventCountList() {
		return eventCountList;
	}
	
}
