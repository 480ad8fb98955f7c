package com.zalvolia.my.net.cmd.account;

import com.zalvolia.my.data.model.WMUserAccountInfo;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import unnamed.XmlTextReader;
import unnamed.XmlValueReader;

public class WMGetMyProfileCommand {
public static class WMGetMyProfileCommandResult extends XmlValueReader
{
    public WMUserAccountInfo profile;

    @Override
    public final void parse(Document doc)
    {
        // Only the first <info> element is used. The response must contain one, because item(0) is
        // null otherwise and getChildNodes on it would throw.
        NodeList info = doc.getElementsByTagName("info");
        Node item = info.item(0);
        NodeList children = item.getChildNodes();
        WMUserAccountInfo accountInfo = new WMUserAccountInfo();
        // Only direct children of <info> are examined. Names match case-insensitively, unknown
        // tags are skipped, and a repeated tag overwrites the earlier value.
        for (int i = 0; i < children.getLength(); i++)
        {
            Node child = children.item(i);
            if ("Email".equalsIgnoreCase(child.getNodeName())) {
                accountInfo.setEmail(XmlTextReader.readText(child));
            } else if ("Wmid".equalsIgnoreCase(child.getNodeName())) {
                accountInfo.setWmId(XmlTextReader.readText(child));
            } else if ("FullName".equalsIgnoreCase(child.getNodeName())) {
                accountInfo.setName(XmlTextReader.readText(child));
            } else if ("Nick".equalsIgnoreCase(child.getNodeName())) {
                accountInfo.setNickName(XmlTextReader.readText(child));
            } else if ("DisplayName".equalsIgnoreCase(child.getNodeName())) {
                accountInfo.setDisplayName(XmlTextReader.readText(child));
            } else if ("KeeperType".equalsIgnoreCase(child.getNodeName())) {
                accountInfo.setKeeperType(XmlTextReader.readText(child));
            } else if ("HasEmail".equalsIgnoreCase(child.getNodeName())) {
                accountInfo.setShowEmail(readBoolean(child));
            } else if ("PhoneNumberMasked".equalsIgnoreCase(child.getNodeName())) {
                accountInfo.setPhoneNumberMasked(XmlTextReader.readText(child));
            } else if ("Passport".equalsIgnoreCase(child.getNodeName()))
            {
                // Passport fields sit one level deeper, so its children get their own scan. Id is
                // parsed as an int, and Desc and IconUrl are read as text.
                NodeList passports = child.getChildNodes();
                for (int j = 0; j < passports.getLength(); j++)
                {
                    Node passportChild = passports.item(j);
                    if ("Id".equalsIgnoreCase(passportChild.getNodeName())) {
                        accountInfo.setPassportType(XmlValueReader.readInt(passportChild));
                    } else if ("Desc".equalsIgnoreCase(passportChild.getNodeName())) {
                        accountInfo.setPassportInfo(XmlTextReader.readText(passportChild));
                    } else if ("IconUrl".equalsIgnoreCase(passportChild.getNodeName())) {
                        accountInfo.setPassportIconUrl(XmlTextReader.readText(passportChild));
                    }
                }
            }
        }
        this.profile = accountInfo;
    }
}
}
