/*
 * Writes WMContact objects into an ObjectBox store. ObjectBox obtains instances through the nested
 * Factory for each transaction. put sends a contact's properties in three chained collect calls
 * and returns the id the store assigns. Property ids come once from the WMContact_ metadata into
 * static constants.
 */
package com.zalvolia.my.data.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for WMContact.
 */
public final class WMContactCursor extends Cursor<WMContact> {

    /**
     * Reads the pk field through the WMContact_ metadata's id getter.
     */
    private final static WMContact_.WMContactIdGetter ID_GETTER = WMContact_.__ID_GETTER;

    /**
     * Property ids are looked up once per class load and reused by every put.
     */
    private final static int __ID_email = WMContact_.email.id;
    private final static int __ID_wmId = WMContact_.wmId.id;
    private final static int __ID_nickName = WMContact_.nickName.id;
    private final static int __ID_passportType = WMContact_.passportType.id;
    private final static int __ID_passportInfo = WMContact_.passportInfo.id;
    private final static int __ID_keywords = WMContact_.keywords.id;

    private final static int __ID_favorite = WMContact_.favorite.id;
    private final static int __ID_hasMeInContactsList = WMContact_.hasMeInContactsList.id;
    private final static int __ID_acceptsMessages = WMContact_.acceptsMessages.id;
    private final static int __ID_acceptsInvoices = WMContact_.acceptsInvoices.id;
    private final static int __ID_acceptsTransactions = WMContact_.acceptsTransactions.id;
    private final static int __ID_allowMessages = WMContact_.allowMessages.id;
    private final static int __ID_allowInvoices = WMContact_.allowInvoices.id;
    private final static int __ID_allowTransactions = WMContact_.allowTransactions.id;
    private final static int __ID_dontUseConfirmation = WMContact_.dontUseConfirmation.id;
    private final static int __ID_isArtificial = WMContact_.isArtificial.id;
    private final static int __ID_levels = WMContact_.levels.id;
    private final static int __ID_phone = WMContact_.phone.id;

    /**
     * ObjectBox calls this to create a cursor bound to a transaction and a native cursor handle.
     */
    public static final class Factory implements CursorFactory<WMContact> {
        @Override
        public Cursor<WMContact> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new WMContactCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    public WMContactCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, WMContact_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(WMContact entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(WMContact entity) {
        String email = entity.getEmail();
        // A null string gets property id 0, which marks the slot as unused, the same value used
        // for the padding slots below.
        int __id1 = email != null ? __ID_email : 0;
        String wmId = entity.getWmId();
        int __id2 = wmId != null ? __ID_wmId : 0;
        String nickName = entity.getNickName();
        int __id3 = nickName != null ? __ID_nickName : 0;
        String passportInfo = entity.getPassportInfo();
        int __id4 = passportInfo != null ? __ID_passportInfo : 0;

        // flag 1: first part of a multi-part put
        Cursor.collect400000(cursor, 0, 1,
                __id1, email, __id2, wmId, __id3, nickName, __id4, passportInfo);

        String keywords = entity.getKeywords();
        int __id6 = keywords != null ? __ID_keywords : 0;
        // levels is read from the field directly because WMContact has no getter for it.
        String levels = entity.levels;
        int __id11 = levels != null ? __ID_levels : 0;
        String phone = entity.getPhone();
        int __id12 = phone != null ? __ID_phone : 0;

        // Flag 0 continues the put started above. It carries the remaining strings and the first
        // six scalar properties, with booleans sent as 1 or 0.
        collect313311(cursor, 0, 0,
                __id6, keywords, __id11, levels, __id12, phone, 0, null,
                __ID_passportType, entity.getPassportType(),
                __ID_favorite, entity.isFavorite() ? 1 : 0,
                __ID_hasMeInContactsList, entity.isHasMeInContactsList() ? 1 : 0,
                __ID_acceptsMessages, entity.isAcceptsMessages() ? 1 : 0,
                __ID_acceptsInvoices, entity.isAcceptsInvoices() ? 1 : 0,
                __ID_acceptsTransactions, entity.isAcceptsTransactions() ? 1 : 0,
                0, 0, 0, 0);

        // flag 2: completes the put and yields the stored id
        long result = collect313311(cursor, entity.getPk(), 2,
                0, null, 0, null, 0, null, 0, null,
                __ID_allowMessages, entity.isAllowMessages() ? 1 : 0,
                __ID_allowInvoices, entity.isAllowInvoices() ? 1 : 0,
                __ID_allowTransactions, entity.isAllowTransactions() ? 1 : 0,
                __ID_dontUseConfirmation, entity.isDontUseConfirmation() ? 1 : 0,
                __ID_isArtificial, entity.isArtificial() ? 1 : 0,
                0, 0,
                0, 0, 0, 0);

        // Writing the assigned id back means a contact put with pk 0 afterwards carries the id the
        // store gave it.
        entity.setPk(result);
        return result;
    }
}
