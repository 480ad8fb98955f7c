package com.zalvolia.my.data.model;

import com.zalvolia.my.data.model.timetracking.FenceCalc_;
import com.zalvolia.my.data.model.timetracking.TimeTrackingLocationRequest_;
import com.zalvolia.my.data.model.timetracking.Track_;
import com.zalvolia.my.data.model.timetracking.WMDaySheetItem_;
import com.zalvolia.my.data.model.timetracking.WMMonthGridItem_;
import com.zalvolia.my.data.model.timetracking.WMMonthSpecialDay_;
import com.zalvolia.my.data.model.timetracking.WMTimeTrackingTeamFence_;
import com.zalvolia.my.data.model.timetracking.WMTimeTrackingTeam_;
import com.zalvolia.my.data.model.v3.TrackEntity_;
import com.zalvolia.my.data.model.v3.WMGeoEvent2_;
import com.zalvolia.my.data.model.v3.WMGeofence_;

import java.nio.Buffer;

import unnamed.ArrayBinarySearch;
import unnamed.EntityBuilder;
import unnamed.PropertyBuilder;
import unnamed.ModelBuilder;
import unnamed.BoxStoreBuilder;
import unnamed.BoxBuffer;

/**
 * Builds the stored data model: each entity and property is registered with a numeric id and a
 * 64-bit uid, and the result is serialized to a byte array for BoxStoreBuilder.
 */
public class MyObjectBox {

    /**
     * The properties below are declared in a different order from their ids (startPeriod is 6,
     * startDate is 2), so the id, not the list position, identifies a property.
     */
    private static void buildEntityFenceCalc(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = new EntityBuilder(modelBuilder, "FenceCalc");
        entityBuilder.id(8, 6728200086009614536L);
        // This pair repeats the id and uid of the highest-numbered property, nowInFence (9). A new
        // property would take id 10 with a fresh uid, and this pair would move to it.
        entityBuilder.lastPropertyId(9, 1592570069943923539L);
        entityBuilder.beginProperties();
        // The pk entry of each entity always has property id 1. Only its flags differ between
        // entities, 129 here and 1 in some others.
        PropertyBuilder pkProperty = entityBuilder.property(6, "pk");
        pkProperty.id(1, 2071853716200532995L);
        pkProperty.flags(129);
        entityBuilder.property(10, "startPeriod").id(6, 6586440713410775147L);
        entityBuilder.property(10, "endPeriod").id(7, 4976888419079585639L);
        entityBuilder.property(10, "startDate").id(2, 5891103016074227158L);
        entityBuilder.property(10, "endDate").id(3, 1225128022874638594L);
        entityBuilder.property(6, "duration").id(4, 7191605401744318942L);
        entityBuilder.property(9, "fenceId").id(5, 2715244033159223715L);
        entityBuilder.property(1, "completed").id(8, 3220418698615169652L);
        entityBuilder.property(1, "nowInFence").id(9, 1592570069943923539L);
        entityBuilder.entityDone();
    }

