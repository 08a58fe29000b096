/* Stand-in for the Baidu map SDK's MKMapViewListener (the real SDK can't be had here): only registered (the app registers null), so it declares nothing. */
package com.baidu.mapapi.map;

public interface MKMapViewListener {
}
