package com.zalvolia.my.net.cmd.push;

import org.w3c.dom.Document;

import unnamed.XmlValueReader;

public class WMRegisterPushTokenCommand {
/**
 * Nothing is read from the response body, so this result exposes no fields.
 */
public static class WMRegisterPushTokenCommandResult extends XmlValueReader
{
    @Override
    public final void parse(Document doc)
    {
    }
}
}
