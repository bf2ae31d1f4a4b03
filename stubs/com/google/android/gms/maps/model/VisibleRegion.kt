/*
 * Stand-in for com.google.android.gms.maps.model.VisibleRegion (Google Maps can't be had here):
 * the area the map stand-in shows.
 */
package com.google.android.gms.maps.model

class VisibleRegion(val latLngBounds: LatLngBounds)
