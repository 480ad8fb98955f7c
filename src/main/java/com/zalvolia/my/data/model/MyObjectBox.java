/*
 * Builds the binary ObjectBox schema for twelve stored entities and hands it, together with each
 * entity's generated info object, to a BoxStoreBuilder. getModel creates one ModelBuilder, sets
 * the model-wide last entity, index and relation ids, then passes that builder through one
 * buildEntity method per entity in a fixed sequence. Each of those methods opens an entity, gives
 * its id/uid pair, last property id and flags, declares every property, and closes it with
 * entityDone before the next method opens another. builder() wraps the finished bytes and
 * registers the same twelve entities in the same sequence. The id and uid values tie entities,
 * properties and indexes to data already on disk, so they have to stay exactly as written.
 */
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

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;
import io.objectbox.ModelBuilder.EntityBuilder;
import io.objectbox.ModelBuilder.PropertyBuilder;
import io.objectbox.model.EntityFlags;

/**
 * Holds no state: every member is static, and each call to builder() rebuilds the model bytes from
 * scratch.
 */
public class MyObjectBox {

    /**
     * Declares FenceCalc as entity id 8 with nine properties; lastPropertyId(9, ...) repeats the
     * id and uid of nowInFence, the highest property id below, and each entity method follows that
     * same pairing.
     */
    private static void buildEntityFenceCalc(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("FenceCalc");
        entityBuilder.id(8, 6728200086009614536L);
        entityBuilder.lastPropertyId(9, 1592570069943923539L);
        // USE_NO_ARG_CONSTRUCTOR makes ObjectBox create objects through the class's no-argument
        // constructor and then fill in fields, so the entity class needs such a constructor.
        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);
        // Type codes follow ObjectBox PropertyType: 1 Bool, 5 Int, 6 Long, 7 Float, 8 Double, 9
        // String, 10 Date.
        PropertyBuilder pkProperty = entityBuilder.property("pk", 6);
        pkProperty.id(1, 2071853716200532995L);
        // 129 is ID (1) plus ID_SELF_ASSIGNABLE (128), which lets the application put objects with
        // pk values it chose itself; entities whose pk uses flags(1) leave id assignment to the
        // store.
        pkProperty.flags(129);
        // The first id argument is the property id and the second its uid; declaration order does
        // not have to follow ids, e.g. startPeriod is 6 but comes before startDate, 2.
        entityBuilder.property("startPeriod", 10).id(6, 6586440713410775147L);
        entityBuilder.property("endPeriod", 10).id(7, 4976888419079585639L);
        entityBuilder.property("startDate", 10).id(2, 5891103016074227158L);
        entityBuilder.property("endDate", 10).id(3, 1225128022874638594L);
        entityBuilder.property("duration", 6).id(4, 7191605401744318942L);
        entityBuilder.property("fenceId", 9).id(5, 2715244033159223715L);
        entityBuilder.property("completed", 1).id(8, 3220418698615169652L);
        entityBuilder.property("nowInFence", 1).id(9, 1592570069943923539L);
        entityBuilder.entityDone();
    }

    private static void buildEntityTimeTrackingLocationRequest(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("TimeTrackingLocationRequest");
        // Entity id 15 is the highest in the model, so getModel passes this same id and uid to
        // lastEntityId.
        entityBuilder.id(15, 8734989181770126303L);
        entityBuilder.lastPropertyId(12, 4770898829680861526L);
        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);
        PropertyBuilder pkProperty = entityBuilder.property("pk", 6);
        pkProperty.id(1, 4894251857737695412L);
        // Plain ID flag only: pk values come from the store, unlike the entities whose pk uses
        // 129.
        pkProperty.flags(1);
        entityBuilder.property("requestId", 6).id(2, 9139475016363882421L);
        PropertyBuilder kindProperty = entityBuilder.property("kind", 9);
        kindProperty.id(3, 3555181005119700839L);
        // Flags 2 is NON_PRIMITIVE_TYPE on its own, with no index bit, so kind gets no indexId
        // call.
        kindProperty.flags(2);
        entityBuilder.property("teamId", 9).id(4, 480190934441579683L);
        entityBuilder.property("wmidFrom", 9).id(5, 8531353495435214506L);
        entityBuilder.property("wmidTo", 9).id(6, 3096402900266394839L);
        entityBuilder.property("incoming", 1).id(7, 8436917176220074270L);
        // Indexed properties set their index flags (INDEXED here) and then take an
        // index id. This one uses 29, the highest index id, which getModel records as lastIndexId.
        PropertyBuilder createdProperty = entityBuilder.property("created", 10);
        createdProperty.id(8, 4038497976831363493L);
        createdProperty.flags(8);
        createdProperty.indexId(29, 754367297089023055L);
        entityBuilder.property("updated", 10).id(9, 1358235736948914801L);
        entityBuilder.property("verified", 10).id(10, 7727086596407049493L);
        // status is stored as Int (5), while the time-like fields around it are Date (10).
        entityBuilder.property("status", 5).id(11, 6483664860719401996L);
        entityBuilder.property("description", 9).id(12, 4770898829680861526L);
        entityBuilder.entityDone();
    }

    /**
     * Track has four properties, and fenceId, the only indexed one, holds index id 20.
     */
    private static void buildEntityTrack(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("Track");
        entityBuilder.id(7, 4078876177827933367L);
        entityBuilder.lastPropertyId(4, 7013660838070572778L);
        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);
        PropertyBuilder pkProperty = entityBuilder.property("pk", 6);
        pkProperty.id(1, 1332418309115998477L);
        pkProperty.flags(1);
        PropertyBuilder fenceIdProperty = entityBuilder.property("fenceId", 9);
        fenceIdProperty.id(2, 5845164681734200472L);
        // Track, WMContact, WMTimeTrackingTeam and WMTimeTrackingTeamFence also put this same
        // flags value (INDEX_HASH) on their other indexed string properties.
        fenceIdProperty.flags(2048);
        fenceIdProperty.indexId(20, 8165173608556939357L);
        // locationTime is a Long (6), not a Date (10) as in the time-tracking entities.
        entityBuilder.property("locationTime", 6).id(3, 2500330357852370240L);
        entityBuilder.property("type", 5).id(4, 7013660838070572778L);
        entityBuilder.entityDone();
    }

    /**
     * TrackEntity, entity id 4, declares nineteen properties out of id order; providerId (15),
     * type (18), ssid (17), isFake (19) and dataFlag (16) sit between lower ids.
     */
    private static void buildEntityTrackEntity(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("TrackEntity");
        entityBuilder.id(4, 5586041060938964737L);
        entityBuilder.lastPropertyId(19, 4091972115382933097L);
        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);
        PropertyBuilder pkProperty = entityBuilder.property("pk", 6);
        pkProperty.id(1, 5731557694132798583L);
        pkProperty.flags(129);
        entityBuilder.property("requestTime", 6).id(2, 7692093184792701831L);
        entityBuilder.property("providerId", 5).id(15, 6566584702519934312L);
        entityBuilder.property("time", 6).id(3, 3073449765808930894L);
        entityBuilder.property("time_zone", 5).id(4, 8584477088685445465L);
        entityBuilder.property("type", 5).id(18, 656984571651888353L);
        entityBuilder.property("provider", 9).id(5, 6534648821866711251L);
        PropertyBuilder latitudeProperty = entityBuilder.property("latitude", 8);
        latitudeProperty.id(6, 9103650449900718336L);
        // latitude, longitude and altitude are Doubles marked NON_PRIMITIVE_TYPE (2) without an
        // index, so they take no index id.
        latitudeProperty.flags(2);
        PropertyBuilder longitudeProperty = entityBuilder.property("longitude", 8);
        longitudeProperty.id(7, 5583333041880124994L);
        longitudeProperty.flags(2);
        PropertyBuilder altitudeProperty = entityBuilder.property("altitude", 8);
        altitudeProperty.id(8, 823923778923225329L);
        altitudeProperty.flags(2);
        // speed, bearing and the three accuracy values are Float (7), whereas the coordinates
        // above are Double (8).
        entityBuilder.property("speed", 7).id(9, 4077746516248618749L);
        entityBuilder.property("bearing", 7).id(10, 7175156909222173726L);
        entityBuilder.property("position_accuracy", 7).id(11, 5825031504456132136L);
        entityBuilder.property("speed_accuracy", 7).id(12, 8287998434253627117L);
        entityBuilder.property("bearing_accuracy", 7).id(13, 4853004119359283630L);
        entityBuilder.property("ssid", 9).id(17, 7754691884013771004L);
        // isFake carries id 19, the highest here, which is why lastPropertyId above is 19 with
        // this same uid.
        entityBuilder.property("isFake", 1).id(19, 4091972115382933097L);
        entityBuilder.property("state", 5).id(14, 3967331784274870581L);
        entityBuilder.property("dataFlag", 5).id(16, 1810983320666578751L);
        entityBuilder.entityDone();
    }

    /**
     * WMContact carries six indexes, ids 8 through 13, more than any other entity in this model.
     */
    private static void buildEntityWMContact(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("WMContact");
        entityBuilder.id(5, 4433361765672964406L);
        entityBuilder.lastPropertyId(19, 1656864148986285773L);
        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);
        PropertyBuilder pkProperty = entityBuilder.property("pk", 6);
        pkProperty.id(1, 7175707589624529858L);
        pkProperty.flags(1);
        PropertyBuilder emailProperty = entityBuilder.property("email", 9);
        emailProperty.id(2, 1592741219791566334L);
        // A hash index (2048) keeps a hash of each string rather than the string itself, which
        // serves equality lookups but not ordered range queries on email.
        emailProperty.flags(2048);
        emailProperty.indexId(8, 2817467625881811453L);
        PropertyBuilder wmIdProperty = entityBuilder.property("wmId", 9);
        wmIdProperty.id(3, 751903751757730036L);
        wmIdProperty.flags(2048);
        wmIdProperty.indexId(9, 7064958352403925074L);
        PropertyBuilder nickNameProperty = entityBuilder.property("nickName", 9);
        nickNameProperty.id(4, 6333880497815508954L);
        nickNameProperty.flags(2048);
        nickNameProperty.indexId(10, 8760538685755572035L);
        PropertyBuilder passportTypeProperty = entityBuilder.property("passportType", 5);
        passportTypeProperty.id(5, 5013916734955402111L);
        // passportType is an Int, so it takes a plain value index (INDEXED, 8) rather than the
        // string hash index used by the fields around it.
        passportTypeProperty.flags(8);
        passportTypeProperty.indexId(11, 7099681509668879492L);
        entityBuilder.property("passportInfo", 9).id(6, 6958524415283660845L);
        PropertyBuilder keywordsProperty = entityBuilder.property("keywords", 9);
        keywordsProperty.id(7, 4497756505319055648L);
        keywordsProperty.flags(2048);
        keywordsProperty.indexId(12, 4148662929643976336L);
        PropertyBuilder favoriteProperty = entityBuilder.property("favorite", 1);
        favoriteProperty.id(8, 8906620536098121424L);
        // favorite is a boolean with a value index (8), id 13, the last index id used by this
        // entity.
        favoriteProperty.flags(8);
        favoriteProperty.indexId(13, 3788017547423625078L);
        entityBuilder.property("hasMeInContactsList", 1).id(9, 3403826834252049839L);
        entityBuilder.property("acceptsMessages", 1).id(10, 5045392363125193476L);
        entityBuilder.property("acceptsInvoices", 1).id(11, 751620423572610802L);
        entityBuilder.property("acceptsTransactions", 1).id(12, 5909913168543472726L);
        entityBuilder.property("allowMessages", 1).id(13, 4985831909296696203L);
        entityBuilder.property("allowInvoices", 1).id(14, 271598140641066926L);
        entityBuilder.property("allowTransactions", 1).id(15, 6356417864026058363L);
        entityBuilder.property("dontUseConfirmation", 1).id(16, 8578835383232950206L);
        entityBuilder.property("isArtificial", 1).id(17, 2607072761696121963L);
        entityBuilder.property("levels", 9).id(18, 7349581347526475094L);
        // phone holds property id 19, matching lastPropertyId above.
        entityBuilder.property("phone", 9).id(19, 1656864148986285773L);
        entityBuilder.entityDone();
    }

    /**
     * WMDaySheetItem has six properties; dayId is declared right after pk but has id 6, the
     * highest, so its id and uid appear in lastPropertyId.
     */
    private static void buildEntityWMDaySheetItem(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("WMDaySheetItem");
        entityBuilder.id(12, 7932763164856833436L);
        entityBuilder.lastPropertyId(6, 5907679059243520608L);
        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);
        PropertyBuilder pkProperty = entityBuilder.property("pk", 6);
        pkProperty.id(1, 7897245685451410500L);
        pkProperty.flags(1);
        entityBuilder.property("dayId", 6).id(6, 5907679059243520608L);
        entityBuilder.property("teamId", 9).id(2, 4421639458991377293L);
        // in and out are Date (10) properties.
        entityBuilder.property("in", 10).id(3, 1772228951360816813L);
        entityBuilder.property("out", 10).id(4, 3502864905152465249L);
        entityBuilder.property("poi", 9).id(5, 2389529096637215551L);
        entityBuilder.entityDone();
    }

    private static void buildEntityWMGeoEvent2(ModelBuilder modelBuilder) {
        // The model registers this entity under the name gf_events_v5 rather than its class name;
        // builder() pairs it with WMGeoEvent2_.__INSTANCE.
        EntityBuilder entityBuilder = modelBuilder.entity("gf_events_v5");
        entityBuilder.id(14, 546622968373310214L);
        // Twenty properties are declared but lastPropertyId is 22, from precision: ids 10 and 19
        // are absent, so the last property id tracks the highest id used, not the property count.
        entityBuilder.lastPropertyId(22, 8620844197167277035L);
        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);
        PropertyBuilder pkProperty = entityBuilder.property("pk", 6);
        pkProperty.id(1, 8005563750870641231L);
        pkProperty.flags(129);
        entityBuilder.property("geofenceId", 6).id(2, 8478338515088841105L);
        entityBuilder.property("areaName", 9).id(3, 6702395192620478370L);
        entityBuilder.property("date", 10).id(4, 8668898848204508264L);
        entityBuilder.property("locationDate", 10).id(5, 477004815724365188L);
        entityBuilder.property("lat", 8).id(6, 1220120277945811256L);
        entityBuilder.property("lon", 8).id(7, 4136501762235181067L);
        entityBuilder.property("eventType", 5).id(8, 4211258628281249272L);
        entityBuilder.property("state", 5).id(9, 3073729826185743122L);
        // precision, accuracyVertical and altitude are Float here, while TrackEntity stores its
        // altitude as a Double.
        entityBuilder.property("precision", 7).id(22, 8620844197167277035L);
        entityBuilder.property("accuracyVertical", 7).id(20, 8983934028166719723L);
        entityBuilder.property("altitude", 7).id(21, 2243119511691672931L);
        entityBuilder.property("gpsProvider", 9).id(11, 3683915179662461853L);
        entityBuilder.property("ssid", 9).id(12, 1104851839448619641L);
        entityBuilder.property("areaId", 9).id(13, 1385535034984272305L);
        entityBuilder.property("fenceIds", 9).id(14, 236982932070187931L);
        entityBuilder.property("manualFence", 1).id(15, 6686749350438154612L);
        // syncTime is a Long (6), unlike date and locationDate, which are Date (10).
        entityBuilder.property("syncTime", 6).id(16, 3614238849172727989L);
        entityBuilder.property("isFake", 1).id(17, 7094040625889879396L);
        entityBuilder.property("speed", 7).id(18, 833581425144325903L);
        entityBuilder.entityDone();
    }

    private static void buildEntityWMGeofence(ModelBuilder modelBuilder) {
        // Registered under the name fences_v2 with entity id 2; builder() pairs it with
        // WMGeofence_.__INSTANCE.
        EntityBuilder entityBuilder = modelBuilder.entity("fences_v2");
        entityBuilder.id(2, 1985959924328686287L);
        entityBuilder.lastPropertyId(9, 674498243614938718L);
        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);
        PropertyBuilder pkProperty = entityBuilder.property("pk", 6);
        pkProperty.id(1, 9010864502423470121L);
        pkProperty.flags(1);
        // This id is a String column separate from pk, the Long that ObjectBox uses as the object
        // id.
        entityBuilder.property("id", 9).id(2, 1960017306429045040L);
        entityBuilder.property("name", 9).id(3, 4070028250886074397L);
        entityBuilder.property("address", 9).id(4, 7889492019586389264L);
        entityBuilder.property("comment", 9).id(5, 3894953351465333269L);
        entityBuilder.property("lat", 8).id(6, 6584045669712370347L);
        entityBuilder.property("lon", 8).id(7, 7421014700137215104L);
        // radius is a Double (8) like lat and lon, with no index on any of them.
        entityBuilder.property("radius", 8).id(8, 2374210548514156935L);
        entityBuilder.property("fenceType", 5).id(9, 674498243614938718L);
        entityBuilder.entityDone();
    }

    /**
     * WMMonthGridItem uses property ids 1 and 4 through 9; period, declared first after pk, has id
     * 9, so lastPropertyId repeats its id and uid.
     */
    private static void buildEntityWMMonthGridItem(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("WMMonthGridItem");
        entityBuilder.id(11, 8198502728952729499L);
        entityBuilder.lastPropertyId(9, 9133078889729476074L);
        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);
        PropertyBuilder pkProperty = entityBuilder.property("pk", 6);
        pkProperty.id(1, 533647001664841096L);
        pkProperty.flags(129);
        entityBuilder.property("period", 6).id(9, 9133078889729476074L);
        entityBuilder.property("teamId", 9).id(8, 4859084785722842220L);
        // day, hours and minutes are Int (5), while ticks and period are Long (6).
        entityBuilder.property("day", 5).id(4, 1635720976778915498L);
        entityBuilder.property("hours", 5).id(5, 5578469615459929578L);
        entityBuilder.property("minutes", 5).id(6, 2946140610772227043L);
        entityBuilder.property("ticks", 6).id(7, 4130316105028165673L);
        entityBuilder.entityDone();
    }

    /**
     * WMMonthSpecialDay's property ids run 1 to 8 in declaration order, so color, the last one,
     * supplies lastPropertyId.
     */
    private static void buildEntityWMMonthSpecialDay(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("WMMonthSpecialDay");
        entityBuilder.id(13, 3250617849596991156L);
        entityBuilder.lastPropertyId(8, 4937187663162816950L);
        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);
        PropertyBuilder pkProperty = entityBuilder.property("pk", 6);
        pkProperty.id(1, 6522549483423263844L);
        pkProperty.flags(129);
        entityBuilder.property("period", 6).id(2, 2445128070236909655L);
        entityBuilder.property("teamId", 9).id(3, 1949705600544434906L);
        entityBuilder.property("day", 5).id(4, 7700697890810593275L);
        entityBuilder.property("comment", 9).id(5, 8585846342879779910L);
        entityBuilder.property("id", 9).id(6, 7346698541937180454L);
        entityBuilder.property("tag", 9).id(7, 3813109714319612031L);
        entityBuilder.property("color", 9).id(8, 4937187663162816950L);
        entityBuilder.entityDone();
    }

    /**
     * WMTimeTrackingTeam has two indexes: a hash index on the string id (21) and a value index on
     * role (22).
     */
    private static void buildEntityWMTimeTrackingTeam(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("WMTimeTrackingTeam");
        entityBuilder.id(9, 4253159449620857698L);
        entityBuilder.lastPropertyId(9, 7344851137971906543L);
        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);
        PropertyBuilder pkProperty = entityBuilder.property("pk", 6);
        pkProperty.id(1, 8528477197638585193L);
        pkProperty.flags(129);
        // This id is a String with its own hash index, distinct from the Long pk object id.
        PropertyBuilder idProperty = entityBuilder.property("id", 9);
        idProperty.id(2, 8604576899739769946L);
        idProperty.flags(2048);
        idProperty.indexId(21, 2661389465462317841L);
        entityBuilder.property("name", 9).id(3, 4762048033711749897L);
        entityBuilder.property("owner", 9).id(4, 7237078204830433189L);
        PropertyBuilder roleProperty = entityBuilder.property("role", 5);
        roleProperty.id(5, 5237905395748614814L);
        // This property uses a different flags value (10: INDEXED and NON_PRIMITIVE_TYPE) from the
        // indexed strings (2048), and has its own index id, 22.
        roleProperty.flags(10);
        roleProperty.indexId(22, 2454455874806437629L);
        // created and updated are Date (10) properties without indexes.
        entityBuilder.property("created", 10).id(6, 44421962363855014L);
        entityBuilder.property("updated", 10).id(7, 7188693594817035135L);
        entityBuilder.property("meta", 9).id(8, 3924105929645932668L);
        entityBuilder.property("locations", 9).id(9, 7344851137971906543L);
        entityBuilder.entityDone();
    }

    /**
     * WMTimeTrackingTeamFence is entity id 1 and owns index ids 1 to 3: teamId takes 1, id 2 and
     * ownerWmId 3.
     */
    private static void buildEntityWMTimeTrackingTeamFence(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("WMTimeTrackingTeamFence");
        entityBuilder.id(1, 3721218664327588918L);
        entityBuilder.lastPropertyId(14, 3072185709459035732L);
        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);
        PropertyBuilder pkProperty = entityBuilder.property("pk", 6);
        pkProperty.id(1, 5678231302753295962L);
        pkProperty.flags(129);
        PropertyBuilder idProperty = entityBuilder.property("id", 9);
        // id is declared before teamId but has property id 3 while teamId has 2; the ids, not the
        // declaration order, pair each property with its stored column.
        idProperty.id(3, 845182866729831302L);
        idProperty.flags(2048);
        idProperty.indexId(2, 725138839136699122L);
        PropertyBuilder teamIdProperty = entityBuilder.property("teamId", 9);
        teamIdProperty.id(2, 1221327770337547733L);
        teamIdProperty.flags(2048);
        teamIdProperty.indexId(1, 2823465887749633076L);
        entityBuilder.property("name", 9).id(4, 7465919513410127324L);
        entityBuilder.property("address", 9).id(5, 4917605918023345543L);
        entityBuilder.property("latitude", 8).id(6, 6953074678791988450L);
        entityBuilder.property("longitude", 8).id(7, 6626859493414168146L);
        entityBuilder.property("radius", 8).id(8, 8326765130223028571L);
        PropertyBuilder ownerWmIdProperty = entityBuilder.property("ownerWmId", 9);
        ownerWmIdProperty.id(9, 8772009502085449409L);
        ownerWmIdProperty.flags(2048);
        ownerWmIdProperty.indexId(3, 233558590770362592L);
        entityBuilder.property("enterCount", 5).id(10, 2286680330945712534L);
        // lastExitTime holds id 14, the highest; id 11 does not appear among these properties.
        entityBuilder.property("lastExitTime", 6).id(14, 3072185709459035732L);
        entityBuilder.property("lastMapUrl", 9).id(12, 557188835058188991L);
        entityBuilder.property("lastTime", 6).id(13, 802667798422403427L);
        entityBuilder.entityDone();
    }

    /**
     * Each call returns a new BoxStoreBuilder built on freshly made model bytes; the caller still
     * has to call build() on it to open a store. The twelve registrations below cover the same
     * entities that getModel describes, in the same order.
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
     * The model-wide last ids set first match the maxima found in the entity methods: entity ids
     * run up to 15 (TimeTrackingLocationRequest) and index ids up to 29 (its created index), with
     * the same uids as there.
     */
    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        modelBuilder.lastEntityId(15, 8734989181770126303L);
        modelBuilder.lastIndexId(29, 754367297089023055L);
        // No entity method declares a relation, so the last relation id and uid are both left at
        // 0.
        modelBuilder.lastRelationId(0, 0L);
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

        // build() returns the finished model as a byte array, which builder() passes to the
        // BoxStoreBuilder constructor.
        return modelBuilder.build();
    }
}
