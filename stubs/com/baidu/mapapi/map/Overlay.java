// Stand-in for the Baidu map SDK 2.x (com.baidu.mapapi, not served): the base of map overlays.
package com.baidu.mapapi.map;

public abstract class Overlay {
}
