/*
 * Plays a video whose address comes from the launching intent, using an ExoPlayer, and lets the
 * user switch to another video from a list, toggle a landscape fullscreen mode, save the current
 * video to external storage, and share it using data fetched by a share id. init creates the
 * player and starts playback through info(). Every later selection changes url and calls info()
 * again. The fullscreen flag is shared by the fullscreen button and onBackPressed. The download
 * runs on a worker thread and reports back on the UI thread through the succ field.
 */
package com.telladex.selection

import android.Manifest
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Environment
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.gyf.barlibrary.ImmersionBar
import com.telladex.api.UserApi
import com.telladex.lib_net.net.interceptor.CloudCallBack
import com.telladex.model.ShareData
import com.telladex.model.VideoBean
import com.telladex.module_me.adapter.VideoAdapter2
import com.telladex.module_me.ui.bean.VideoData
import com.telladex.setting.toa
import com.telladex.ushare2.XShare
import com.normeza.tudouXS2020.BaseActivityK
import com.normeza.tudouXS2020.R
import com.yanzhenjie.permission.AndPermission
import kotlinx.android.synthetic.main.play_act.*
import java.io.File
import java.io.FileOutputStream
import java.net.URL

class PlayerActivity : BaseActivityK() {
    override fun getContentViewId() = R.layout.play_act
    var url = ""
    /**
     * Created on first use. Its click handler ignores a tap on the row already playing. For any
     * other row it updates url and the adapter's url2, redraws every row so the highlight can
     * move, and restarts playback.
     */
    internal val mAdapter: VideoAdapter2 by lazy {
        VideoAdapter2(arrayListOf()).apply {
            setOnItemClickListener { adapter, view, position ->
                val video = adapter.getItem(position) as? VideoData ?: return@setOnItemClickListener
                if (this@PlayerActivity.url == video.`val`) {
                    toa("视频正在播放中")
                } else {
                    this@PlayerActivity.url = video.`val`
                    url2 = video.`val`
                    notifyDataSetChanged()
                    title_view.setTitle(video.title)

                    // info() reads the url field just assigned, so url has to be set before this
                    // call.
                    info()
                    recycle_video.visibility = View.GONE
                }

            }
        }
    }
    /**
     * The player must exist before info() runs, because info() prepares the lateinit player with
     * the url taken from the intent.
     */
    override fun init() {
        title_view.setBackBtn()
        title_view.setTitle("视频")
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .statusBarColor(R.color.white)
            .init()
        screenWidth = resources.displayMetrics.widthPixels
        player = ExoPlayerFactory.newSimpleInstance(this)

        play_view.player = player

        recycle_video.layoutManager = LinearLayoutManager(this)
        url = intent.getStringExtra("url")
        val title = intent.getStringExtra("title")
        title?.let { title_view.setTitle(it) }
        info()
    }

    /**
     * Assigned in init and read later by onPause, info and onDestroy.
     */
    lateinit var player: SimpleExoPlayer
    lateinit var videoSource: ProgressiveMediaSource
    var screenWidth = 0
    override fun onPause() {
        super.onPause()
        // This only pauses playback. The player itself is released in onDestroy.
        player.playWhenReady = false
    }

    override fun widgetListener() {
        play_view.setOnClickListener {
            recycle_video.visibility = View.GONE
        }
        lin_list.setOnClickListener {
            // Each tap flips the list between shown and hidden.
            recycle_video.visibility = if ((recycle_video.visibility == View.VISIBLE).not()) View.VISIBLE else View.GONE
            // The list is fetched only while the adapter is empty. If the request fails, or no
            // item has type "Video", the adapter stays empty and the next tap asks again.
            if (mAdapter.data.size == 0) {
                UserApi.getvideolist("1", object : CloudCallBack<VideoBean>() {
                    override fun onSuccess(res: VideoBean?) {
                        res?.let {

                            val videos =
                                it.list.filter { it.type == "Video" }
                            mAdapter.data.clear()
                            mAdapter.data.addAll(videos)
                            mAdapter.url2 = url
                            // The adapter is attached only once its data has arrived, so the list
                            // is blank until then.
                            recycle_video.adapter = mAdapter

                        }
                    }
                })
            }
        }
        img_full.setOnClickListener {

            // Entering fullscreen switches to landscape and gives rel_full MATCH_PARENT with no
            // weight. Leaving goes through onBackPressed.
            if (!fullscreen) {
                //进入全屏
                fullscreen = true
                img_back.visibility = View.VISIBLE
                title_view.visibility = View.GONE
                img_full.setImageResource(R.drawable.ic_exitfull)
                //横屏
                this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                rel_full.layoutParams =
                    LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
                //设置全屏
                window.setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
                )
            } else {
                // A second tap uses the same restore path as the back key, so both ways out of
                // fullscreen leave identical state.
                onBackPressed()

            }
        }