    private static void buildEntityTimeTrackingLocationRequest(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = new EntityBuilder(modelBuilder, "TimeTrackingLocationRequest");
        entityBuilder.id(15, 8734989181770126303L);
        // Matches description (12, 4770898829680861526), the highest property id in this entity.
        entityBuilder.lastPropertyId(12, 4770898829680861526L);
        entityBuilder.beginProperties();
        PropertyBuilder pkProperty = entityBuilder.property(6, "pk");
        pkProperty.id(1, 4894251857737695412L);
        pkProperty.flags(1);
        entityBuilder.property(6, "requestId").id(2, 9139475016363882421L);
        PropertyBuilder kindProperty = entityBuilder.property(9, "kind");
        kindProperty.id(3, 3555181005119700839L);
        kindProperty.flags(2);
        entityBuilder.property(9, "teamId").id(4, 480190934441579683L);
        entityBuilder.property(9, "wmidFrom").id(5, 8531353495435214506L);
        entityBuilder.property(9, "wmidTo").id(6, 3096402900266394839L);
        entityBuilder.property(1, "incoming").id(7, 8436917176220074270L);
        // Indexed properties set flagBits directly, after the finished check, and then take an
        // index id. This one uses 29, the highest index id, which getModel records as lastIndexId.
        PropertyBuilder createdProperty = entityBuilder.property(10, "created");
        createdProperty.id(8, 4038497976831363493L);
        createdProperty.checkNotFinished();
        createdProperty.flagBits = 8;
        createdProperty.indexId(29, 754367297089023055L);
        entityBuilder.property(10, "updated").id(9, 1358235736948914801L);
        entityBuilder.property(10, "verified").id(10, 7727086596407049493L);
        entityBuilder.property(5, "status").id(11, 6483664860719401996L);
        entityBuilder.property(9, "description").id(12, 4770898829680861526L);
        entityBuilder.entityDone();
    }

    private static void buildEntityTrack(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = new EntityBuilder(modelBuilder, "Track");
        entityBuilder.id(7, 4078876177827933367L);
        // Matches type (4, 7013660838070572778).
        entityBuilder.lastPropertyId(4, 7013660838070572778L);
        entityBuilder.beginProperties();
        PropertyBuilder pkProperty = entityBuilder.property(6, "pk");
        pkProperty.id(1, 1332418309115998477L);
        pkProperty.flags(1);
        PropertyBuilder fenceIdProperty = entityBuilder.property(9, "fenceId");
        fenceIdProperty.id(2, 5845164681734200472L);
        fenceIdProperty.checkNotFinished();
        // Track, WMContact, WMTimeTrackingTeam and WMTimeTrackingTeamFence also put this same
        // flagBits value on their other indexed string properties.
        fenceIdProperty.flagBits = 2048;
        fenceIdProperty.indexId(20, 8165173608556939357L);
        entityBuilder.property(6, "locationTime").id(3, 2500330357852370240L);
        entityBuilder.property(5, "type").id(4, 7013660838070572778L);
        entityBuilder.entityDone();
    }

    private static void buildEntityTrackEntity(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = new EntityBuilder(modelBuilder, "TrackEntity");
        entityBuilder.id(4, 5586041060938964737L);
        // isFake (19) carries the highest id even though it is declared near the end. Ids 14 to 19
        // are spread through the list instead of following it.
        entityBuilder.lastPropertyId(19, 4091972115382933097L);
        entityBuilder.beginProperties();
        PropertyBuilder pkProperty = entityBuilder.property(6, "pk");
        pkProperty.id(1, 5731557694132798583L);
        pkProperty.flags(129);
        entityBuilder.property(6, "requestTime").id(2, 7692093184792701831L);
        entityBuilder.property(5, "providerId").id(15, 6566584702519934312L);
        entityBuilder.property(6, "time").id(3, 3073449765808930894L);
        entityBuilder.property(5, "time_zone").id(4, 8584477088685445465L);
        entityBuilder.property(5, "type").id(18, 656984571651888353L);
        entityBuilder.property(9, "provider").id(5, 6534648821866711251L);
        PropertyBuilder latitudeProperty = entityBuilder.property(8, "latitude");
        latitudeProperty.id(6, 9103650449900718336L);
        latitudeProperty.flags(2);
        PropertyBuilder longitudeProperty = entityBuilder.property(8, "longitude");
        longitudeProperty.id(7, 5583333041880124994L);
        longitudeProperty.flags(2);
        PropertyBuilder altitudeProperty = entityBuilder.property(8, "altitude");
        altitudeProperty.id(8, 823923778923225329L);
        altitudeProperty.flags(2);
        entityBuilder.property(7, "speed").id(9, 4077746516248618749L);
        entityBuilder.property(7, "bearing").id(10, 7175156909222173726L);
        entityBuilder.property(7, "position_accuracy").id(11, 5825031504456132136L);
        entityBuilder.property(7, "speed_accuracy").id(12, 8287998434253627117L);
        entityBuilder.property(7, "bearing_accuracy").id(13, 4853004119359283630L);
        entityBuilder.property(9, "ssid").id(17, 7754691884013771004L);
        entityBuilder.property(1, "isFake").id(19, 4091972115382933097L);
        entityBuilder.property(5, "state").id(14, 3967331784274870581L);
        entityBuilder.property(5, "dataFlag").id(16, 1810983320666578751L);
        entityBuilder.entityDone();
    }

