// Stand-in for the Baidu map SDK search (com.baidu.mapapi.search): lets the app's code run; it names a position only when the setting welretia.location is set.
package com.baidu.mapapi.search.core;

/** Base of search results; {@link #error} tells whether the search found anything. */
public class SearchResult {
    public ERRORNO error = ERRORNO.NO_ERROR;

    public enum ERRORNO {
        NO_ERROR,
        RESULT_NOT_FOUND
    }
}
