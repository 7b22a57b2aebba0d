package unnamed;

/**
 * The reward for a reward video that was watched to its end.
 */
public class RewardItem {
    /**
     * The id of the video whose close earned the reward.
     */
    public final int positionId;

    public RewardItem(int positionId) {
        this.positionId = positionId;
    }
}