    private static void buildEntityWMContact(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = new EntityBuilder(modelBuilder, "WMContact");
        entityBuilder.id(5, 4433361765672964406L);
        // Matches phone (19), which is also the last declared property here.
        entityBuilder.lastPropertyId(19, 1656864148986285773L);
        entityBuilder.beginProperties();
        PropertyBuilder pkProperty = entityBuilder.property(6, "pk");
        pkProperty.id(1, 7175707589624529858L);
        pkProperty.flags(1);
        PropertyBuilder emailProperty = entityBuilder.property(9, "email");
        emailProperty.id(2, 1592741219791566334L);
        emailProperty.checkNotFinished();
        emailProperty.flagBits = 2048;
        // WMContact uses index ids 8 to 13, one for each of its six indexed properties.
        emailProperty.indexId(8, 2817467625881811453L);
        PropertyBuilder wmIdProperty = entityBuilder.property(9, "wmId");
        wmIdProperty.id(3, 751903751757730036L);
        wmIdProperty.checkNotFinished();
        wmIdProperty.flagBits = 2048;
        wmIdProperty.indexId(9, 7064958352403925074L);
        PropertyBuilder nickNameProperty = entityBuilder.property(9, "nickName");
        nickNameProperty.id(4, 6333880497815508954L);
        nickNameProperty.checkNotFinished();
        nickNameProperty.flagBits = 2048;
        nickNameProperty.indexId(10, 8760538685755572035L);
        PropertyBuilder passportTypeProperty = entityBuilder.property(5, "passportType");
        passportTypeProperty.id(5, 5013916734955402111L);
        passportTypeProperty.checkNotFinished();
        passportTypeProperty.flagBits = 8;
        passportTypeProperty.indexId(11, 7099681509668879492L);
        entityBuilder.property(9, "passportInfo").id(6, 6958524415283660845L);
        PropertyBuilder keywordsProperty = entityBuilder.property(9, "keywords");
        keywordsProperty.id(7, 4497756505319055648L);
        keywordsProperty.checkNotFinished();
        keywordsProperty.flagBits = 2048;
        keywordsProperty.indexId(12, 4148662929643976336L);
        PropertyBuilder favoriteProperty = entityBuilder.property(1, "favorite");
        favoriteProperty.id(8, 8906620536098121424L);
        favoriteProperty.checkNotFinished();
        favoriteProperty.flagBits = 8;
        favoriteProperty.indexId(13, 3788017547423625078L);
        entityBuilder.property(1, "hasMeInContactsList").id(9, 3403826834252049839L);
        entityBuilder.property(1, "acceptsMessages").id(10, 5045392363125193476L);
        entityBuilder.property(1, "acceptsInvoices").id(11, 751620423572610802L);
        entityBuilder.property(1, "acceptsTransactions").id(12, 5909913168543472726L);
        entityBuilder.property(1, "allowMessages").id(13, 4985831909296696203L);
        entityBuilder.property(1, "allowInvoices").id(14, 271598140641066926L);
        entityBuilder.property(1, "allowTransactions").id(15, 6356417864026058363L);
        entityBuilder.property(1, "dontUseConfirmation").id(16, 8578835383232950206L);
        entityBuilder.property(1, "isArtificial").id(17, 2607072761696121963L);
        entityBuilder.property(9, "levels").id(18, 7349581347526475094L);
        entityBuilder.property(9, "phone").id(19, 1656864148986285773L);
        entityBuilder.entityDone();
    }

