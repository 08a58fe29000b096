/* Stand-in for the Baidu map SDK's MKBusLineResult (the real SDK can't be had here): only a listener parameter type; no bus-line search is called. */
package com.baidu.mapapi.search;

public class MKBusLineResult {
}
