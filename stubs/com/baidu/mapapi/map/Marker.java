package com.baidu.mapapi.map;

/** Stand-in for the Baidu Map SDK's Marker: an empty marker handle, since nothing is drawn (not the vendor's code). */
public class Marker {
}
