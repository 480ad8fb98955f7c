package com.zalvolia.my.net.cmd.account;

public class WMGetFilesServiceTicketCommand {
/**
 * Adds nothing of its own and inherits the final ticket parsing unchanged.
 */
public static final class Result
        extends WMBaseServiceGetTicketCommand.WMBaseGetServiceTicketCommandResult
{

}
}
