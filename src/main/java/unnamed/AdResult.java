package unnamed;

/**
 * The result of an ad request made through an AdRequestFactory.
 */
public class AdResult<T> {
}
