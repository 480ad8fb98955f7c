/*
 * Builds a device list from a response: parse finds every UserDeviceInfo element at any depth, in
 * document order, and inflates each one into devices.
 */
package com.zalvolia.my.net.cmd.timetracking;

import com.zalvolia.my.data.model.timetracking.WMTimeTrackingDeviceInfo;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

import unnamed.XmlValueReader;

public class GetDeviceListCommand {
public static class Result extends XmlValueReader
{
	/**
	 * Only parse adds to this list, and it never clears it first.
	 */
	public final ArrayList<WMTimeTrackingDeviceInfo> devices = new ArrayList();

	@Override
	public final void parse(Document doc)
	{
		NodeList deviceNodes = doc.getElementsByTagName("UserDeviceInfo");
		// A null NodeList is treated as zero devices.
		int count = deviceNodes == null ? 0 : deviceNodes.getLength();
		for (int i = 0; i < count; i++) {
			devices.add(WMTimeTrackingDeviceInfo.inflate(deviceNodes.item(i)));
		}
	}
}
}
