package com.zalvolia.my.net.cmd.auth;

import org.w3c.dom.Document;

import unnamed.XmlValueReader;

public class WMActivateCommand {
public static class WMActivateCommandResult extends XmlValueReader
{
    public String wmId;
    public String sharedSecret;

    @Override
    public final void parse(Document doc)
    {
        // The tag names must match the response exactly as written, including "SharedSecred".
        wmId = readTag(doc, "Wmid");
        sharedSecret = readTag(doc, "SharedSecred");
    }
}
}
