/*
 * Stand-in for com.google.android.gms.maps.Projection (Google Maps can't be had here): the
 * region the map stand-in shows.
 */
package com.google.android.gms.maps

import com.google.android.gms.maps.model.VisibleRegion

class Projection internal constructor(val visibleRegion: VisibleRegion)
