/*
 * Top-level binding for a fantasy_ranking element. It groups four user rankings, and each is read
 * from its own optional child element into a class of identical structure. Every field starts as
 * an empty instance, so when a child is missing its getter returns a non-null object with an empty
 * user list; only a setter given null changes that.
 */
package com.qualania.network.maindata.fantasyranking;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "fantasy_ranking", strict = false)
public class FantasyRanking
{
	@Element(name = "allTime", required = false)
	private AllTime allTime = new AllTime ();
	
	@Element(name = "currentPeriod", required = false)
	private CurrentPeriod currentPeriod = new CurrentPeriod();
	
	@Element(name = "currentWeek", required = false)
	private CurrentWeek currentWeek = new CurrentWeek();
	
	@Element(name = "currentMonth", required = false)
	private CurrentMonth currentMonth = new CurrentMonth();

	public AllTime getAllTime() {
		return allTime;
	}

	public void setAllTime(AllTime allTime) {
		this.allTime = allTime;
	}

	public CurrentPeriod getCurrentPeriod() {
		return currentPeriod;
	}

	public void setCurrentPeriod(CurrentPeriod currentPeriod) {
		this.currentPeriod = currentPeriod;
	}

	public CurrentWeek getCurrentWeek() {
		return currentWeek;
	}

	public void setCurrentWeek(CurrentWeek currentWeek) {
		this.currentWeek = currentWeek;
	}

	public CurrentMonth getCurrentMonth() {
		return currentMonth;
	}

	public void setCurrentMonth(CurrentMonth currentMonth) {
		this.currentMonth = currentMonth;
	}
	
}
