/*
 * Keeps the cards of one day report in seven typed lists and maps one flat list position onto
 * them. setData clears everything, refills the lists in a fixed order and records each list's
 * first and last position with setRange, so the sections follow each other without gaps. getItem
 * walks mItemRanges, an array of alternating boundary and list entries, to find the section that
 * holds a position. getItemCount counts every list, but getItem searches only the sections that
 * setData put into mItemRanges.
 */
package cn.obnotra.iov.app.report;

import cn.obnotra.iov.app.report.bean.DayReportBean;

import java.util.ArrayList;
import java.util.List;

public class DayReportCardController {

    /**
     * A range of [-1, -1] matches no position, since positions are never negative.
     */
    private static final int BOUNDARY_POSITION_NONE = -1;
    private final ArrayList<DayReportDrivingInfoCard> mCardsDrivingInfo;
    /**
     * Each boundary array holds the first and last flat position of its list, both inclusive; the
     * other six lists use the same two-slot layout.
     */
    private final int[] mCardsDrivingInfoBoundary = new int[]{BOUNDARY_POSITION_NONE, BOUNDARY_POSITION_NONE};

    private final ArrayList<DayReportTotalMilesCard> mCardsTotalMiles;
    private final int[] mCardsTotalMilesBoundary = new int[]{BOUNDARY_POSITION_NONE, BOUNDARY_POSITION_NONE};

    private final ArrayList<DayReportMedalCard> mCardsMedal;
    private final int[] mCardsMedalBoundary = new int[]{BOUNDARY_POSITION_NONE, BOUNDARY_POSITION_NONE};

    private final ArrayList<DayReportEventNotifyCard> mCardsEventNotify;
    private final int[] mCardsEventNotifydBoundary = new int[]{BOUNDARY_POSITION_NONE, BOUNDARY_POSITION_NONE};

    private final ArrayList<DayReportEventCard> mCardsEvent;
    private final int[] mCardsEventBoundary = new int[]{BOUNDARY_POSITION_NONE, BOUNDARY_POSITION_NONE};

    private final ArrayList<DayReportTrackCard> mCardsTrack;
    private final int[] mCardsTrackBoundary = new int[]{BOUNDARY_POSITION_NONE, BOUNDARY_POSITION_NONE};

    private final ArrayList<DayReportNotifyCard> mCardsPrompting;
    private final int[] mCardsPromptingBoundary = new int[]{BOUNDARY_POSITION_NONE, BOUNDARY_POSITION_NONE};

    // Pairs of (boundary array, card list)
    private Object[] mItemRanges;

    public DayReportCardController() {
        mCardsDrivingInfo = new ArrayList<DayReportDrivingInfoCard>();
        mCardsTotalMiles = new ArrayList<DayReportTotalMilesCard>();
        mCardsMedal = new ArrayList<DayReportMedalCard>();
        mCardsEventNotify = new ArrayList<DayReportEventNotifyCard>();
        mCardsEvent = new ArrayList<DayReportEventCard>();
        mCardsTrack = new ArrayList<DayReportTrackCard>();
        mCardsPrompting = new ArrayList<DayReportNotifyCard>();
    }

    /**
     * Writes the inclusive range for count items starting at startPosition and returns the
     * position where the next section begins. Example: start 0, count 3 gives [0, 2] and returns
     * 3; then start 3, count 0 gives [3, 2], a range where start is past end, so it matches
     * nothing and the next section still starts at 3.
     */
    private static int setRange(int startPosition, int count, int[] desBoundary) {
        desBoundary[0] = startPosition;
        desBoundary[1] = startPosition + count - 1;
        startPosition += count;
        return startPosition;
    }

    /**
     * Counts all seven lists, even those left out of mItemRanges, so positions of left-out
     * sections are counted but getItem returns null for them.
     */
    public int getItemCount() {
        return mCardsDrivingInfo.size() + mCardsTotalMiles.size() +  mCardsMedal.size() +  mCardsEventNotify.size() +  mCardsEvent.size() +  mCardsTrack.size() + mCardsPrompting.size();
    }

