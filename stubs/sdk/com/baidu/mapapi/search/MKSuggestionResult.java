/* Stand-in for the Baidu map SDK's MKSuggestionResult (the real SDK can't be had here): only a listener parameter type; no suggestion search is called. */
package com.baidu.mapapi.search;

public class MKSuggestionResult {
}
