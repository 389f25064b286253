/*
 * Contract for a location source: start reports a LocationBean or an error code; stop ends
 * updates.
 */
package com.zenrilor.wood.location

interface ILocation {
    fun start(success:(LocationBean)->Unit = {}
              , failure: (Int, errorString:String)->Unit = {_:Int,_:String->} )
    fun stop()
}
