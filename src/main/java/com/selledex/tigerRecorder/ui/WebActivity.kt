/*
 * Shows a web page in a WebView, with the URL and toolbar title taken from intent extras. The
 * toolbar back button and the hardware back key step back through the WebView history before they
 * close the activity. initView reads the extras and then calls initWebView. initWebView configures
 * the WebView, exposes WebJavascript to the page as "android", loads the URL and installs the
 * chrome and view clients. When the page asks for a file, the chrome client keeps the page's
 * callback in uploadCallback and opens a system picker, first asking for storage access if needed.
 * onActivityResult then turns the picked item into a file Uri, passes it back through that
 * callback and clears it.
 */
package com.selledex.tigerRecorder.ui

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.selledex.tigerRecorder.R
import com.selledex.tigerRecorder.base.BaseActivity
import com.selledex.tigerRecorder.databinding.ActivityWebLevelBinding
import com.selledex.tigerRecorder.model.entity.AuthorityEntity
import com.selledex.tigerRecorder.util.AndroidBug5497Workaround
import com.selledex.tigerRecorder.util.ProjectPermission
import com.selledex.tigerRecorder.util.ShowDialog
import com.selledex.tigerRecorder.util.WebFileUtils
import com.welbetec.framekt.base.BaseViewModel
import com.welbetec.framekt.util.DensityUtil
import com.welbetec.framekt.util.PermissionUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop
import java.io.File
import java.util.ArrayList

class WebActivity : BaseActivity<BaseViewModel, ActivityWebLevelBinding>() {

    /**
     * Tags the picker launch so onActivityResult can tell its result apart from the other results
     * it forwards to PermissionUtils.
     */
    private val fileChooserRequestCode = 1
    /**
     * The file input's pending answer. Only one is held at a time, and it is set back to null
     * after each answer so a callback is never answered twice.
     */
    private var uploadCallback: ValueCallback<Array<Uri>>? = null
    private var webTitle = ""
    /**
     * When true, the toolbar shows the loaded page's title instead of the "web_title" extra. It is
     * read from the "notInfo" extra, which defaults to false; start does not put that extra.
     */
    var notInfo = false
        private set

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {
        mBinding.webView.settings.blockNetworkImage = false
        mBinding.webView.settings.javaScriptEnabled = true
        mBinding.webView.settings.domStorageEnabled = true
        mBinding.webView.settings.useWideViewPort = true
        mBinding.webView.settings.loadWithOverviewMode = true
        mBinding.webView.settings.domStorageEnabled = true
        mBinding.webView.settings.databaseEnabled = true
        // Every load fetches from the network instead of reusing cached responses.
        mBinding.webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // A secure page may not load insecure subresources. The setting is only applied on API
            // 21 and up, where this WebSettings property exists.
            mBinding.webView.settings.mixedContentMode =
                WebSettings.MIXED_CONTENT_NEVER_ALLOW
        }

        // JS 交互桥
        mBinding.webView.addJavascriptInterface(WebJavascript(this), "android")

        // Each WebView load in this class is paired with the same call on JSHookAop, made with the
        // same arguments.
        mBinding.webView.loadData("", "text/html", "UTF-8")
        JSHookAop.loadData(mBinding.webView, "", "text/html", "UTF-8")
        // The "url" extra is required: if it is missing, the !! throws before anything is loaded.
        val url = intent.getStringExtra("url")!!
        mBinding.webView.loadUrl(url)
        JSHookAop.loadUrl(mBinding.webView, url)

