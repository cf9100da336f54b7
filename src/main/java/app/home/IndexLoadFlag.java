/*
 * Holds a single static loaded flag that markLoaded sets and reset clears.
 */
package app.home;

public class IndexLoadFlag {
    private static boolean loaded=false;
    public static void reset(){
        loaded=false;
    }
    public static boolean isLoaded(){
        return loaded;
    }
    public static void markLoaded(){
        loaded=true;
    }
}
