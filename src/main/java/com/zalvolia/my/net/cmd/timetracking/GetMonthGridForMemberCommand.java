package com.zalvolia.my.net.cmd.timetracking;

import com.zalvolia.my.data.model.timetracking.WMMonthGridItem;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

import unnamed.DayIds;
import unnamed.MonthGridRequest;
import unnamed.XmlValueReader;

public class GetMonthGridForMemberCommand {
public static class Result extends XmlValueReader
{
	public final ArrayList<WMMonthGridItem> items = new ArrayList();

	@Override
	public final void parse(Document doc)
	{
		NodeList itemNodes = doc.getElementsByTagName("MonthGridItem");
		int count = itemNodes.getLength();
		// this.command must be a MonthGridRequest, or the cast throws ClassCastException.
		MonthGridRequest req = (MonthGridRequest) this.command;
		String teamId = req.teamId;
		int year = req.year;
		int month = req.month;
		// Day 0 forms the period key shared by every item of the month. Each item's pk instead
		// uses its own day read from the XML.
		long period = DayIds.dayId(year, month, 0);
		for (int i = 0; i < count; i++)
		{
			WMMonthGridItem item = WMMonthGridItem.inflate(itemNodes.item(i));
			item.pk = DayIds.dayId(year, month, item.getDay());
			item.period = period;
			item.teamId = teamId;
			items.add(item);
		}
	}
}
}
