package com.zalvolia.my.net.cmd.timetracking;

import com.zalvolia.my.data.model.timetracking.WMDaySheetItem;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

import unnamed.TodaySheetRequest;
import unnamed.XmlValueReader;

public class GetTodaySheetForMemberCommand {
public static class Result extends XmlValueReader
{
	public final ArrayList<WMDaySheetItem> items = new ArrayList();

	@Override
	public final void parse(Document doc)
	{
		// this.command must be a TodaySheetRequest, or the cast throws ClassCastException.
		TodaySheetRequest req = (TodaySheetRequest) this.command;
		NodeList itemNodes = doc.getElementsByTagName("DaySheetItem");
		int count = itemNodes.getLength();
		// The day and team are taken from the request, so all items get the same dayId and teamId
		// whatever the XML holds.
		long today = req.dayId;
		for (int i = 0; i < count; i++)
		{
			WMDaySheetItem item = WMDaySheetItem.inflate(itemNodes.item(i));
			item.dayId = today;
			item.teamId = req.teamId;
			items.add(item);
		}
	}
}
}
