/*
 * Stand-in for DanmakuFlameMaster (master.flame.danmaku), an outside library that no registry serves:
 * a small re-implementation of the parts the app uses. Comments fly across a view: right-to-left
 * scrolling ones, and ones fixed at the top or bottom, each shown from its time on for its duration.
 */
package master.flame.danmaku.danmaku.parser;

/** Where a parser reads its danmaku from. */
public interface IDataSource<T> {
    String SCHEME_HTTP_TAG = "http";
    String SCHEME_HTTPS_TAG = "https";
    String SCHEME_FILE_TAG = "file";

    T data();

    void release();
}
