// Stand-in for ezy.boost.update.IUpdateParser (czy1121/update): turns the check response body into an UpdateInfo.
package ezy.boost.update;

public interface IUpdateParser {
    /** Called off the main thread with the raw body of the GET. */
    UpdateInfo parse(String source) throws Exception;
}
