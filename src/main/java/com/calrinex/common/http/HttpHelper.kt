/*
 * Builds one OkHttp client and one Retrofit instance for creating API interfaces, and turns picked
 * images or a single video into multipart parts for upload. The two upload methods choose the
 * video or image path from the pair's flag and compress on the computation scheduler. The parts
 * are delivered on the main thread and handed to the caller's flatMap, which returns the actual
 * request. The result goes through rxSubscribe with the caller's view and enable flags. Two
 * private helpers format milliseconds as mm:ss and byte counts as B/KB/MB/GB text.
 */
package com.calrinex.common.http

import android.content.Context
import android.os.Environment
import android.os.SystemClock
import com.telsatix.weixuezhubao.base.config.ServerSetting
import android.view.View
import com.apkfuns.logutils.LogUtils
import com.iceteck.silicompressorr.SiliCompressor
import com.calrinex.common.http.bean.ErrorBean
import com.calrinex.common.http.bean.ResponseBean
import com.calrinex.common.http.converter.MyGsonConverterFactory
import com.calrinex.common.http.ext.rxSubscribe
import com.calrinex.common.http.interceptor.BasicParamsInterceptor
import com.calrinex.common.http.model.ResponsePictureVideoModel
import com.calrinex.common.http.utils.VideoSizeUtil
import com.calrinex.common.ktExt.rxIoMain
import com.calrinex.common.widgets.pictureSelector.bean.PictureBean
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.asRequestBody
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import top.zibin.luban.Luban
import java.io.File
import java.text.DecimalFormat
import java.util.Locale
import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * Each construction builds its own client and Retrofit, so callers share the lazily created
 * instance in the companion instead.
 */
class HttpHelper {

    companion object {
        /**
         * Applied separately to the connect, read and write timeouts, so each phase may take up to
         * 20 seconds.
         */
        private const val NET_TIME_OUT = 20L // 连接超时 秒

        /**
         * Kotlin's default lazy is synchronized, so the first access from any thread creates
         * exactly one HttpHelper.
         */
        val instance: HttpHelper by lazy { HttpHelper() }
    }


    /**
     * Every request through this client, including all Retrofit calls, passes
     * BasicParamsInterceptor, and OkHttp may retry after connection failures.
     */
    private var mOkHttpClient: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(NET_TIME_OUT, TimeUnit.SECONDS)
        .readTimeout(NET_TIME_OUT, TimeUnit.SECONDS)
        .writeTimeout(NET_TIME_OUT, TimeUnit.SECONDS)
        .retryOnConnectionFailure(true)
        .addInterceptor(BasicParamsInterceptor())  // 添加公共参数
        .build()

    /**
     * Property initializers run in declaration order, so mOkHttpClient must stay above this or
     * client() would receive null; the RxJava2 adapter lets API methods return Observables.
     */
    private var mRetrofit: Retrofit = Retrofit.Builder()
        .baseUrl(ServerSetting.redirect("https://api2.service.example/api/"))
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .addConverterFactory(MyGsonConverterFactory.create())
        .client(mOkHttpClient).build()

    /**
     * Exposes the same client so raw OkHttp requests get the same timeouts and interceptor.
     */
    fun getOkHttpClient(): OkHttpClient = mOkHttpClient

    /**
     * Retrofit builds a new proxy on each call, so callers may cache the result.
     */
    fun <T> createApi(claz: Class<T>): T {
        return mRetrofit.create(claz)
    }

