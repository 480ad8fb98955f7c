/*
 * Plain JUnit test of the generated MyObjectBox model against a real ObjectBox store in a
 * temporary folder, opened before and deleted after each test. One test puts and reads back
 * entities of three kinds: a location request with an enum kind, two teams with different roles
 * found again by id, and tracks queried by fence id and ordered by time. It checks that enum
 * properties survive storage and that the queries return the right rows in the right order.
 */
package com.zalvolia.my.data.model;

import static org.junit.Assert.assertEquals;

import com.zalvolia.my.data.model.timetracking.TimeTrackingLocationRequest;
import com.zalvolia.my.data.model.timetracking.Track;
import com.zalvolia.my.data.model.timetracking.Track_;
import com.zalvolia.my.data.model.timetracking.WMTimeTrackingTeam;
import com.zalvolia.my.data.model.timetracking.WMTimeTrackingTeamMemberRole;
import com.zalvolia.my.data.model.timetracking.WMTimeTrackingTeam_;
import com.zalvolia.my.data.model.timetracking.WMTimetrackingRequestKind;

import io.objectbox.Box;
import io.objectbox.BoxStore;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MyObjectBoxTest {

    @Rule
    public TemporaryFolder tempFolder = new TemporaryFolder();

    private File directory;
    private BoxStore store;

    @Before
    public void openStore() throws Exception {
        directory = tempFolder.newFolder("objectbox");
        store = MyObjectBox.builder().directory(directory).build();
    }

    @After
    public void closeStore() {
        // deleteAllFiles refuses to delete the files of a store that is still open, so close comes
        // first.
        store.close();
        BoxStore.deleteAllFiles(directory);
    }

    @Test
    public void storesConvertedPropertiesAndAnswersIndexedQueries() {
        Box<TimeTrackingLocationRequest> requests = store.boxFor(TimeTrackingLocationRequest.class);
        TimeTrackingLocationRequest request = new TimeTrackingLocationRequest();
        request.setRequestId(42);
        request.setKind(WMTimetrackingRequestKind.LocationWithVideoProof);
        // put returns the id assigned to the new object, which the read below uses.
        long requestPk = requests.put(request);
        // A fresh read from the box, so the kind shows that the enum survived storage.
        TimeTrackingLocationRequest storedRequest = requests.get(requestPk);
        assertEquals(42, storedRequest.getRequestId());
        assertEquals(WMTimetrackingRequestKind.LocationWithVideoProof, storedRequest.getKind());

        Box<WMTimeTrackingTeam> teams = store.boxFor(WMTimeTrackingTeam.class);
        WMTimeTrackingTeam worker = new WMTimeTrackingTeam();
        worker.setId("team-7");
        worker.setRole(WMTimeTrackingTeamMemberRole.Worker);
        WMTimeTrackingTeam boss = new WMTimeTrackingTeam();
        boss.setId("team-8");
        boss.setRole(WMTimeTrackingTeamMemberRole.Boss);
        // Both teams go in with one put.
        teams.put(worker, boss);
        // findUnique needs at most one match; "team-7" is only on the worker.
        WMTimeTrackingTeam storedTeam = teams.query(WMTimeTrackingTeam_.id.equal("team-7")).build().findUnique();
        assertEquals(WMTimeTrackingTeamMemberRole.Worker, storedTeam.getRole());

        Box<Track> tracks = store.boxFor(Track.class);
        // Two tracks belong to fence-1, at 1000 and 3000; the fence-2 track must be filtered out.
        tracks.put(new Track("fence-1", 1000L, Track.TYPE_ENTER), new Track("fence-2", 2000L, Track.TYPE_EXIT),
                new Track("fence-1", 3000L, Track.TYPE_EXIT));
        // Ascending by locationTime, so the enter at 1000 comes before the exit at 3000.
        List<Track> fenceTracks = tracks.query(Track_.fenceId.equal("fence-1")).order(Track_.locationTime).build().find();
        assertEquals(2, fenceTracks.size());
        assertEquals(1000L, fenceTracks.get(0).locationTime);
        assertEquals(Track.TYPE_EXIT, fenceTracks.get(1).type);
    }
}
