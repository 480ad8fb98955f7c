/*
 * Maps a member role to and from its integer id for ObjectBox storage. Undefined stands in for a
 * null role on write and for a stored id that matches no role on read.
 */
package com.zalvolia.my.data.model.timetracking;

import io.objectbox.converter.PropertyConverter;

public class WMTimeTrackingTeamMemberRoleDBConverter implements PropertyConverter<WMTimeTrackingTeamMemberRole, Integer> {
    @Override
    public Integer convertToDatabaseValue(WMTimeTrackingTeamMemberRole entityProperty) {
        if( entityProperty != null) {
            return entityProperty.id;
        }
        return WMTimeTrackingTeamMemberRole.Undefined.id;
    }

    @Override
    public WMTimeTrackingTeamMemberRole convertToEntityProperty(Integer databaseValue) {
        // This is a linear scan over all roles. A null databaseValue equals no id, so it yields
        // Undefined.
        for (WMTimeTrackingTeamMemberRole p : WMTimeTrackingTeamMemberRole.values()){
            if( Integer.valueOf(p.id).equals(databaseValue)){
                return p;
            }
        }
        return WMTimeTrackingTeamMemberRole.Undefined;
    }
}