    private static void buildEntityWMDaySheetItem(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = new EntityBuilder(modelBuilder, "WMDaySheetItem");
        entityBuilder.id(12, 7932763164856833436L);
        entityBuilder.lastPropertyId(6, 5907679059243520608L);
        entityBuilder.beginProperties();
        PropertyBuilder pkProperty = entityBuilder.property(6, "pk");
        pkProperty.id(1, 7897245685451410500L);
        pkProperty.flags(1);
        entityBuilder.property(6, "dayId").id(6, 5907679059243520608L);
        entityBuilder.property(9, "teamId").id(2, 4421639458991377293L);
        entityBuilder.property(10, "in").id(3, 1772228951360816813L);
        entityBuilder.property(10, "out").id(4, 3502864905152465249L);
        entityBuilder.property(9, "poi").id(5, 2389529096637215551L);
        entityBuilder.entityDone();
    }

    private static void buildEntityWMGeoEvent2(ModelBuilder modelBuilder) {
        // The model stores this string as the entity name, not the Java class name WMGeoEvent2, so
        // changing the string changes which entity the model describes.
        EntityBuilder entityBuilder = new EntityBuilder(modelBuilder, "gf_events_v5");
        entityBuilder.id(14, 546622968373310214L);
        // Property ids 10 and 19 do not appear in this entity. The highest one, precision (22), is
        // declared out of order.
        entityBuilder.lastPropertyId(22, 8620844197167277035L);
        entityBuilder.beginProperties();
        PropertyBuilder pkProperty = entityBuilder.property(6, "pk");
        pkProperty.id(1, 8005563750870641231L);
        pkProperty.flags(129);
        entityBuilder.property(6, "geofenceId").id(2, 8478338515088841105L);
        entityBuilder.property(9, "areaName").id(3, 6702395192620478370L);
        entityBuilder.property(10, "date").id(4, 8668898848204508264L);
        entityBuilder.property(10, "locationDate").id(5, 477004815724365188L);
        entityBuilder.property(8, "lat").id(6, 1220120277945811256L);
        entityBuilder.property(8, "lon").id(7, 4136501762235181067L);
        entityBuilder.property(5, "eventType").id(8, 4211258628281249272L);
        entityBuilder.property(5, "state").id(9, 3073729826185743122L);
        entityBuilder.property(7, "precision").id(22, 8620844197167277035L);
        entityBuilder.property(7, "accuracyVertical").id(20, 8983934028166719723L);
        entityBuilder.property(7, "altitude").id(21, 2243119511691672931L);
        entityBuilder.property(9, "gpsProvider").id(11, 3683915179662461853L);
        entityBuilder.property(9, "ssid").id(12, 1104851839448619641L);
        entityBuilder.property(9, "areaId").id(13, 1385535034984272305L);
        entityBuilder.property(9, "fenceIds").id(14, 236982932070187931L);
        entityBuilder.property(1, "manualFence").id(15, 6686749350438154612L);
        entityBuilder.property(6, "syncTime").id(16, 3614238849172727989L);
        entityBuilder.property(1, "isFake").id(17, 7094040625889879396L);
        entityBuilder.property(7, "speed").id(18, 833581425144325903L);
        entityBuilder.entityDone();
    }

