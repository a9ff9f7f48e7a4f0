/*
 * Lets the user write feedback text of up to 120 characters, attach up to five images or videos
 * from the gallery or camera, and submit them through PEFeedBackViewModel. Each attachment is
 * written into the "feedback" folder under externalCacheDir and size-checked. It is then uploaded
 * through the view model, and its PEImageSelectView is marked with setType: 1 while uploading, 2
 * on success, 0 on failure. Three view-model flows, collected on scopeFlow, deliver upload
 * results, whether uploading is allowed, and the submit result. A per-day counter in
 * PEFeedBackPreference caps additions, and imageItems survives recreation through the
 * saved-instance Bundle.
 */
package com.ixsatro.businessui.lib.pages.feedback.view

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.InsetDrawable
import android.graphics.drawable.LayerDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import com.ixsatro.appbusinessui.lib.databinding.PeActivityFeedbackBinding
import com.ixsatro.base.lib.utils.PEDateUtils
import com.ixsatro.base.lib.utils.PEKeyboardUtils
import com.ixsatro.base.lib.utils.PELogUtils
import com.ixsatro.base.lib.utils.PEScreenUtils
import com.ixsatro.base.lib.utils.PEStatusBarUtils
import com.ixsatro.businessui.lib.PEBusinessUILib
import com.ixsatro.businessui.lib.pages.feedback.viewmodel.PEFeedBackPreference
import com.ixsatro.businessui.lib.pages.feedback.viewmodel.PEFeedBackViewModel
import com.ixsatro.ui.base.PEBaseVmActivity
import com.ixsatro.ui.util.PEToastUtil

