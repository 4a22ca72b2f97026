/*
 * Mutable, Serializable holder for four String properties, which ABEntity wraps as its result.
 */
package com.selledex.tigerRecorder.model.entity

import java.io.Serializable

class AB : Serializable {
    var ab_task_name = ""
    var test_type = ""
    var ab_test_type = ""
    var ab_test_type_data = ""
}