    private static void buildEntityWMGeofence(ModelBuilder modelBuilder) {
        // Stored under this string rather than the class name WMGeofence.
        EntityBuilder entityBuilder = new EntityBuilder(modelBuilder, "fences_v2");
        entityBuilder.id(2, 1985959924328686287L);
        entityBuilder.lastPropertyId(9, 674498243614938718L);
        entityBuilder.beginProperties();
        PropertyBuilder pkProperty = entityBuilder.property(6, "pk");
        pkProperty.id(1, 9010864502423470121L);
        pkProperty.flags(1);
        entityBuilder.property(9, "id").id(2, 1960017306429045040L);
        entityBuilder.property(9, "name").id(3, 4070028250886074397L);
        entityBuilder.property(9, "address").id(4, 7889492019586389264L);
        entityBuilder.property(9, "comment").id(5, 3894953351465333269L);
        entityBuilder.property(8, "lat").id(6, 6584045669712370347L);
        entityBuilder.property(8, "lon").id(7, 7421014700137215104L);
        entityBuilder.property(8, "radius").id(8, 2374210548514156935L);
        entityBuilder.property(5, "fenceType").id(9, 674498243614938718L);
        entityBuilder.entityDone();
    }

    private static void buildEntityWMMonthGridItem(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = new EntityBuilder(modelBuilder, "WMMonthGridItem");
        entityBuilder.id(11, 8198502728952729499L);
        entityBuilder.lastPropertyId(9, 9133078889729476074L);
        entityBuilder.beginProperties();
        PropertyBuilder pkProperty = entityBuilder.property(6, "pk");
        pkProperty.id(1, 533647001664841096L);
        pkProperty.flags(129);
        entityBuilder.property(6, "period").id(9, 9133078889729476074L);
        entityBuilder.property(9, "teamId").id(8, 4859084785722842220L);
        entityBuilder.property(5, "day").id(4, 1635720976778915498L);
        entityBuilder.property(5, "hours").id(5, 5578469615459929578L);
        entityBuilder.property(5, "minutes").id(6, 2946140610772227043L);
        entityBuilder.property(6, "ticks").id(7, 4130316105028165673L);
        entityBuilder.entityDone();
    }

    private static void buildEntityWMMonthSpecialDay(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = new EntityBuilder(modelBuilder, "WMMonthSpecialDay");
        entityBuilder.id(13, 3250617849596991156L);
        entityBuilder.lastPropertyId(8, 4937187663162816950L);
        entityBuilder.beginProperties();
        PropertyBuilder pkProperty = entityBuilder.property(6, "pk");
        pkProperty.id(1, 6522549483423263844L);
        pkProperty.flags(129);
        entityBuilder.property(6, "period").id(2, 2445128070236909655L);
        entityBuilder.property(9, "teamId").id(3, 1949705600544434906L);
        entityBuilder.property(5, "day").id(4, 7700697890810593275L);
        entityBuilder.property(9, "comment").id(5, 8585846342879779910L);
        entityBuilder.property(9, "id").id(6, 7346698541937180454L);
        entityBuilder.property(9, "tag").id(7, 3813109714319612031L);
        entityBuilder.property(9, "color").id(8, 4937187663162816950L);
        entityBuilder.entityDone();
    }

    private static void buildEntityWMTimeTrackingTeam(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = new EntityBuilder(modelBuilder, "WMTimeTrackingTeam");
        entityBuilder.id(9, 4253159449620857698L);
        // Matches locations (9).
        entityBuilder.lastPropertyId(9, 7344851137971906543L);
        entityBuilder.beginProperties();
        PropertyBuilder pkProperty = entityBuilder.property(6, "pk");
        pkProperty.id(1, 8528477197638585193L);
        pkProperty.flags(129);
        PropertyBuilder idProperty = entityBuilder.property(9, "id");
        idProperty.id(2, 8604576899739769946L);
        idProperty.checkNotFinished();
        idProperty.flagBits = 2048;
        idProperty.indexId(21, 2661389465462317841L);
        entityBuilder.property(9, "name").id(3, 4762048033711749897L);
        entityBuilder.property(9, "owner").id(4, 7237078204830433189L);
        PropertyBuilder roleProperty = entityBuilder.property(5, "role");
        roleProperty.id(5, 5237905395748614814L);
        roleProperty.checkNotFinished();
        // This property uses a different flagBits value (10) from the indexed strings (2048), and
        // has its own index id, 22.
        roleProperty.flagBits = 10;
        roleProperty.indexId(22, 2454455874806437629L);
        entityBuilder.property(10, "created").id(6, 44421962363855014L);
        entityBuilder.property(10, "updated").id(7, 7188693594817035135L);
        entityBuilder.property(9, "meta").id(8, 3924105929645932668L);
        entityBuilder.property(9, "locations").id(9, 7344851137971906543L);
        entityBuilder.entityDone();
    }

