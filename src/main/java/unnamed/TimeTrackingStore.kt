package unnamed

/**
 * What a pushed location request is looked up with: the backend (client), the stored teams, and
 * the stored places that loading the teams refreshes (owner).
 */
class TimeTrackingStore(val client: SessionManager, val teams: TeamsProvider, val owner: FenceRepository)
