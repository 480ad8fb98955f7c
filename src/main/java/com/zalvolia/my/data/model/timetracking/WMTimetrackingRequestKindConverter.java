/*
 * Stores a request kind in ObjectBox as its constant name. Null is written as LocationOnly, and a
 * null or empty stored value reads back as LocationOnly.
 */
package com.zalvolia.my.data.model.timetracking;

import android.text.TextUtils;

import io.objectbox.converter.PropertyConverter;

import unnamed.TextUtil;

public class WMTimetrackingRequestKindConverter implements PropertyConverter<WMTimetrackingRequestKind, String> {
    @Override
    public String convertToDatabaseValue(WMTimetrackingRequestKind entityProperty) {
        if( entityProperty == null){
            entityProperty = WMTimetrackingRequestKind.LocationOnly;
        }
        return entityProperty.name();
    }

    @Override
    public WMTimetrackingRequestKind convertToEntityProperty(String databaseValue) {
        try {
            if( TextUtils.isEmpty(databaseValue)){
                return WMTimetrackingRequestKind.LocationOnly;
            }
            // valueOf needs an exact, case-sensitive constant name. Any other string is rethrown
            // as an IllegalArgumentException that includes the stored value.
            return WMTimetrackingRequestKind.valueOf(databaseValue);
        }catch (Throwable unknownValue){
            throw new IllegalArgumentException(TextUtil.concat("Unsupported value for WMTimetrackingRequestKind enum: ", databaseValue));
        }
    }
}