    private static void buildEntityWMTimeTrackingTeamFence(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = new EntityBuilder(modelBuilder, "WMTimeTrackingTeamFence");
        entityBuilder.id(1, 3721218664327588918L);
        // lastExitTime (14) is the highest id. Id 11 does not appear among the properties.
        entityBuilder.lastPropertyId(14, 3072185709459035732L);
        entityBuilder.beginProperties();
        PropertyBuilder pkProperty = entityBuilder.property(6, "pk");
        pkProperty.id(1, 5678231302753295962L);
        pkProperty.flags(129);
        PropertyBuilder idProperty = entityBuilder.property(9, "id");
        idProperty.id(3, 845182866729831302L);
        idProperty.checkNotFinished();
        idProperty.flagBits = 2048;
        // The index ids here (1, 2 and 3) do not follow the property ids (3, 2 and 9).
        idProperty.indexId(2, 725138839136699122L);
        PropertyBuilder teamIdProperty = entityBuilder.property(9, "teamId");
        teamIdProperty.id(2, 1221327770337547733L);
        teamIdProperty.checkNotFinished();
        teamIdProperty.flagBits = 2048;
        teamIdProperty.indexId(1, 2823465887749633076L);
        entityBuilder.property(9, "name").id(4, 7465919513410127324L);
        entityBuilder.property(9, "address").id(5, 4917605918023345543L);
        entityBuilder.property(8, "latitude").id(6, 6953074678791988450L);
        entityBuilder.property(8, "longitude").id(7, 6626859493414168146L);
        entityBuilder.property(8, "radius").id(8, 8326765130223028571L);
        PropertyBuilder ownerWmIdProperty = entityBuilder.property(9, "ownerWmId");
        ownerWmIdProperty.id(9, 8772009502085449409L);
        ownerWmIdProperty.checkNotFinished();
        ownerWmIdProperty.flagBits = 2048;
        ownerWmIdProperty.indexId(3, 233558590770362592L);
        entityBuilder.property(5, "enterCount").id(10, 2286680330945712534L);
        entityBuilder.property(6, "lastExitTime").id(14, 3072185709459035732L);
        entityBuilder.property(9, "lastMapUrl").id(12, 557188835058188991L);
        entityBuilder.property(6, "lastTime").id(13, 802667798422403427L);
        entityBuilder.entityDone();
    }

    /**
     * Registers the same twelve entities that getModel builds. A new entity has to be added in
     * both places.
     */
    public static BoxStoreBuilder builder() {
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        builder.entity(FenceCalc_.__INSTANCE);
        builder.entity(TimeTrackingLocationRequest_.__INSTANCE);
        builder.entity(Track_.__INSTANCE);
        builder.entity(TrackEntity_.__INSTANCE);
        builder.entity(WMContact_.__INSTANCE);
        builder.entity(WMDaySheetItem_.__INSTANCE);
        builder.entity(WMMonthGridItem_.__INSTANCE);
        builder.entity(WMMonthSpecialDay_.__INSTANCE);
        builder.entity(WMTimeTrackingTeam_.__INSTANCE);
        builder.entity(WMTimeTrackingTeamFence_.__INSTANCE);
        builder.entity(WMGeofence_.__INSTANCE);
        builder.entity(WMGeoEvent2_.__INSTANCE);
        return builder;
    }

