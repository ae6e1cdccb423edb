package demo;

import org.json.JSONArray;

/**
 * Holds a config URL and mutable static state that the rest of the app can share.
 */
public class Global {
    public static final String URL = "https://cdn.example/game/config.json";
    /**
     * Starts as an empty array rather than null, so readers can iterate it safely before it is
     * filled.
     */
    public static JSONArray CITY_LIST = new JSONArray();
    /**
     * Both flags start true and can be changed by any class.
     */
    public static boolean NEED_LOGIN = true;

    public static boolean NEED_REAL_NAME = true;
}
