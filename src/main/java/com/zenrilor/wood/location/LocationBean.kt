/*
 * Holds one latitude and longitude pair; as a data class, two beans are equal when both values
 * match.
 */
package com.zenrilor.wood.location

data class LocationBean(val latitude: Double, val longitude: Double)