    /**
     * Entity ids are not contiguous: 3, 6 and 10 are not used by any entity built below.
     */
    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        // Matches TimeTrackingLocationRequest (15, 8734989181770126303), the highest entity id
        // built below.
        modelBuilder.lastEntityId = 15;
        modelBuilder.lastEntityUid = 8734989181770126303L;
        // Matches the created index of TimeTrackingLocationRequest (29, 754367297089023055).
        modelBuilder.lastIndexId = 29;
        modelBuilder.lastIndexUid = 754367297089023055L;
        // No entity declares a relation, so the relation pair stays at zero.
        modelBuilder.lastRelationId = 0;
        modelBuilder.lastRelationUid = 0L;
        buildEntityFenceCalc(modelBuilder);
        buildEntityTimeTrackingLocationRequest(modelBuilder);
        buildEntityTrack(modelBuilder);
        buildEntityTrackEntity(modelBuilder);
        buildEntityWMContact(modelBuilder);
        buildEntityWMDaySheetItem(modelBuilder);
        buildEntityWMMonthGridItem(modelBuilder);
        buildEntityWMMonthSpecialDay(modelBuilder);
        buildEntityWMTimeTrackingTeam(modelBuilder);
        buildEntityWMTimeTrackingTeamFence(modelBuilder);
        buildEntityWMGeofence(modelBuilder);
        buildEntityWMGeoEvent2(modelBuilder);

        // Model table: name, version, entity list and the last used ids
        BoxBuffer buffer = modelBuilder.buffer;
        // The name string and the entity vector are created before startTable, so the table
        // receives only their offsets.
        int nameOffset = buffer.createString("default");
        int entitiesOffset = modelBuilder.createOffsetVector(modelBuilder.entityOffsets);
        // Space for nine fields is reserved. Fields 0 to 5 and 7 are written, and 6 and 8 stay
        // empty.
        buffer.startTable(9);
        buffer.addOffset(1, nameOffset);
        buffer.addInt(0, (int) 2L);
        boolean forceDefaults = buffer.forceDefaults;
        // Aligns to 8 bytes before the long is written by hand at space minus 8. slot(2) then
        // records that position as field 2.
        buffer.prep(8, 0);
        buffer.byteBuffer.putLong(buffer.space -= 8, 1L);
        buffer.slot(2);
        buffer.addOffset(3, entitiesOffset);
        Integer lastEntityId = modelBuilder.lastEntityId;
        if (lastEntityId != null) {
            // Each of these structs pairs an id with its uid, taken from the fields set at the top
            // of this method.
            buffer.addStruct(4, ArrayBinarySearch.createIdUid(buffer, lastEntityId.intValue(), modelBuilder.lastEntityUid));
        }
        Integer lastIndexId = modelBuilder.lastIndexId;
        if (lastIndexId != null) {
            buffer.addStruct(5, ArrayBinarySearch.createIdUid(buffer, lastIndexId.intValue(), modelBuilder.lastIndexUid));
        }
        Integer lastRelationId = modelBuilder.lastRelationId;
        if (lastRelationId != null) {
            buffer.addStruct(7, ArrayBinarySearch.createIdUid(buffer, lastRelationId.intValue(), modelBuilder.lastRelationUid));
        }
        // rootOffset is measured from the end of the buffer and is used for the root offset below.
        int rootOffset = buffer.endTable();

        // Finish the buffer with the model table as root
        buffer.prep(buffer.minAlign, 4);
        // The first prep reserves 4 bytes for the root offset, aligned to the widest alignment
        // used (minAlign). This prep then aligns the int itself.
        buffer.prep(4, 0);
        // Stores the root as a distance forward from this int. For example, offset() 200 with
        // rootOffset 120 gives 84.
        buffer.putInt(buffer.offset() - rootOffset + 4);
        ((Buffer) buffer.byteBuffer).position(buffer.space);
        buffer.finished = true;
        return buffer.sizedByteArray();
    }
}
