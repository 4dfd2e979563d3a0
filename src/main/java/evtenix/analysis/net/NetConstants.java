/*
 * Holds the log server endpoint to which PostDataServer posts usage batches.
 */
package evtenix.analysis.net;

public class NetConstants {

    private final static String BASE_URL = "http://applog.logserver.example/";

    public final static String postlog = BASE_URL + "logs.do?701001";

}
