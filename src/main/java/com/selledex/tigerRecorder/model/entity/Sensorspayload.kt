package com.selledex.tigerRecorder.model.entity

/**
 * Analytics data sent along with a subscription order.
 */
class Sensorspayload {
    var distinct_id = ""
}
