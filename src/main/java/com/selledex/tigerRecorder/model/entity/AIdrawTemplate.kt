/*
 * Mutable, Serializable description of one template, with six Int ids or settings, several text
 * fields and a list of sample strings.
 */
package com.selledex.tigerRecorder.model.entity

import java.io.Serializable

class AIdrawTemplate : Serializable {
    var category_id = 0
    var id = 0
    var output_scale = 0
    var project_id = 0
    var template_id = 0
    var type = 0
    var name = ""
    var cover = ""
    /**
     * Non-null ArrayList that starts out empty.
     */
    var samples = arrayListOf<String>()
    var frontend_prompt = ""
    var param_extra = ""
}
