/* Stand-in for the Baidu map SDK (a renderer, not served by the registry): what BaiduMap.addOverlay draws. */
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
