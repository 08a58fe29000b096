/* Stand-in for the Baidu map SDK's MKGeocoderAddressComponent (the real SDK can't be had here): the parts of an address. */
package com.baidu.mapapi.search;

public class MKGeocoderAddressComponent {
	public String city;
	public String district;
	public String street;
}
