package com.zalvolia.my.net.cmd.account;

/**
 * Adds nothing of its own and inherits the final ticket parsing unchanged.
 */
public final class WMGetFilesServiceTicketCommand$Result
        extends WMBaseServiceGetTicketCommand$WMBaseGetServiceTicketCommandResult
{

}
