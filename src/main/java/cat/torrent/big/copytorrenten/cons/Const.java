package cat.torrent.big.copytorrenten.cons;

/**
 * The search site's address, request headers and ad unit ids.
 */
public class Const {
    /**
     * Ad unit for the banner that the result screen adds to its ad layout; the stub AdView ignores
     * it.
     */
    public static final String MY_BANNER_AD_ID = "ca-app-pub-3940256099942544/6300978111";
    public static final String MY_INIT_AD_ID = "ca-app-pub-3940256099942544/1033173712";

    /**
     * The search site; the system property torrent.endpoint points it elsewhere, such as at the
     * stand-in site of stubs/site on this machine.
     */
    public static final String END_POINT = System.getProperty("torrent.endpoint", "https://torrentproject.se");
    /** Followed by the URL-encoded words; later pages append "&p=N". */
    public static final String PARSING_URL = "/?t=";

    /**
     * Sent as the User-Agent header, so the site sees a mobile Chrome browser on Android.
     */
    public static final String USER_AGENT = "Mozilla/5.0 (Linux; Android 7.0) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/56.0.2924.87 Mobile Safari/537.36";
    public static final String UPGRADE_INSECURE_REQUESTS = "1";
    public static final String CONTENT_TYPE = "text/html; charset=UTF-8";
    public static final String PARSING_COOKEY = "";
}