        mBinding.webView.webChromeClient = object : WebChromeClient() {
            // Runs only when notInfo is set. The page title replaces the toolbar text, and a title
            // containing "weixin" is shown as the civ_sdk string instead.
            override fun onReceivedTitle(view: WebView, title: String) {
                super.onReceivedTitle(view, title)
                if (notInfo) {
                    mBinding.toolbar.app_title.text = view.title
                    if (view.title!!.contains("weixin")) {
                        mBinding.toolbar.app_title.text = getString(R.string.civ_sdk)
                    }
                }
            }

            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: FileChooserParams?
            ): Boolean {
                // An earlier callback that was never answered gets null first, so its file input
                // is not left waiting, and then the new callback takes its place.
                uploadCallback?.onReceiveValue(null)
                uploadCallback = filePathCallback
                val permissions = arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
                if (PermissionUtils.hasPermissions(
                        this@WebActivity,
                        permissions
                    )
                ) {
                    val pickIntent = Intent(Intent.ACTION_GET_CONTENT)
                    pickIntent.addCategory(Intent.CATEGORY_OPENABLE)
                    if (fileChooserParams != null && fileChooserParams.acceptTypes != null && fileChooserParams.acceptTypes.isNotEmpty()) {
                        pickIntent.type = fileChooserParams.acceptTypes[0]
                    } else {
                        pickIntent.type = "*/*"
                    }
                    startActivityForResult(
                        Intent.createChooser(pickIntent, "File Chooser"),
                        fileChooserRequestCode
                    )
                } else {
                    // Without storage access, an explanatory dialog is shown first. Its confirm
                    // action requests the permissions, and the picker opens only from the grant
                    // listener.
                    val list = ArrayList<AuthorityEntity>()
                    list.add(
                        AuthorityEntity(
                            AuthorityEntity.AuthorityName.EXTERNAL_STORAGE,
                            false,
                            resources!!.getString(R.string.save_get_file)
                        )
                    )
                    ShowDialog.showAuthority(this@WebActivity, authorList = list) {
                        ProjectPermission.setOnPermissionsListener(this@WebActivity, {
                            val pickIntent = Intent(Intent.ACTION_GET_CONTENT)
                            pickIntent.addCategory(Intent.CATEGORY_OPENABLE)
                            if (fileChooserParams != null && fileChooserParams.acceptTypes != null && fileChooserParams.acceptTypes.isNotEmpty()) {
                                pickIntent.type = fileChooserParams.acceptTypes[0]
                            } else {
                                pickIntent.type = "*/*"
                            }
                            startActivityForResult(
                                Intent.createChooser(pickIntent, "File Chooser"),
                                fileChooserRequestCode
                            )
                        }).requestPermissions(this@WebActivity, permissions)
                    }
                }
                // Returning true tells the WebView that this activity handles the chooser and will
                // answer uploadCallback.
                return true
            }
        }
        mBinding.webView.webViewClient = MyWebViewClient()
    }


    private inner class MyWebViewClient : WebViewClient() {
        /**
         * Repeats the notInfo title logic from onReceivedTitle, because the final title may only
         * be known once the page has finished loading.
         */
        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            if (notInfo) {
                mBinding.toolbar.app_title.text = view.title
                if (view.title!!.contains("weixin")) {
                    mBinding.toolbar.app_title.text = getString(R.string.civ_sdk)
                }
            }
            // 页面底部留出空白
            val wv =
                "javascript:document.body.style.paddingBottom=\"" + DensityUtil.dpToPxInt(60f) + "px\"; void 0"
            mBinding.webView.loadUrl(wv)
            JSHookAop.loadUrl(mBinding.webView, wv)
        }

        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest?
        ): Boolean {

            // Defers to the default, which returns false, so the WebView loads navigations itself.
            return super.shouldOverrideUrlLoading(view, request)
        }

    }

    override fun initView(savedInstanceState: Bundle?) {
        AndroidBug5497Workaround.assistActivity(this)
        // A missing "web_title" extra leaves the title empty until notInfo logic, if enabled,
        // replaces it.
        webTitle = intent.getStringExtra("web_title") ?: ""
        notInfo = intent.getBooleanExtra("notInfo", false)
        mBinding.toolbar.app_title.text = webTitle
        initWebView()
        mBinding.toolbar.left_image.setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(v: View?) {
                // Back first walks the WebView history and closes the activity only when there is
                // no earlier page. The click is reported to analytics in either case.
                if (mBinding.webView.canGoBack()) {
                    mBinding.webView.goBack()
                } else {
                    this@WebActivity.finish()
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_web_level
    }

    /**
     * 启动网页页面
     */
    companion object {
        /**
         * Puts only the title and the URL, so notInfo stays false and the toolbar keeps web_title.
         */
        fun start(
            context: Context,
            web_title: String,
            url: String
        ) {
            val intent = Intent(context, WebActivity::class.java)
            intent.putExtra("web_title", web_title)
            intent.putExtra("url", url)
            context.startActivity(intent)
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result goes to PermissionUtils first, whatever its request code. Only the picker's
        // code continues below.
        PermissionUtils.onActivityResult(this, requestCode, resultCode, data)
        if (requestCode == fileChooserRequestCode) {
            // A cancelled or failed pick passes a null Uri to getPath.
            val path: String = WebFileUtils.getPath(
                this@WebActivity,
                if (data != null && resultCode == RESULT_OK) data.data else null
            )
            // An empty path answers the page with null, so its file input can be used again.
            if (TextUtils.isEmpty(path)) {
                uploadCallback?.onReceiveValue(null)
                uploadCallback = null
                return
            } else {
                val fileUri: Uri = Uri.fromFile(File(path))
                uploadCallback?.onReceiveValue(arrayOf(fileUri))
                uploadCallback = null
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Same history-first rule as the toolbar back button. Other keys, and back on the first
        // page, go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && mBinding.webView.canGoBack()) {
            mBinding.webView.goBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwarded so PermissionUtils can deliver the outcome of permission requests made through
        // it.
        PermissionUtils.onRequestPermissionsResult(
            this@WebActivity,
            requestCode,
            permissions,
            grantResults
        )
    }

    override fun createViewModel(): BaseViewModel? {
        // This screen uses no view model.
        return null
    }

    override fun afterInitView(savedInstanceState: Bundle?) {
    }

    override fun getPageName(): String {
        // The page name this activity reports is "H5".
        return "H5"
    }

}
