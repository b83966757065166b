/*
 * Full-screen pager that shows a list of picture URLs, starting at a chosen index, and can save
 * the shown picture to the gallery. Callers pass Params to openActivity, which stores them as JSON
 * in the intent, and the lazy intentParams parses them back on first use. initExtra sets the
 * starting index and picture. A page listener keeps currentPicture and the "n/total" title in step
 * with the pager. Saving downloads the URL on a worker thread, writes a JPEG under DCIM/Camera,
 * inserts it through BitmapUtil and broadcasts a media scan.
 */
package com.calrinex.page.previewPictures

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import androidx.viewpager.widget.ViewPager
import com.blankj.utilcode.util.GsonUtils
import com.telsatix.weixuezhubao.R
import com.telsatix.weixuezhubao.databinding.AppModularPreviewPicturesActivityBinding
import com.calrinex.common.ktExt.click
import com.calrinex.common.ui.activity.QuickBaseActivity
import com.calrinex.common.utils.StateBarUtils
import com.calrinex.page.previewPictures.adapter.MyImageAdapter
import com.calrinex.page.previewPictures.utils.BitmapUtil
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import org.jetbrains.anko.startActivity

class PreviewPicturesActivity : QuickBaseActivity<AppModularPreviewPicturesActivityBinding>() {

	companion object {
		private const val INTENT_PARAMS = "Params"
		/**
		 * Yields null and starts nothing when context is null.
		 */
		fun openActivity(context: Context?, params: Params): Unit? =
			context?.startActivity<PreviewPicturesActivity>(INTENT_PARAMS to GsonUtils.toJson(params))
	}

	override fun initLayoutRes(savedInstanceState: Bundle?): Int {
		return R.layout.app_modular_preview_pictures_activity
	}

	/**
	 * position must be a valid index into pictureList, since it is used to index the list
	 * directly.
	 */
	class Params(val position: Int, val pictureList: List<String>)

	// 由启动的时候赋值
	private val intentParams: Params by lazy { GsonUtils.fromJson(intent.getStringExtra(INTENT_PARAMS), Params::class.java) }

	// 当前界面的选择图片
	private var currentPosition = 0

	/**
	 * The picture shown now: the starting one, then the one of each page change.
	 */
	private var currentPicture: String = ""


	override fun initExtra() {
		super.initExtra()
		// An out-of-range position throws here when the list is indexed below.
		currentPosition = intentParams.position
		currentPicture = intentParams.pictureList[currentPosition]
	}

	override fun initStateBar() {
		super.initStateBar()
		StateBarUtils
				.initStateBar(this)
				.addMarginTopHeight(dataBinding.topBar)
	}

	override fun initView() {
		super.initView()

		dataBinding.topBar.clickBackView { finish() }
		// 保存当前图片到相册 (the picture is fetched off the main thread)
		dataBinding.topBar.addRightTextButton("保存", color = Color.WHITE).click {
			// returnBitMap blocks on the network, so the fetch and the file write run on a new
			// thread. A null bitmap from a failed fetch makes saveImageToPhotos return without
			// writing.
			Thread { saveImageToPhotos(returnBitMap(currentPicture)) }.start()
		}

		changeTopTitle(currentPosition)

		dataBinding.viewpager.adapter = MyImageAdapter(intentParams.pictureList)

		// smoothScroll is false, so the pager opens directly on the chosen picture.
		dataBinding.viewpager.setCurrentItem(currentPosition, false)

		dataBinding.viewpager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
			override fun onPageSelected(position: Int) {
				super.onPageSelected(position)
				changeTopTitle(position)
				// This is the URL the save button fetches.
				currentPicture = intentParams.pictureList[position]
			}
		})
	}

	// 更新头部标题
	fun changeTopTitle(position: Int) {
		// Title is 1-based: position 0 of 5 pictures shows "1/5".
		dataBinding.topBar.setTitle("${position + 1}/${intentParams.pictureList.size}")
	}


	//保存图片到相册
	private fun saveImageToPhotos(bmp: Bitmap?) {
		if (null == bmp) return
		// A millisecond timestamp as the name keeps saves made in different milliseconds from
		// sharing a file.
		val name = System.currentTimeMillis()
		val rootPath = Environment.getExternalStorageDirectory().toString() + File.separator + Environment.DIRECTORY_DCIM +
				File.separator + "Camera" + File.separator

		val fileName = "$name.jpg"

		val associatedFile = File(rootPath, fileName)

		try {
			// JPEG at quality 100 is written to the new file.
			val outputStream = FileOutputStream(associatedFile)
			//把位图输出到指定的文件中
			bmp.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
			outputStream.flush()
			outputStream.close()
		} catch (e: FileNotFoundException) {
			e.printStackTrace()
		} catch (e: IOException) {
			e.printStackTrace()
		}

		try {
			// A FileNotFoundException here returns before the second broadcast below.
			BitmapUtil.insertImage(contentResolver, associatedFile.absolutePath, fileName, null)

			//发送广播，通知相册更新图片
			val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
			val uri = Uri.fromFile(associatedFile)
			intent.data = uri
			sendBroadcast(intent)
		} catch (e: FileNotFoundException) {
			e.printStackTrace()
			return
		}

		//发送广播，通知相册更新图片
		val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
		val uri = Uri.fromFile(associatedFile)
		intent.data = uri
		sendBroadcast(intent)
	}


	/**
	 * 根据网络图片url，返回Bitmap对象
	 */
	private fun returnBitMap(url: String): Bitmap? {
		try {
			// Any MalformedURLException or IOException is printed and the method returns null.
			val conn = URL(url).openConnection() as HttpURLConnection
			conn.doInput = true
			conn.connect()
			val isr = conn.inputStream
			// decodeStream returns null for data it cannot decode, which also ends at the null
			// check in saveImageToPhotos.
			return BitmapFactory.decodeStream(isr)
		} catch (e: MalformedURLException) {
			e.printStackTrace()
		} catch (e: IOException) {
			e.printStackTrace()
		}
		return null
	}

}