    /**
     * 通过图片数据来生成上传数据
     */
    fun generateUploadDataFromCompress(
        context: Context?,
        pictureList: List<PictureBean>?
    ): Observable<List<MultipartBody.Part>> {

        // Null or empty input fails at once with an error Observable, and no compression work is
        // scheduled.
        if (context == null || pictureList == null || pictureList.isEmpty()) {
            return Observable.error<List<MultipartBody.Part>>(RuntimeException("数据为空"))
        }
        return Observable.create<List<MultipartBody.Part>> { emitter ->
            val uploadDataList = arrayListOf<MultipartBody.Part>()
            val uptimeMillis = SystemClock.uptimeMillis()
            pictureList.forEachIndexed { index, item ->
                var originFileType = "jpg"
                // The extension is taken after the last dot and lowercased, so "IMG.PNG" gives
                // "png"; a path with no dot keeps "jpg".
                if (item.path.lastIndexOf(".") != -1) {
                    try {
                        originFileType =
                            item.path.substring(item.path.lastIndexOf(".") + 1, item.path.length)
                                .lowercase(
                                    Locale.getDefault()
                                )
                    } catch (e: Exception) {
                        originFileType = "jpg"
                    }
                }
                // Luban's get() compresses synchronously, which is why this runs inside create on
                // the computation scheduler; any exception thrown here reaches subscribers as
                // onError.
                val list = Luban.with(context).load(item.path).get()
                val file = list[0]
                // A random UUID name avoids collisions while keeping the original extension for
                // the server.
                val fileName = "${UUID.randomUUID()}.${originFileType}"
                val imageBody =
                    File(file.absolutePath).asRequestBody("multipart/form-data".toMediaTypeOrNull())
                // Field names follow list order, so three pictures are sent as path0, path1 and
                // path2.
                uploadDataList.add(MultipartBody.Part.createFormData("path$index", fileName, imageBody))
            }
            // The whole list is emitted once, only after every picture is compressed.
            emitter.onNext(uploadDataList)
            emitter.onComplete()
        }.subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 处理需要上传的视频 变成对应的MultipartBody
     */
    fun generateUploadDataFromCompressForVideo(
        context: Context?,
        pictureBean: PictureBean?
    ): Observable<List<MultipartBody.Part>> {
        if (context == null || pictureBean == null) {
            return Observable.error(RuntimeException("数据为空"))
        }
        return Observable.create<List<MultipartBody.Part>> { emitter ->
            val uptimeMillis = SystemClock.uptimeMillis()
            val list = mutableListOf<MultipartBody.Part>()
            // A missing videoBean throws here inside create and so arrives as onError rather than
            // crashing the caller.
            val video = pictureBean.videoBean!!
            val fileOrFilesSize = VideoSizeUtil.getFileOrFilesSize(video.videoPath, VideoSizeUtil.SIZETYPE_MB)
            var videoPath = ""
            // Halves known dimensions before compressing into the public Movies directory, so
            // 1080x1920 becomes 540x960; if either dimension is 0 or less, the overload without
            // sizes is used.
            val compressorVideoFun: () -> Unit = {
                val videoWidth = pictureBean.width
                val videoHeight = pictureBean.height
                videoPath = if (videoWidth > 0 && videoHeight > 0) {
                    SiliCompressor.with(context).compressVideo(
                        video.videoPath,
                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).path,
                        videoWidth / 2,
                        videoHeight / 2,
                        0,
                        null
                    )
                } else {
                    SiliCompressor.with(context).compressVideo(
                        video.videoPath,
                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).path,
                        null
                    )
                }
            }
            when {
                // Up to 20 MB uploads the original file. From 20 to 50 MB it compresses only when
                // both width > 720 and height > 1280, so a 30 MB 1080x1920 clip is compressed but
                // a 30 MB 1920x1080 one is not. Above 50 MB it always compresses.
                fileOrFilesSize <= 20 -> {
                    videoPath = video.videoPath
                }
                fileOrFilesSize > 20 && fileOrFilesSize <= 50 -> {
                    if (pictureBean.width > 720 && pictureBean.height > 1280) {
                        compressorVideoFun()
                    } else {
                        videoPath = video.videoPath
                    }
                }
                else -> {
                    compressorVideoFun()
                }
            }
            // videoPath is either the original path or the compressor's output, and
            // video.videoName serves as both field name and file name.
            val videoBody = File(videoPath).asRequestBody("multipart/form-data".toMediaTypeOrNull())
            val videoPart = MultipartBody.Part.createFormData(
                video.videoName,
                video.videoName,
                videoBody
            )
            list.add(videoPart)
            emitter.onNext(list)
            emitter.onComplete()
        }.subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 上传视频或者图片
     * dataPair.first = true：视频  false：图片
     */
    fun uploadVideoOrPicture(
        dataPair: Pair<Boolean, List<PictureBean>>,
        context: Context,
        flatMap: (List<MultipartBody.Part>) -> Observable<ResponseBean<ResponsePictureVideoModel>>,
        doOnNext: (() -> Unit)? = null,
        onNextFromSubscribe: ((ResponsePictureVideoModel) -> Unit)? = null,
        onErrorFromSubscribe: ((ErrorBean) -> Unit)? = null,
        currentView: View? = null,
        currentViewSuccessCanEnabled: Boolean = true,
        currentViewErrorCanEnabled: Boolean = true,
    ) {
        // For video only the first bean is used; an empty list makes first() throw synchronously
        // to the caller, before any Observable exists.
        val observable = if (dataPair.first) {
            //处理需要上传的视频 变成对应的MultipartBody
            generateUploadDataFromCompressForVideo(
                context,
                dataPair.second.first()
            )
        } else {
            //处理需要上传的图片 变成对应的MultipartBody
            generateUploadDataFromCompress(
                context,
                dataPair.second
            )
        }.doOnNext {
            // Runs on the main thread once the parts are ready and before the caller's request is
            // built.
            doOnNext?.invoke()
        }.flatMap {
            // Each part list goes to the caller's flatMap, and the returned request is passed
            // through rxIoMain before its response is merged.
            flatMap(it).rxIoMain()
        }
        observable.rxSubscribe(
            {
                // Only the results field of the ResponseBean reaches the success callback.
                onNextFromSubscribe?.invoke(it.results)
            }, {
                // The message is logged before the optional error callback gets the ErrorBean.
                LogUtils.e(it.message)
                onErrorFromSubscribe?.invoke(it)
            },
            currentView,
            currentViewSuccessCanEnabled,
            currentViewErrorCanEnabled
        )
    }

