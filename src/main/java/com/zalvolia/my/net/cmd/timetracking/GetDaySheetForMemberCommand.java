package com.zalvolia.my.net.cmd.timetracking;

import com.zalvolia.my.data.model.timetracking.WMDaySheetItem;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

import unnamed.DaySheetRequest;
import unnamed.XmlValueReader;

public class GetDaySheetForMemberCommand {
public static class Result extends XmlValueReader
{
	public final ArrayList<WMDaySheetItem> items = new ArrayList();

	@Override
	public final void parse(Document doc)
	{
		// this.command must be a DaySheetRequest, or the cast throws ClassCastException.
		DaySheetRequest req = (DaySheetRequest) this.command;
		NodeList itemNodes = doc.getElementsByTagName("DaySheetItem");
		int count = itemNodes.getLength();
		// dayId and teamId come from the request, not the XML, so every item is stamped with the
		// requested day and team.
		long day = req.dayId;
		for (int i = 0; i < count; i++)
		{
			WMDaySheetItem item = WMDaySheetItem.inflate(itemNodes.item(i));
			item.dayId = day;
			item.teamId = req.teamId;
			items.add(item);
		}
	}
}
}
