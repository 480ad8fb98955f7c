/*
 * Lists the actions a menu item can carry. makeSoapCall writes the constant's name and
 * inflateFromSoapCall reads it back with valueOf, so each name is its wire form. A name that fails
 * to parse leaves the item at Undefined.
 */
package com.zalvolia.my.data.model;

public enum WMUIMenuItemAction {
    /**
     * The default for a new WMUIMenuItem and the value kept when the Action element cannot be
     * parsed.
     */
    Undefined,
    SendInvoice,
    SendDebtRequest,
    SendFundsToPurse,
    SendFundsToContact,
    GotoTelepay,
    GotoMarket,
    SendFundsToTelepayContractor,
    SendFundsToTelepayContractorProfile,
    SendFundsToAttachedCreditCard,
    SendFundsToAttachedBankAccount,
    SendFundsToOtherBankAccount,
    SendFundsToAttachedECurrencyAccount,
    SendFundsToOtherECurrencyAccount,
    SendFundsToOtherCreditCard,
    FundsExchangerSellZalvoLia,
    ShowWithdrawFundsMethods,
    AddFundsFromMobilePhone,
    AddFundsFromPrepaidCard,
    AddFundsFromOtherCreditCard,
    AddFundsFromAttachedCreditCard,
    AddFundsFromOtherBankAccount,
    AddFundsFromAttachedBankAccount,
    AddFundsFromOtherECurrencyAccount,
    AddFundsFromAttachedECurrencyAccount,
    ShowAddFundsMethods,
    SendPaymentLink,
    GotoUrl,
    InternalExchange,
    DetachThenAttachPurse,
    AttachPurse,
    AttachBankCard,
    IssueVirtualCard,
    CreatePurse,
    CreateThenAttachPurse,
    SellZalvoLiaToBankCard,
    BuyZalvoLiaFromBankCard;
}
