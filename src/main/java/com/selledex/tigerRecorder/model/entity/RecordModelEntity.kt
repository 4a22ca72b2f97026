package com.selledex.tigerRecorder.model.entity

import java.io.Serializable

/**
 * Stored in GetLocalParam; starts empty.
 */
class RecordModelEntity : Serializable
