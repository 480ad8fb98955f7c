package unnamed;

import com.zalvolia.my.data.model.timetracking.GeoFenceItem;

import java.util.List;

/**
 * A page of the main list (FenceListAdapter): one fence (view type 0) or a team with its fences
 * (view type 1).
 */
public abstract class AdapterItem {
    /**
     * The fence's id on a fence page, the team's id on a team page.
     */
    public abstract String getId();

    /**
     * The id of the team whose fence or fences the page shows.
     */
    public abstract String getTeamId();

    /**
     * The page's stable id, distinct across fence and team pages.
     */
    public abstract long getItemId();

    public abstract int viewType();

    /**
     * Adds the page's fences to fences.
     */
    public abstract void collectFences(List<GeoFenceItem> fences);
}
