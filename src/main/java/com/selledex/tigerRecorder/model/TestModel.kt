/*
 * A class with an @Inject constructor and one private text field that starts empty.
 */
package com.selledex.tigerRecorder.model

import javax.inject.Inject

class TestModel @Inject constructor(){
    private var text:String = ""
}
