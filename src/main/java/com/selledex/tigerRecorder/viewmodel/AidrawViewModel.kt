package com.selledex.tigerRecorder.viewmodel

import android.os.Handler
import android.os.Looper
import com.selledex.tigerRecorder.api.ApiService
import com.selledex.tigerRecorder.model.entity.LiveDataBusEntity
import com.selledex.tigerRecorder.model.repository.remote.AidrawRepository
import com.selledex.tigerRecorder.network.BaseRemoteRepository
import com.welbetec.framekt.base.BaseViewModel
import com.welbetec.framekt.network.ResultKT
import com.jeremyliao.liveeventbus.LiveEventBus
import org.json.JSONObject

/**
 * Chains four steps: loadTemplate fills a template with the prompt, loadPicture submits it for a
 * task id, loadPictureResult polls that task, and loadPictureJson downloads the result. Every
 * outcome is posted as AI_DRAW_SUCCESS or AI_DRAW_ERROR on the "RecorderCode" bus.
 */
class AidrawViewModel : BaseViewModel() {

    private val aidrawRepository: AidrawRepository by lazy { AidrawRepository() }

    /**
     * Set true when loadTemplate's coroutine starts and set false on each final branch; it stays
     * true while polling waits and retries.
     */
    var isLoading = false
    //画图json
    var aidrawJson: String? = ""

    /**
     * Cleared only at the start of loadTemplate; the else branches post errors without setting it,
     * so it can still be empty after a failure.
     */
    var errorMessage = ""

    /**
     * 生成图片
     */
    private fun loadPicture(str: String){
        launch {
            val result = aidrawRepository.generatePicture(str)
            when (result) {
                is ResultKT.Success -> {
                    // Hands the task id on to polling; isLoading stays true.
                    loadPictureResult(result.data.task_id)
                }
                is ResultKT.Error -> {
                    isLoading = false
                    errorMessage = result.message
                    LiveEventBus.get<Any>("RecorderCode").post(LiveDataBusEntity.AI_DRAW_ERROR)
                }
                else -> {
                    isLoading = false
                    LiveEventBus.get<Any>("RecorderCode").post(LiveDataBusEntity.AI_DRAW_ERROR)
                }
            }
        }
    }

    /**
     * 查询图片生成结果
     */
    private fun loadPictureResult(taskId: String){
        launch {
            val result = aidrawRepository.getAidrawResult(taskId)
            when (result) {
                is ResultKT.Success -> {
                    loadPictureJson(result.data.video_url)
                }
                is ResultKT.Error -> {
                    when(result.code){
                        // This code is treated as still generating: the same task is queried again
                        // after 3000 ms on the main looper, for as long as this code keeps coming
                        // back.
                        100602 -> { //等待3秒，重新查询
                            Handler(Looper.getMainLooper()).postDelayed(
                                { loadPictureResult(taskId) }, 3000)
                        }
                        else -> {
                            isLoading = false
                            errorMessage = result.message
                            LiveEventBus.get<Any>("RecorderCode").post(LiveDataBusEntity.AI_DRAW_ERROR)
                        }
                    }
                }
                else -> {
                    isLoading = false
                    LiveEventBus.get<Any>("RecorderCode").post(LiveDataBusEntity.AI_DRAW_ERROR)
                }
            }
        }
    }

    /**
     * 加载模板
     */
    fun loadTemplate(text: String){
        errorMessage = ""
        launch {
            isLoading = true
            val result = aidrawRepository.getTemplate()
            when (result) {
                is ResultKT.Success -> {
                        //模板中添加画图提示语
                    val jsonObject = JSONObject(result.data.data[0].param_extra)
                    jsonObject.put("prompt",text)
                    loadPicture(jsonObject.toString())
                }
                is ResultKT.Error -> {
                    isLoading = false
                    errorMessage = result.message
                    LiveEventBus.get<Any>("RecorderCode").post(LiveDataBusEntity.AI_DRAW_ERROR)
                }
                else -> {
                    // Ends loading without posting an event or setting a message.
                    isLoading = false
                }
            }
        }
    }

    /**
     * 加载图片json
     */
    fun loadPictureJson(url:String){
        try {
            val host = url.split(".com/")[0]+".com/"
            val itemUrl = url.split(".com/")[1]
            // A new repository is built for each call, bound to the host taken from this URL.
            val remoteRepository: BaseRemoteRepository =
                BaseRemoteRepository(host)
            launch {
                val result = remoteRepository.safeApiCallFilterResults {
                    remoteRepository.createService(ApiService::class.java)
                        .downloadAidrawJson(itemUrl)
                }
                when(result){
                    is ResultKT.Success ->{
                        aidrawJson = result.data.data[0]
                        LiveEventBus.get<Any>("RecorderCode").post(LiveDataBusEntity.AI_DRAW_SUCCESS)
                        isLoading = false
                    }
                    is ResultKT.Error ->{
                        isLoading = false
                        errorMessage = result.message
                        LiveEventBus.get<Any>("RecorderCode").post(LiveDataBusEntity.AI_DRAW_ERROR)
                    }
                    else ->{
                        LiveEventBus.get<Any>("RecorderCode").post(LiveDataBusEntity.AI_DRAW_ERROR)
                        isLoading = false
                    }
                }
            }
        }catch (e:Exception){
            // Catches only the synchronous part, the splitting and the repository setup; an
            // exception thrown inside the launched block is not caught by this try.
            e.printStackTrace()
            isLoading = false
            LiveEventBus.get<Any>("RecorderCode").post(LiveDataBusEntity.AI_DRAW_ERROR)
        }
    }
}
