package com.zalvolia.my.net.cmd.contacts;

import com.zalvolia.my.data.model.WMContact;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import unnamed.XmlValueReader;

public class WMGetContactCommand {
public static class Result extends XmlValueReader
{
	public WMContact contact;

	@Override
	public final void parse(Document doc)
	{
		// Reads lowercase "contact" elements; contact is null when there is none. Only the first is parsed, through the
		// same parseContact the list result uses.
		NodeList contacts = doc.getElementsByTagName("contact");
		Node item = contacts.item(0);
		contact = item != null ? WMGetContactsCommand.WMGetContactsCommandResult.parseContact(item) : null;
	}
}
}
