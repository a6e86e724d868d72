// Stand-in for QBadgeView's Badge interface (not served): the chained setters of a bound badge.
package q.rorbin.badgeview;

public interface Badge {

    /** -1 (any negative) shows a dot only, 0 hides the badge, above 0 shows the number. */
    Badge setBadgeNumber(int badgeNumber);

    /** Distance of the badge from the target's top-right corner, in dp if isDpValue, else px. */
    Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue);
}