    /**
     * A minMilesPerDrivingTime of exactly 1 limits the search to the driving info and medal
     * sections; any other value searches all seven. Either way all seven lists are filled and get
     * their positions, so the medal section keeps its place after the total miles cards.
     */
    public void setData(DayReportBean data, int minMilesPerDrivingTime) {
        if (minMilesPerDrivingTime != 1) {
            mItemRanges = new Object[]{
                    mCardsDrivingInfoBoundary, mCardsDrivingInfo,
                    mCardsTotalMilesBoundary, mCardsTotalMiles,
                    mCardsMedalBoundary, mCardsMedal,
                    mCardsEventNotifydBoundary, mCardsEventNotify,
                    mCardsEventBoundary, mCardsEvent,
                    mCardsTrackBoundary, mCardsTrack,
                    mCardsPromptingBoundary, mCardsPrompting,
            };
        } else {
            mItemRanges = new Object[]{
                    mCardsDrivingInfoBoundary, mCardsDrivingInfo,
                    mCardsMedalBoundary, mCardsMedal,
            };
        }

        // The reset comes before the null check, so a null report leaves an empty controller with
        // zero items instead of stale cards.
        mCardsDrivingInfoBoundary[0] = BOUNDARY_POSITION_NONE;
        mCardsDrivingInfoBoundary[1] = BOUNDARY_POSITION_NONE;
        mCardsDrivingInfo.clear();

        mCardsTotalMilesBoundary[0] = BOUNDARY_POSITION_NONE;
        mCardsTotalMilesBoundary[1] = BOUNDARY_POSITION_NONE;
        mCardsTotalMiles.clear();

        mCardsMedalBoundary[0] = BOUNDARY_POSITION_NONE;
        mCardsMedalBoundary[1] = BOUNDARY_POSITION_NONE;
        mCardsMedal.clear();

        mCardsEventNotifydBoundary[0] = BOUNDARY_POSITION_NONE;
        mCardsEventNotifydBoundary[1] = BOUNDARY_POSITION_NONE;
        mCardsEventNotify.clear();

        mCardsEventBoundary[0] = BOUNDARY_POSITION_NONE;
        mCardsEventBoundary[1] = BOUNDARY_POSITION_NONE;
        mCardsEvent.clear();

        mCardsTrackBoundary[0] = BOUNDARY_POSITION_NONE;
        mCardsTrackBoundary[1] = BOUNDARY_POSITION_NONE;
        mCardsTrack.clear();

        mCardsPromptingBoundary[0] = BOUNDARY_POSITION_NONE;
        mCardsPromptingBoundary[1] = BOUNDARY_POSITION_NONE;
        mCardsPrompting.clear();

        if (data == null) {
            return;
        }

        // The order of these calls sets the on-screen order: driving info, total miles, medal,
        // event notify, event, track, prompting. Example: sizes 1, 1 and 2 for the first three
        // give driving info [0, 0], total miles [1, 1] and medal [2, 3], and the next section
        // starts at 4.
        mCardsDrivingInfo.addAll(data.getReportDrivingInfoList());
        int section = setRange(0, mCardsDrivingInfo.size(), mCardsDrivingInfoBoundary);

        mCardsTotalMiles.addAll(data.getDayReportTotalMilesList());
        section = setRange(section, mCardsTotalMiles.size(), mCardsTotalMilesBoundary);

        mCardsMedal.addAll(data.getDayReportMedalList());
        section = setRange(section, mCardsMedal.size(), mCardsMedalBoundary);

        mCardsEventNotify.addAll(data.getDayReportEventNotifyData());
        section = setRange(section, mCardsEventNotify.size(), mCardsEventNotifydBoundary);

        mCardsEvent.addAll(data.getDayReportEventData());
        section = setRange(section, mCardsEvent.size(), mCardsEventBoundary);

        mCardsTrack.addAll(data.getDayReportTrackList());
        section = setRange(section, mCardsTrack.size(), mCardsTrackBoundary);

        mCardsPrompting.addAll(data.getDayReportNotifyData());
        setRange(section, mCardsPrompting.size(), mCardsPromptingBoundary);
    }

    /**
     * Returns the card at a flat position, or null when no searched section covers it; it needs
     * setData to have run first, because mItemRanges is still null before that. The caller's
     * expected type decides T.
     */
    @SuppressWarnings("unchecked")
    public <T extends DayReportCard> T getItem(int position) {
        Object result = null;
        // The loop does not stop at a match, but setRange makes the sections disjoint, so at most
        // one of them matches a position.
        for (int k = 0, size = mItemRanges.length; k < size; k += 2) {
            int[] itemBoundary = (int[]) mItemRanges[k];
            List itemList = (List) mItemRanges[k + 1];

            int start = itemBoundary[0];
            int end = itemBoundary[1];
            if (position >= start && position <= end) {
                result = itemList.get(position - start);
            }
        }

        try {
            return (T) result;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
