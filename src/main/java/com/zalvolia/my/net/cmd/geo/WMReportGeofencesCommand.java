package com.zalvolia.my.net.cmd.geo;

import org.w3c.dom.Document;

import unnamed.XmlValueReader;

public class WMReportGeofencesCommand {
public static final class Result extends XmlValueReader
{
    /**
     * SendEventPointListResult, when it holds a number, is the reply's result code; when it is
     * missing, empty or not a number, the code that bind read stays.
     */
    @Override
    public final void parse(Document doc)
    {
        String value = XmlValueReader.readTag(doc, "SendEventPointListResult");
        if ((value != null) && (value.length() != 0)) {
            try
            {
                resultCode = Integer.parseInt(value);
            }
            catch (Throwable ignored) {
                // a malformed value keeps the code that bind read
            }
        }
    }
}
}
