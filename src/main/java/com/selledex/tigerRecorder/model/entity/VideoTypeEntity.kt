package com.selledex.tigerRecorder.model.entity

import java.io.Serializable

/**
 * Stored in GetLocalParam; starts with the one category "未分类" (uncategorised). The categories of the video and picture lists.
 */
class VideoTypeEntity : Serializable {
    /** The category names, in the order shown. */
    var videoSortList: ArrayList<String>? = arrayListOf("未分类")
    var pictrueSortList: ArrayList<String>? = arrayListOf("未分类")
    /** The category of each file, by its id. */
    var videoTypes: HashMap<String, String>? = null
    var pictrueTypes: HashMap<String, String>? = null
    /** The position of the category chosen last. */
    var videoChoose = 0
    var pictrueChoose = 0
    /** Set when the categories changed, so the lists group their files again. */
    var refresh = false
}