import java.io.File
import java.io.FileOutputStream

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PEFeedBackActivity : PEBaseVmActivity<PeActivityFeedbackBinding, PEFeedBackViewModel>() {

    companion object {
        private const val TAG = "dev PEFeedBackActivity"

        /**
         * The permission code routes onRequestPermissionsResult, and the other two codes tell
         * gallery results from camera results in onActivityResult.
         */
        private const val REQUEST_PERMISSION_CODE = 1001
        private const val REQUEST_SELECT_MEDIA = 1002
        private const val REQUEST_CAMERA_CAPTURE = 1003

        /**
         * Cap on attachments: once imageItems holds this many, addImageSelectView adds no empty
         * slot.
         */
        private const val MAX_IMAGE_SIZE = 5

        /**
         * Subfolder of externalCacheDir that holds log, camera and copied gallery files; its files
         * are deleted when the activity finishes.
         */
        private const val FEEDBACK_PATH_ROOT = "feedback"
    }

    /**
     * One LayoutParams instance is shared by every PEImageSelectView added to layImgList.
     */
    private val mImageSelectLayoutParams =
        LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )

    /**
     * The slot the next upload fills; upload results are matched to it by comparing its tag with
     * the uploaded file path.
     */
    private var currentImageSelectView: PEImageSelectView? = null

    /**
     * Passed to the camera app as EXTRA_OUTPUT; the matching File below is what onActivityResult
     * reads back, and neither is kept in the saved Bundle.
     */
    private var capturedImageUri: Uri? = null
    private var capturedImageFile: File? = null

    /**
     * Attachments whose upload succeeded, plus any restored from the saved Bundle; this list is
     * sent with the feedback and is what onDeleteClick edits.
     */
    private var imageItems: MutableList<ImageItem> = mutableListOf()

    override fun getViewBinding() = PeActivityFeedbackBinding.inflate(layoutInflater)

    override fun onSaveInstanceState(outState: Bundle) {
        // Copied into an ArrayList because putParcelableArrayList only accepts that type.
        super.onSaveInstanceState(outState)
        PELogUtils.d(TAG, "PEFeedBackActivity onSaveInstanceState")
        //保存用户选择的图片信息
        outState.putParcelableArrayList("image_items", ArrayList(imageItems))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PELogUtils.d(TAG, "PEFeedBackActivity onCreate")

        //恢复用户选择的图片信息
        savedInstanceState?.getParcelableArrayList<ImageItem>("image_items")?.let {
            // Restored before initFeedbackView because restoreImageViews builds thumbnails from
            // this list.
            imageItems = it.toMutableList()
        }

        //初始化数据
        initFeedbackView()
        // Runs after the views exist, since its collectors update views as soon as values arrive.
        initFeedbackData()
    }

    //初始化View
    private fun initFeedbackView() {
        PELogUtils.d(TAG, "PEFeedBackActivity initView")

        //动态设置状态栏padding
        mBinding?.flSafeArea?.setStatusHeightPadding(true, true)

        mBinding?.titleBarView?.run {
            setTitle("意见反馈")
            hideMsg()
            hideShare()
            setOnBackClickListener {
                // Keyboard is hidden before finish so it does not stay open over the previous
                // screen.
                hideKeyboard()
                finish()
            }
        }

        setupTextLimit()

        //设置提交按钮点击事件
        mBinding?.tvSubmit?.setOnClickListener {
            doSubmit()
        }

        // Starts disabled when the input is empty; the text watcher re-evaluates on every edit.
        updateSubmitButtonState()
        // Restored thumbnails are added first, so the empty add slot appended next lands after
        // them; with five restored items no slot is added.
        restoreImageViews()

        addImageSelectView()

        val isDark = PEScreenUtils.isDarkMode(this)
        PELogUtils.d(TAG, "PEFeedBackActivity onCreate isDark=$isDark")
        //设置状态栏
        PEStatusBarUtils.setStatusBarDarkTheme(this@PEFeedBackActivity, !isDark)
    }

    private fun updateSubmitButtonState() {
        val text = mBinding?.etInput?.text?.toString() ?: ""

        // Only the feedback text decides this; the contact field can stay empty. A disabled button
        // is dimmed to half opacity.
        if (text.isNotEmpty()) {
            mBinding?.tvSubmit?.apply {
                isEnabled = true
                alpha = 1.0f
            }
        } else {
            mBinding?.tvSubmit?.apply {
                isEnabled = false
                alpha = 0.5f
            }
        }
    }

    private fun updateCanUpload(canUpload: Boolean) {
        // Only hides the image row; a true value leaves visibility unchanged.
        if (!canUpload) {
            mBinding?.layImgList?.visibility = View.GONE
        }
    }

    /**
     * Each scope uses a SupervisorJob so one failing coroutine does not cancel its siblings; both
     * are cancelled in onDestroy, which stops the collectors and any pending upload or submit
     * work.
     */
    private val scopeIO = CoroutineScope(Dispatchers.IO + SupervisorJob())
    private val scopeFlow = CoroutineScope(Dispatchers.Main + SupervisorJob())

    /**
     * Temp files are removed only when isFinishing, so a recreation keeps the files that restored
     * imageItems still point at; deletion runs on a plain thread to keep file IO off the main
     * thread.
     */
    override fun onDestroy() {
        super.onDestroy()
        //删除之前app操作产生的临时文件
        if (isFinishing) Thread { deleteFeedbackDirectory() }.start()

        try {
            scopeFlow.cancel()
        } catch (e: Exception) {
            PELogUtils.e(TAG, "PEFeedBackActivity onDestroy scopeFlow cancel e=$e")
        }
        try {
            scopeIO.cancel()
        } catch (e: Exception) {
            PELogUtils.e(TAG, "PEFeedBackActivity onDestroy scopeIO cancel e=$e")
        }
    }

    //恢复图片View
    private fun restoreImageViews() {
        // Each restored item gets its saved status and its file path as tag, so onDeleteClick can
        // find and remove the matching entry.
        if (imageItems.isNotEmpty()) {
            PELogUtils.d(TAG, "PEFeedBackActivity restoreImageViews imageItems=${imageItems.size}")
            imageItems.forEach {
                val view = PEImageSelectView(this).apply {
                    layoutParams = mImageSelectLayoutParams
                    setOnImageSelectListener(mImageSelectListener)
                }
                val uri = Uri.fromFile(File(it.filePath))
                view.apply {
                    setImageUri(uri)
                    setType(it.uploadStatus)
                    tag = it.filePath
                }
                mBinding?.layImgList?.addView(view)
            }
        }
    }

    /**
     * Set while a file is being copied or uploaded and cleared by any upload result or failed
     * check; doSubmit refuses to send while it is true. It is written from both IO and main
     * threads.
     */
    private var isUploadingImage = false

    //初始化数据
    private fun initFeedbackData() {
        //初始化预上传数据
        val dateStr = PEFeedBackPreference.getDate()
        // Daily counter reset: when the stored date is not today, including on first use, the
        // count goes back to 0. For example, a stored date from yesterday with count 3 becomes
        // today's date with count 0.
        val count = PEFeedBackPreference.getCount()
        val curDateStr = PEDateUtils.getTodayDateString()
        PELogUtils.d(
            TAG,
            "PEFeedBackActivity initFeedbackData dateStr=$dateStr, count=$count, curDateStr=$curDateStr"
        )
        if (dateStr != curDateStr) {
            PEFeedBackPreference.putDate(curDateStr)
            PEFeedBackPreference.putCount(0)
            val d = PEFeedBackPreference.getDate()
            val c = PEFeedBackPreference.getCount()
            PELogUtils.d(TAG, "PEFeedBackActivity initFeedbackData change preference d=$d, c=$c")
        }

        // Collectors run on the main dispatcher so they can touch views directly.
        scopeFlow.launch {
            mViewModel.uploadFileInfo.collect {
                PELogUtils.d(TAG, "PEFeedBackActivity uploadFileInfo collect: $it")
                // Any result clears the flag, even one for a path that no longer matches the
                // current slot.
                isUploadingImage = false
                updateCurrentImageSelectView(it)
            }
        }

        scopeFlow.launch {
            mViewModel.preInfo.collect {
                PELogUtils.d(TAG, "PEFeedBackActivity preInfo collect: $it")
                updateCanUpload(it)
            }
        }

        scopeFlow.launch {
            mViewModel.feedbackInfo.collect {
                PELogUtils.d(TAG, "PEFeedBackActivity feedbackInfo collect: $it")
                // On success the page closes; on failure it stays open with its input so the user
                // can submit again.
                hideUploading()
                if (it) {
                    showToast("反馈成功")
                    finish()
                } else {
                    showToast("提交失败")
                }
            }
        }

        // Asks the view model for the pre-upload settings; the result reaches updateCanUpload
        // through preInfo, and mCanUpload, mFileCountLimit and mSizeLimit are read from the view
        // model later.
        mViewModel.getPreUploadInfo(this)
    }

    //设置输入框内容限制
    private fun setupTextLimit() {
        mBinding?.etInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                val text = s?.toString() ?: ""
                var currentCount = text.length

                // Pasting text that makes 130 characters keeps the first 120, moves the cursor to
                // the end and shows "120/120". The setText call re-enters this watcher with
                // exactly 120 characters, so the branch is not taken again.
                if (text.length > 120) {
                    val truncatedText = text.substring(0, 120)
                    mBinding?.etInput?.setText(truncatedText)
                    currentCount = 120
                    // 设置光标到末尾
                    mBinding?.etInput?.setSelection(truncatedText.length)
                    showToast("已到达字数上限")
                }

                updateCharacterCount(currentCount, 120)

                //更新提交按钮的状态
                updateSubmitButtonState()

            }
        })

        // Shows the starting count, for example "0/120" on an empty field, before any edit fires
        // the watcher.
        val currentText = mBinding?.etInput?.text
        updateCharacterCount(currentText?.length ?: 0, 120)

    }


    //更新字符计数显示
    private fun updateCharacterCount(currentCount: Int, maxLength: Int) {
        mBinding?.tvCount?.text = "$currentCount/$maxLength"
    }

    //点击提交按钮后触发
    private fun doSubmit() {
        // Blocked while an attachment is still copying or uploading. Otherwise the loader stays
        // visible until feedbackInfo emits and hideUploading runs.
        if (isUploadingImage) {
            showToast("请等待上传完成后再提交")
        } else {
            showUploading()
            hideKeyboard()
            scopeIO.launch {
                // The player log file is written only when uploads are allowed; otherwise an empty
                // path is sent.
                val getLog = if (mViewModel.mCanUpload) getLog() else ""

                val content = mBinding?.etInput?.text?.toString() ?: ""
                val contact = mBinding?.etPhone?.text?.toString() ?: ""

                // Sends the list of successfully uploaded items only; slots still uploading or
                // failed are not in imageItems.
                mViewModel.sendFeedBack(
                    this@PEFeedBackActivity,
                    content,
                    contact,
                    imageItems,
                    getLog
                )

            }
        }
    }

    private fun showUploading() {
        mBinding?.layLoadingView?.visibility = View.VISIBLE
    }

    private fun hideUploading() {
        mBinding?.layLoadingView?.visibility = View.GONE
    }


    //把播放器日志写入文件，返回文件路径
    private fun getLog(): String {
        // Returns the absolute path of the written log, such as
        // <externalCacheDir>/feedback/puma_log_<ms>.txt, or "" when the log is null or empty or
        // the write throws.
        PELogUtils.d(TAG, "PEFeedBackActivity getLog")

        //获取日志内容
        val log = PEBusinessUILib.getHostApi().getPlayerApi().getMctoPlayerLog()
        if (log.isNullOrEmpty()) {
            PELogUtils.d(TAG, "PEFeedBackActivity getLog log is empty")
            return ""
        }

        try {
            // The folder must exist first because writeText does not create parent directories.
            ensureFeedbackDirectoryExists()
            val fileName = "${FEEDBACK_PATH_ROOT}/puma_log_${PEDateUtils.getCurrentTimeMS()}"
            PELogUtils.d(TAG, "PEFeedBackActivity getLog fileName=$fileName")

            val logFile = File(externalCacheDir, "$fileName.txt")
            logFile.writeText(log)

            val logFilePath: String = logFile.absolutePath
            PELogUtils.d(TAG, "PEFeedBackActivity getLog logFilePath= $logFilePath")
            return logFilePath
        } catch (e: Exception) {
            PELogUtils.e(TAG, "PEFeedBackActivity getLog Exception=${e.message}")
        }

        return ""
    }

    private val mImageSelectListener = object : PEImageSelectView.OnImageSelectListener {
        override fun onAddClick() {

            // When uploading is not allowed, the add click does nothing and shows no message.
            if (mViewModel.mCanUpload) {
                //当日上传数量限制
                val count = PEFeedBackPreference.getCount()
                PELogUtils.d(
                    TAG,
                    "PEFeedBackActivity onAddClick Preference count=$count limitCount=${mViewModel.mFileCountLimit}"
                )

                // Strict comparison: with a limit of 3, counts 0 to 2 open the menu and a count of
                // 3 shows the daily-limit toast.
                if (count < mViewModel.mFileCountLimit) {
                    showSelectMenu()
                } else {
                    showToast("已到达当日上传数量上限，请明天再试")
                }

            }
        }

        override fun onDeleteClick(view: PEImageSelectView) {
            // isNeedAddView is taken before removal: at five items no add slot exists, so removing
            // one must create it again.
            PELogUtils.d(
                TAG,
                "PEFeedBackActivity onDeleteClick imageItems.size=${imageItems.size} MAX_IMAGE_SIZE=$MAX_IMAGE_SIZE"
            )

            //防止添加按钮消失，重新添加对应的view
            val isNeedAddView = imageItems.size >= MAX_IMAGE_SIZE

            //删除的是当前的选择View时，也要重新创建添加按钮
            val isDeleteCurImageView = view == currentImageSelectView
            // Deleting the current slot, whether empty, uploading or failed, removes the only add
            // slot, so a new one is created below.
            PELogUtils.d(
                TAG,
                "PEFeedBackActivity onDeleteClick isDeleteCurImageView=$isDeleteCurImageView"
            )

            //从布局中移除view
            mBinding?.layImgList?.removeView(view)
            //从列表中移除数据
            val filePath = view.tag as? String
            PELogUtils.d(TAG, "PEFeedBackActivity onDeleteClick filePath=$filePath")
            // Every entry with that path is removed; an empty slot has no tag and removes nothing
            // from the list.
            filePath?.let { path ->
                imageItems.removeAll { it.filePath == path }
            }

            PELogUtils.d(TAG, "PEFeedBackActivity onDeleteClick isNeedAddView=$isNeedAddView")
            if (isNeedAddView || isDeleteCurImageView) {
                addImageSelectView()
            }
        }
    }

    //添加图片选择视图
    private fun addImageSelectView() {
        // A slot is added only while there are fewer than five items; 4 items gets a slot, 5 gets
        // none. The new view becomes the target of the next upload.
        if (imageItems.isEmpty() || imageItems.size < MAX_IMAGE_SIZE) {
            val imageSelectView = PEImageSelectView(this).apply {
                layoutParams = mImageSelectLayoutParams
                setOnImageSelectListener(mImageSelectListener)
            }
            mBinding?.layImgList?.addView(imageSelectView)
            currentImageSelectView = imageSelectView
        }
    }

    /**
     * 0 means gallery, 1 means camera and -1 means none; it is replayed after a permission grant
     * and then reset.
     */
    private var pendingAction = -1
    // 显示选择菜单
    private fun showSelectMenu() {
        val items = arrayOf("从相册选择", "拍照")

        AlertDialog.Builder(this).setTitle("选择图片").setItems(items) { dialog, which ->
            when (which) {
                // The gallery opens without any permission check; only the camera path checks
                // permission first.
                0 -> { // 从相册选择
                    pendingAction = 0
                    // 调用系统图库选择照片或视频
                    openMediaSelector()
                }

                1 -> { // 拍照
                    pendingAction = 1
                    if (checkCameraPermission()) {
                        // 启动相机
                        openCameraCapture()
                    } else {
                        // 请求相机权限
                        requestCameraPermission()
                    }
                }
            }
        }.create().show()
    }

    // 检查相机权限
    private fun checkCameraPermission(): Boolean {
        return ContextCompat.checkSelfPermission(
            this, Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED
    }

    // 请求相机权限
    private fun requestCameraPermission() {
        // The explanation tip stays on screen while the system dialog is open and is hidden in
        // onRequestPermissionsResult.
        mBinding?.permissionTipView?.showPermissionTip(
            "相机权限使用说明", "用于拍摄内容发布、拍摄图片更换头像、扫描二维码或AR识别等功能。"
        )

        ActivityCompat.requestPermissions(
            this, arrayOf(Manifest.permission.CAMERA), REQUEST_PERMISSION_CODE
        )
    }

    private fun showToast(msg: String) {
        // Posted to the UI thread because many callers run on scopeIO.
        runOnUiThread {
            PEToastUtil.showShortToast(this, msg)
        }
    }


    private fun hideKeyboard() {
        PEKeyboardUtils.hideKeyBoard(currentFocus)
    }

    // 权限请求结果回调
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The tip is hidden for any request code, before the code is checked.
        mBinding?.permissionTipView?.hidePermissionTip()
        if (requestCode == REQUEST_PERMISSION_CODE) {
            val granted =
                grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }
            if (granted) {
                // 检查待处理操作
                when (pendingAction) {
                    0 -> openMediaSelector() // 打开相册
                    1 -> openCameraCapture() // 打开相机
                }
            } else {
                // 获取被拒绝权限的名称列表
                val deniedPermissions = permissions.filterIndexed { index, _ ->
                    grantResults[index] != PackageManager.PERMISSION_GRANTED
                }

                // 判断是否包含相机权限
                val isCameraDenied = deniedPermissions.contains(Manifest.permission.CAMERA)
                if (isCameraDenied) {
                    showToast("因相机权限未开启，该功能尚无法使用，去设置中开启。")
                } else {
                    showToast("因权限未开启，该功能尚无法使用，去设置中开启。")
                }
            }

            //重置待处理操作
            pendingAction = -1
        }
    }

    //打开相册选择图片或视频
    private fun openMediaSelector() {
        // Single-item ACTION_GET_CONTENT chooser limited by EXTRA_MIME_TYPES to images and videos;
        // the picked Uri returns under REQUEST_SELECT_MEDIA.
        val intent = Intent().apply {
            type = "image/* video/*" // 设置为图片或视频类型
            putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/*", "video/*"))
            action = Intent.ACTION_GET_CONTENT
            putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false) // 设置为 false 表示不允许多选
        }
        startActivityForResult(
            Intent.createChooser(intent, "选择图片或视频"), REQUEST_SELECT_MEDIA
        )
    }

    // 启动相机
    private fun openCameraCapture() {
        val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // The target file and Uri are created, and capturedImageFile set, before checking that any
        // camera app can handle the intent.
        capturedImageUri = createImageFileUri()
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, capturedImageUri)
        if (cameraIntent.resolveActivity(packageManager) != null) {
            startActivityForResult(cameraIntent, REQUEST_CAMERA_CAPTURE)
        } else {
            showToast("没有可用的相机应用")
        }
    }

    // 创建临时文件获取 Uri
    private fun createImageFileUri(): Uri {
        // Builds <externalCacheDir>/feedback/camera_image_<ms>.jpg and shares it as a content Uri.
        // getUriForFile needs a FileProvider registered under packageName + ".fileprovider" whose
        // paths cover this folder.
        ensureFeedbackDirectoryExists()
        val fileName = "${FEEDBACK_PATH_ROOT}/camera_image_${PEDateUtils.getCurrentTimeMS()}.jpg"
        val imageFile = File(externalCacheDir, fileName)
        capturedImageFile = imageFile
        val authority = "${packageName}.fileprovider"
        return FileProvider.getUriForFile(this, authority, imageFile)
    }

    // 处理操作结果
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored, leaving capturedImageFile as it was.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            // A gallery result without a data Uri is dropped silently.
            REQUEST_SELECT_MEDIA -> data?.data?.let {
                scopeIO.launch {
                    //校验大小并上传
                    uploadFileToServer(it)
                }
            }

            REQUEST_CAMERA_CAPTURE -> capturedImageFile?.let { file ->
                scopeIO.launch {
                    // The camera may not have written the file; uploadFileByPath reports that case
                    // as a missing file.
                    uploadFileByPath(file.absolutePath)
                }
            } ?: run {
                PELogUtils.e(
                    TAG, "PEFeedBackActivity onActivityResult 拍照文件不存在"
                )
                showToast("拍照文件不存在")
            }
        }
    }

    // 上传文件到服务器
    private suspend fun uploadFileToServer(uri: Uri) {
        // The early size check runs only when the provider reports a positive size. An unknown
        // size skips it, but uploadFileByPath checks the copied file's length again.
        val fileSize = getFileSizeFromUri(uri)
        PELogUtils.d(TAG, "PEFeedBackActivity uploadFileToServer fileSize=$fileSize")
        if (fileSize != null && fileSize > 0) {
            val isValid = ensureFileSizeValid(fileSize)
            if (!isValid) {
                return
            }
        }

        // Set before copying so a submit during a long copy is refused.
        isUploadingImage = true
        // 将文件复制到缓存目录
        val selectedFile = copyUriToCache(uri)
        if (selectedFile == null) {
            isUploadingImage = false
            PELogUtils.e(TAG, "PEFeedBackActivity uploadFileToServer 无法复制文件到缓存")
            showToast("无法获取文件")
            return
        }

        uploadFileByPath(selectedFile.absolutePath)
    }

    // 复制URI到缓存目录
    private fun copyUriToCache(uri: Uri): File? {
        return try {
            ensureFeedbackDirectoryExists()
            // The extension is the MIME subtype, for example "image/png" gives "png" and
            // "video/mp4" gives "mp4"; with no reported type, "jpg" splits to "jpg".
            val mimeType = contentResolver.getType(uri) ?: "jpg"
            val fileExtension = mimeType.split("/").last()

            val fileName =
                "${FEEDBACK_PATH_ROOT}/selected_image_${PEDateUtils.getCurrentTimeMS()}.$fileExtension"
            val outFile = File(externalCacheDir, fileName)

            // If openInputStream returns null, nothing is written but outFile is still returned;
            // the later existence check then reports it missing.
            contentResolver.openInputStream(uri)?.use { input ->
                FileOutputStream(outFile).use { output ->
                    input.copyTo(output)
                }
            }
            outFile
        } catch (e: Exception) {
            PELogUtils.e(TAG, "PEFeedBackActivity copyUriToCache Exception=${e.message}")
            null
        }
    }

    //确保文件大小是否符合要求
    private fun ensureFileSizeValid(fileSize: Long): Boolean {
        // mSizeLimit is in megabytes; a limit of 10 allows up to 10 * 1024 * 1024 = 10485760
        // bytes, with exactly that size still valid.
        val isValid = fileSize <= (mViewModel.mSizeLimit * 1024 * 1024)//转换成M
        if (!isValid) {
            PELogUtils.d(TAG, "PEFeedBackActivity ensureFileSizeValid isValid=$isValid fileSize=$fileSize")
            showToast("上传失败，文件过大")
        }
        return isValid
    }

    //确保反馈路径创建
    private fun ensureFeedbackDirectoryExists() {
        // A failed mkdirs is only logged; later writes into the folder then throw and are handled,
        // or not, by their callers.
        val folder = File(externalCacheDir, FEEDBACK_PATH_ROOT)
        // 检查文件夹是否存在，如果不存在则创建
        if (!folder.exists()) {
            val created = folder.mkdirs() // 创建文件夹
            if (created) {
                PELogUtils.d(
                    TAG,
                    "PEFeedBackActivity ensureFeedbackDirectoryExists $FEEDBACK_PATH_ROOT created success: ${folder.absolutePath}"
                )
            } else {
                PELogUtils.e(
                    TAG,
                    "PEFeedBackActivity ensureFeedbackDirectoryExists $FEEDBACK_PATH_ROOT created fail: ${folder.absolutePath}"
                )
            }
        } else {
            PELogUtils.d(
                TAG,
                "PEFeedBackActivity ensureFeedbackDirectoryExists $FEEDBACK_PATH_ROOT is exist: ${folder.absolutePath}"
            )
        }
    }

    //清空反馈产生的临时文件夹
    private fun deleteFeedbackDirectory() {
        // Deletes only the direct entries of the folder, not the folder itself; a null listFiles
        // result deletes nothing, and any exception is logged.
        try {
            val folder = File(externalCacheDir, FEEDBACK_PATH_ROOT)
            if (folder.exists() && folder.isDirectory) {
                // 删除文件夹内的所有文件
                folder.listFiles()?.forEach { file ->
                    val deleted = file.delete()
                    if (deleted) {
                        PELogUtils.d(
                            TAG,
                            "PEFeedBackActivity deleteFeedbackDirectory deleted: ${file.absolutePath}"
                        )
                    } else {
                        PELogUtils.e(
                            TAG,
                            "PEFeedBackActivity deleteFeedbackDirectory failed to delete: ${file.absolutePath}"
                        )
                    }
                }
                PELogUtils.d(
                    TAG,
                    "PEFeedBackActivity deleteFeedbackDirectory feedback directory cleared: ${folder.absolutePath}"
                )
            } else {
                PELogUtils.d(
                    TAG,
                    "PEFeedBackActivity deleteFeedbackDirectory feedback directory does not exist: ${folder.absolutePath}"
                )
            }
        } catch (e: Exception) {
            PELogUtils.e(
                TAG, "PEFeedBackActivity deleteFeedbackDirectory Exception=${e.message}"
            )
        }
    }

    private suspend fun uploadFileByPath(filePath: String) {
        val file = File(filePath)
        // Order matters here: existence, then size, then the upload call and daily count, then the
        // slot update on Main. The tag set last is what updateCurrentImageSelectView later
        // compares with the result path.
        if (file.exists()) {
            PELogUtils.d(
                TAG,
                "PEFeedBackActivity uploadFileByPath filePath=$filePath, size=${file.length()} bytes"
            )

            if (!ensureFileSizeValid(file.length())) {
                isUploadingImage = false
                return
            }

            isUploadingImage = true
            mViewModel.uploadFile(filePath)

            PEFeedBackPreference.run {
                // The daily count grows for every upload started, whether or not it later
                // succeeds.
                putCount(getCount() + 1)
            }

            withContext(Dispatchers.Main) {
                currentImageSelectView?.setImageUri(Uri.fromFile(file))
                // Status 1 marks the slot as uploading; the upload result later changes it to 2 or
                // 0.
                currentImageSelectView?.setType(1)
                currentImageSelectView?.tag = filePath
            }

        } else {
            PELogUtils.e(TAG, "PEFeedBackActivity uploadFileByPath file not exist: $filePath")
            isUploadingImage = false
            showToast("文件不存在")
        }
    }


    private fun getFileSizeFromUri(uri: Uri): Long? {
        return try {
            // Returns the provider-reported size in bytes, or null when the cursor is null or
            // empty or the query throws; the early return still closes the cursor through use.
            contentResolver.query(uri, arrayOf(OpenableColumns.SIZE), null, null, null)?.use {
                if (it.moveToFirst()) {
                    return it.getLong(it.getColumnIndexOrThrow(OpenableColumns.SIZE))
                }
            }
            null // 返回 null 而不是 -1
        } catch (e: Exception) {
            PELogUtils.e(
                TAG, "PEFeedBackActivity getFileSizeFromUri Exception=${e.message}"
            )
            null
        }
    }

    //根据上传结果更新当前的图片选择View
    private fun updateCurrentImageSelectView(result: Pair<String, Boolean>) {
        //上传成功显示，上传失败提示
        val (filePath, isSuccess) = result
        // Results whose path does not match the current slot are ignored, so a slot deleted
        // mid-upload does not receive them.
        val isSame = filePath == currentImageSelectView?.tag
        PELogUtils.d(
            TAG,
            "updateCurrentImageSelectView filePath=$filePath, curImgSelectViewTag=${currentImageSelectView?.tag}, isSame=$isSame, isSuccess=$isSuccess"
        )
        if (isSame) {
            // On success the slot is marked uploaded, its path joins imageItems and a fresh add
            // slot follows, up to five items.
            if (isSuccess) {
                //上传成功
                currentImageSelectView?.setType(2)
                currentImageSelectView?.tag?.let {
                    imageItems.add(ImageItem(it as String, 2))
                }
                addImageSelectView()
            } else {
                //上传失败
                currentImageSelectView?.setType(0)
                // On failure the slot stays current with its tag, so deleting it recreates an add
                // slot through onDeleteClick.
                showToast("上传失败")
            }
        }
    }

    fun createFeedbackLoadingBgDrawable(context: Context): LayerDrawable {
        // 边框的宽度和颜色偏移
        val borderWidth = PEScreenUtils.dip2px(context, 2)
        // Sizes come from PEScreenUtils.dip2px: a 2 dp border inset, a 1 dp stroke offset and a 14
        // dp corner radius shared by both layers.
        val strokeWidth = PEScreenUtils.dip2px(context, 1)
        val radius = PEScreenUtils.dip2px(context, 14).toFloat()

        // 边框部分 (半透明色)
        val borderDrawable = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            val startColor = ContextCompat.getColor(context, com.ixsatro.ui.lib.R.color.pec330400)
            val endColor = startColor.let {
                // Keeps the RGB of pec330400 and sets alpha to 50 out of 255, giving a faint
                // border tint.
                Color.argb(
                    50, // Alpha (透明度)，50 表示较浅
                    Color.red(it),         // Red (原始红色)
                    Color.green(it),       // Green (原始绿色)
                    Color.blue(it)         // Blue (原始蓝色)
                )
            }
            setColor(endColor)
            cornerRadius = radius
        }
        // The border layer is inset 2 on every side, within the LayerDrawable's bounds.
        val insetBorderDrawable =
            InsetDrawable(borderDrawable, borderWidth, borderWidth, borderWidth, borderWidth)

        // 背景部分 (单色)
        val backgroundDrawable = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(ContextCompat.getColor(context, com.ixsatro.ui.lib.R.color.pec080100))
            cornerRadius = radius
        }

        // LayerDrawable 用于分层
        val layerDrawable = LayerDrawable(arrayOf<Drawable>(insetBorderDrawable, backgroundDrawable)).apply {
            // 设置内部 inset (边框偏移)
            setLayerInset(1, strokeWidth, strokeWidth, borderWidth, borderWidth)
        }

        return layerDrawable
    }

    override fun viewModelClass() = PEFeedBackViewModel::class.java



    // ---------------------反馈数据序列化------------------------
    data class ImageItem(
        val filePath: String,  // 图片路径
        val uploadStatus: Int  // 上传状态
    ) : Parcelable {
        /**
         * Reads fields in the same order writeToParcel writes them; a null string becomes "".
         */
        constructor(parcel: Parcel) : this(
            parcel.readString() ?: "",  // filePath
            parcel.readInt()  // uploadStatus
        )

        /**
         * Written order must stay path first, then status, to match the Parcel constructor.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(filePath)
            parcel.writeInt(uploadStatus)
        }

        override fun describeContents(): Int {
            // 0 because the item holds no file descriptors.
            return 0
        }

        /**
         * The companion is named CREATOR because Parcelable lookup requires a static field with
         * that name.
         */
        companion object CREATOR : Parcelable.Creator<ImageItem> {
            override fun createFromParcel(parcel: Parcel): ImageItem {
                return ImageItem(parcel)
            }

            override fun newArray(size: Int): Array<ImageItem?> {
                return arrayOfNulls(size)
            }
        }
    }


}