    /**
     * 上传视频或者图片 自定义泛型
     * dataPair.first = true：视频  false：图片
     */
    fun <T : Any> uploadVideoOrPictureByT(
        dataPair: Pair<Boolean, List<PictureBean>>,
        context: Context,
        flatMap: (List<MultipartBody.Part>) -> Observable<ResponseBean<T>>,
        doOnNext: (() -> Unit)? = null,
        onNextFromSubscribe: ((T) -> Unit)? = null,
        onErrorFromSubscribe: ((ErrorBean) -> Unit)? = null,
        currentView: View? = null,
        currentViewSuccessCanEnabled: Boolean = true,
        currentViewErrorCanEnabled: Boolean = true,
    ) {
        // Same pipeline as uploadVideoOrPicture, but the response payload type T is chosen by the
        // caller.
        val observable = if (dataPair.first) {
            //处理需要上传的视频 变成对应的MultipartBody
            generateUploadDataFromCompressForVideo(
                context,
                dataPair.second.first()
            )
        } else {
            //处理需要上传的图片 变成对应的MultipartBody
            generateUploadDataFromCompress(
                context,
                dataPair.second
            )
        }.doOnNext {
            doOnNext?.invoke()
        }.flatMap {
            flatMap(it).rxIoMain()
        }
        observable.rxSubscribe(
            {
                // T is bounded by Any, so results is handed on as a non-null value.
                onNextFromSubscribe?.invoke(it.results)
            }, {
                LogUtils.e(it.message)
                onErrorFromSubscribe?.invoke(it)
            },
            currentView,
            currentViewSuccessCanEnabled,
            currentViewErrorCanEnabled
        )
    }

    /**
     * Whole minutes come from division and the remainder is rounded to seconds, so 125400 ms gives
     * 2 and round(5.4)=5, producing "02:05".
     */
    private fun timeParse(duration: Long): String {
        var time: String? = ""
        val minute = duration / 60000
        val seconds = duration % 60000
        val second = Math.round(seconds.toFloat() / 1000).toLong()

        if (minute < 10) {
            time += "0"
        }
        time += "$minute:"
        if (second < 10) {
            time += "0"
        }
        time += second
        return time!!
    }

    /**
     * Thresholds are powers of 1024 with two decimals, so 1536 gives "1.50KB" and 500 gives
     * "500.00B"; exactly 0 is the special case "0B".
     */
    private fun toFileSize(fileS: Long): String {
        var fileSizeString = ""
        val df = DecimalFormat("#.00")

        fileSizeString = if (fileS == 0L) {
            "0B"
        } else if (fileS < 1024) {
            df.format(fileS.toDouble()) + "B"
        } else if (fileS < 1048576) {
            df.format(fileS.toDouble() / 1024) + "KB"
        } else if (fileS < 1073741824) {
            df.format(fileS.toDouble() / 1048576) + "MB"
        } else {
            df.format(fileS.toDouble() / 1073741824) + "GB"
        }

        return fileSizeString
    }
}
