package com.zalvolia.my.net.cmd.contacts;

import com.zalvolia.my.data.model.ContactAvatar;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import unnamed.XmlTextReader;
import unnamed.XmlValueReader;

public class WMGetAvatarCommand {
public static class Result extends XmlValueReader
{
	private ContactAvatar avatar;

	public ContactAvatar getAvatar()
	{
		return avatar;
	}

	@Override
	public final void parse(Document doc)
	{
		// Only the first <avatar> is read. With none, parse returns without building anything.
		NodeList nodes = doc.getElementsByTagName("avatar");
		if (nodes.getLength() > 0)
		{
			NodeList children = nodes.item(0).getChildNodes();
			avatar = new ContactAvatar();
			int size = children.getLength();
			for (int i = 0; i < size; i++)
			{
				Node child = children.item(i);
				String nodeName = child.getNodeName();
				// Url and Wmid are matched case-insensitively, and other children are ignored.
				if ("Url".equalsIgnoreCase(nodeName)) {
					avatar.setUrl(XmlTextReader.readText(child));
				} else if ("Wmid".equalsIgnoreCase(nodeName)) {
					avatar.setWmId(XmlTextReader.readText(child));
				}
			}
		}
	}
}
}