        img_back.setOnClickListener {
            onBackPressed()
        }
        txt_download.setOnClickListener {
            AndPermission.with(this)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .onGranted { permissions ->
                    toa("开始下载")
                    txt_download.isEnabled = false
                    txt_ddd.text = "正在下载"
                    // Network and file I/O run off the main thread. The file is named after the
                    // current time in milliseconds, so each download creates a new file.
                    Thread(Runnable {
                        val timestamp = System.currentTimeMillis()
                        download(url, Environment.getExternalStorageDirectory().absolutePath + "/" + timestamp + ".mp4")

                    }).start()
                }

                .onDenied { permissions ->
                    toa("需要储存文件的权限")
                }
                .start()
        }
        // The share button gets a listener only when the share extra is present, non-empty and not
        // "0", and only after shareinfo succeeds. Otherwise it has no listener from this code.
        if (intent.hasExtra("share")) {
            val shareId = intent.getStringExtra("share")
            if (TextUtils.isEmpty(shareId).not()) {
                if (shareId != "0") {
                    UserApi.shareinfo(shareId, object : CloudCallBack<ShareData>() {
                        override fun onSuccess(t: ShareData?) {
                            if (t != null) {
                                var item = t.getData()
                                img_share.setOnClickListener { view ->
                                    XShare.init(this@PlayerActivity, view).setContent(
                                        item.getTitle(),
                                        item.getDesc(),
                                        item.getImg(),
                                        item.getUrl()
                                    ).show()
                                }
                            }
                        }
                    })
                }
            }
        }
    }

    var fullscreen = false
    /**
     * While fullscreen, back restores portrait and the title instead of closing. weight = 1 gives
     * rel_full its share of the parent LinearLayout again.
     */
    override fun onBackPressed() {
        if (fullscreen) {
            //退出全屏
            img_back.visibility = View.GONE
            fullscreen = false
            title_view.visibility = View.VISIBLE
            img_full.setImageResource(R.drawable.ic_full)
            //设置竖屏
            this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            rel_full.layoutParams =
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
                    .apply { weight = 1F }
            //全屏参数清除
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        } else {
            super.onBackPressed()
        }
    }

    var succ = true
    /**
     * Blocks until the whole stream is copied, so it must run off the UI thread. succ is reset at
     * the start of each call and read later by the UI runnable.
     */
    fun download(link: String, path: String) {
        succ = true
        try {
            URL(link).openStream().use { input ->
                FileOutputStream(File(path)).use { output -> input.copyTo(output) }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Any exception, whether opening the URL or writing the file, marks the download as
            // failed.
            succ = false
        }
        // Views can only be touched on the UI thread. This block re-enables the button and
        // restores its label whether the download succeeded or failed.
        runOnUiThread {
            txt_download.isEnabled = true
            txt_ddd.text = "下载"
            if (succ) {
                toa("下载完成")
                // The media scanner broadcast asks the system to index the new file so other apps
                // can see it.
                var uri = Uri.parse("file://" + path)
                sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri))
            } else toa("下载失败")
        }
    }

    /**
     * Builds a new progressive source from the current url each time. prepare replaces whatever
     * was loaded before, and playWhenReady starts playback automatically.
     */
    fun info() {
        val dataSourceFactory = DefaultDataSourceFactory(this, Util.getUserAgent(this, "hua"))
        videoSource = ProgressiveMediaSource.Factory(dataSourceFactory)
            .createMediaSource(Uri.parse(url))
        player.prepare(videoSource)
        player.playWhenReady = true
    }

    override fun onDestroy() {
        super.onDestroy()
        // This frees the player's resources. The player is not used after this point.
        player.release()
        ImmersionBar.with(this).destroy()
    }
}
