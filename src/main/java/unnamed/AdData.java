package unnamed;

/**
 * What is known of an ad that was destroyed.
 */
public class AdData {
}
