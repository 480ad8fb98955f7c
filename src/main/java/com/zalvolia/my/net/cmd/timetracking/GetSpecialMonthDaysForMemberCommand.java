package com.zalvolia.my.net.cmd.timetracking;

import com.zalvolia.my.data.model.timetracking.WMMonthSpecialDay;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

import unnamed.DayIds;
import unnamed.SpecialMonthDaysRequest;
import unnamed.XmlValueReader;

public class GetSpecialMonthDaysForMemberCommand {
public static class Result extends XmlValueReader
{
	public final ArrayList<WMMonthSpecialDay> days = new ArrayList();

	@Override
	public final void parse(Document doc)
	{
		// this.command must be a SpecialMonthDaysRequest, or the cast throws ClassCastException.
		SpecialMonthDaysRequest req = (SpecialMonthDaysRequest) this.command;
		String teamId = req.teamId;
		int year = req.year;
		int month = req.month;
		// Day 0 forms the period key shared by every special day of the month. Each day's pk uses
		// its own day from the XML.
		long period = DayIds.dayId(year, month, 0);
		NodeList monthSpecialDaysNode = doc.getElementsByTagName("MonthSpecialDays");
		int size = monthSpecialDaysNode.getLength();
		for (int i = 0; i < size; i++)
		{
			WMMonthSpecialDay day = WMMonthSpecialDay.inflate(monthSpecialDaysNode.item(i));
			day.pk = DayIds.dayId(year, month, day.getDay());
			day.period = period;
			day.teamId = teamId;

			days.add(day);
		}
	}
}
}
