package unnamed;

/**
 * Receives the ad SDK's statistics of a slot; the game keeps none.
 */
public class AdStatisticsListener {
}
