package com.zalvolia.my.net.cmd.err;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import unnamed.GetErrorDescriptionCommand;
import unnamed.XmlTextReader;
import unnamed.XmlValueReader;

public class WMGetErrDescCommand {
public static class WMGetErrDescCommandResult extends XmlValueReader
{
	public String errorDescription;

	@Override
	public final void parse(Document doc)
	{
		// Only the first GetErrorDescResult is used.
		NodeList descs = doc.getElementsByTagName("GetErrorDescResult");
		if ((descs != null) && (descs.getLength() > 0))
		{
			Node descNode = descs.item(0);
			// The cast requires the issuing command to be a GetErrorDescriptionCommand, and the
			// cache key is its errorCode.
			String descBuf = XmlTextReader.readText(descNode);
			errorDescription = descBuf;
			// cache the description under the requested error code
			GetErrorDescriptionCommand.descriptionCache.put(((GetErrorDescriptionCommand) command).errorCode, descBuf);
		}
		else
		{
			// The "n/a" fallback is returned to the caller but never put in the cache.
			errorDescription = "n/a";
		}
	}
}
}
