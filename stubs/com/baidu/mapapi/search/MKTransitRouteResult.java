// Stand-in for the Baidu map SDK 2.x (com.baidu.mapapi, not served): a search result type the listener declares (never produced).
package com.baidu.mapapi.search;

public class MKTransitRouteResult {
}
