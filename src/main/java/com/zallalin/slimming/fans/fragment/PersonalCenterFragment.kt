/*
 * A profile screen fragment that shows the signed-in user's nickname, avatar, energy and target
 * state, sends each row tap to another screen, and handles logout, nickname changes and avatar
 * replacement through an MVP presenter. On resume it asks the presenter for the profile and the
 * version status, and the presenter's callbacks fill the views. Changing the avatar is a chain of
 * steps: the action sheet asks for permissions through the host ZmssMainActivity, then openCamera
 * or selectFromAlbum starts a capture or a picker, and the result goes to cropPhoto. The crop
 * result goes to updateImg for a multipart upload, and upLoadPicture then reloads the profile. The
 * fields outputImage, cropFile, imagePath and customProgressDialog carry state between these
 * steps, so each step depends on the one before it having run.
 */
package com.zallalin.slimming.fans.fragment

import android.Manifest
import android.annotation.TargetApi
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import android.view.Display
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView

import androidx.core.content.FileProvider

import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.JsonObject
import com.gyf.barlibrary.ImmersionBar
import com.miteria.common.baseUI.BaseMVPFragment
import com.brasanix.tools.other.ToolsToast
import com.brasanix.tools.sp.ToolSpUtils
import com.zallalin.slimming.R
import com.zallalin.slimming.album.PickerActivity
import com.zallalin.slimming.album.entity.Media
import com.zallalin.slimming.bean.AppUpdateData
import com.zallalin.slimming.bean.PersonageBean
import com.zallalin.slimming.bean.UserNameBean
import com.zallalin.slimming.dialog.ModificationHeadDialog
import com.zallalin.slimming.fans.activity.AboutActivity
import com.zallalin.slimming.fans.activity.InvitePosterActivity
import com.zallalin.slimming.fans.activity.ZmssMainActivity
import com.zallalin.slimming.fans.mvp.model.PersonalModel
import com.zallalin.slimming.fans.mvp.presenter.PersonalPresenter
import com.zallalin.slimming.fans.mvp.view.PersonalView
import com.zallalin.slimming.fans.utils.ClipBoardUtil
import com.zallalin.slimming.fans.utils.JGDialogToast
import com.zallalin.slimming.fans.utils.OnToolClickListener
import com.zallalin.slimming.h5.MyWebActivity
import com.zallalin.slimming.fans.activity.BaseUrlActivity
import com.zallalin.slimming.login.value.H5AddressValues
import com.zallalin.slimming.network.dialog.CustomProgressDialog
import com.zallalin.slimming.utils.CacheValues
import com.zallalin.slimming.utils.Constants
import com.zallalin.slimming.utils.TargetPermissionUtils
import com.zallalin.slimming.utils.ToastUtils
import com.zallalin.slimming.utils.loadUrl
import com.zallalin.slimming.utils.startZmtActivity

import java.io.File
import java.io.IOException

import kotlinx.android.synthetic.main.fragment_my_center_layout.*

import me.kareluo.imaging.IMGEditActivity

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class PersonalCenterFragment : BaseMVPFragment<PersonalModel, PersonalView, PersonalPresenter>(), PersonalView {

    /**
     * Request codes that onActivityResult compares to tell which started activity has returned;
     * openCamera uses TAKE_PHOTO and cropPhoto uses PICTURE_CUT.
     */
    val TAKE_PHOTO = 1
    val CHOOSE_PHOTO = 4
    val PICTURE_CUT = 3

    private var outLoginDialog: Dialog? = null
    /**
     * Path of the image picked in the gallery picker, set from the picker result just before
     * cropping.
     */
    private var imagePath: String? = null


    override fun getLayoutUI(): Int = R.layout.fragment_my_center_layout

    override fun prepareData() {}

    /**
     * The profile and version are reloaded on every resume, but only after the view is initiated,
     * because the callbacks write straight into views; both calls get an empty params map.
     */
    override fun onResume() {
        super.onResume()
        if (isViewInitiated) {
            val params = mutableMapOf<String, Any>()
            mPresenter?.getPersonageInfo(params)
            mPresenter?.getCurrVersion(params)
        }
    }

    override fun initView() {
        // The status bar spacer takes the system status bar height, so content sits below the
        // transparent bar set up in setUserVisibleHint.
        statusBar.layoutParams.height = ImmersionBar.getStatusBarHeight(requireActivity())
        setOnClickListener()
        initDialog()
    }

    /**
     * The nickname dialog is built once per view setup; its confirm callback sends the typed name
     * under "nickName", and the result comes back in amendUserName.
     */
    private fun initDialog() {
        modificationHeadDialog = ModificationHeadDialog(requireContext())
        modificationHeadDialog!!.setConfirmOnClick(object : ModificationHeadDialog.ConfirmOnClickListener {
            override fun onClickList(name: String) {
                val params = mutableMapOf<String, Any>()
                params["nickName"] = name
                mPresenter!!.amendUserName(params)
            }
        })
    }

    /**
     * Every tappable row shares the single clicker listener, which picks the action by view id.
     */
    private fun setOnClickListener() {
        about.setOnClickListener(clicker)
        iv_center_head.setOnClickListener(clicker)//头像
        ll_name.setOnClickListener(clicker)//ll姓名
        layout_setting_store.setOnClickListener(clicker) //设备接入
        center_invite_layout.setOnClickListener(clicker)

        constrain_target_skip.setOnClickListener(clicker) //目标设定
        constrain_scheme_skip.setOnClickListener(clicker)

        tv_out_login.setOnClickListener(clicker)//退出登录
        qualifications_layout.setOnClickListener(clicker)
        constraint_cornfield.setOnClickListener(clicker)
        open_health_layout.setOnClickListener(clicker)
        my_address_layout.setOnClickListener(clicker)
        account_security_Layout.setOnClickListener(clicker)
        blacklist.setOnClickListener(clicker)
        account_privacy_Layout.setOnClickListener(clicker)//隐私协议
        user_service.setOnClickListener(clicker)
    }

    /**
     * The confirm button only sends the logout request and does not dismiss the dialog; the
     * outLogin callback then finishes the host activity. The cancel button only dismisses.
     */
    fun showOutLogin() {
        val builder =
            JGDialogToast.Builder(context)
        builder.setMessage("确定要退出当前账号吗?")
        builder.setPositiveButton("确定",
            DialogInterface.OnClickListener { dialog, which ->
                val params = mutableMapOf<String, Any>()
                mPresenter!!.outLogin(params)
            })

        builder.setNegativeButton("取消",
            DialogInterface.OnClickListener { dialog, which -> dialog.dismiss() })

        outLoginDialog = builder.create()
        outLoginDialog!!.show()
    }

    /**
     * Content or file URI handed to the camera as EXTRA_OUTPUT, so the camera writes the photo
     * into outputImage.
     */
    private var imageUri: Uri? = null
    private var outputUri: Uri? = null
    /**
     * The file the camera writes into; onActivityResult reads it for TAKE_PHOTO, so it must still
     * be set when the result returns.
     */
    var outputImage: File? = null
    /**
     * One listener for both the screen rows and the action-sheet buttons; super.onClick runs
     * before the id switch.
     */
    private val clicker = object : OnToolClickListener() {
        override fun onClick(v: View?) {
            super.onClick(v)
            when (v?.id) {
                R.id.about -> {
                    ARouter.getInstance().build("/center/address/list").withString("isItemClick", "0").navigation()
                }
                R.id.iv_center_head -> {
                    showChoosePic()
                }
                R.id.layout_setting_store -> {
                    ARouter.getInstance().build("/center/smart/equipment").navigation()
                }
                R.id.ll_name -> {
                    // The dialog is filled with the name shown on screen and with avatarUrl from
                    // the last profile load, which is an empty string before any load.
                    modificationHeadDialog!!.setName(tv_user_name.text.toString())
                    modificationHeadDialog!!.setImageData(avatarUrl)
                    modificationHeadDialog!!.show()
                }
                R.id.tv_out_login -> {
                    showOutLogin()
                }
                R.id.center_invite_layout -> {
                    // The record screen opens only when isSetTarget() returns true; otherwise the
                    // tap does nothing here.
                    if (TargetPermissionUtils.isSetTarget()) {
                        ARouter.getInstance().build("/activity/weight/record").navigation()
                    }
                }
                R.id.constrain_target_skip -> {
                    // getPersonageInfo treats targetFlag 1 as "not set", so both the target and
                    // the scheme entries send the user to the health info form first. The initial
                    // value of -1, before any profile load, takes the else branch.
                    if (targetFlag == 1) {
                        ARouter.getInstance().build("/health/fill/info").navigation()
                    } else {
                        ARouter.getInstance().build("/activity/my_target").navigation()
                    }
                }
                R.id.constrain_scheme_skip -> {
                    if (targetFlag == 1) {
                        ARouter.getInstance().build("/health/fill/info").navigation()
                    } else {
                        MyWebActivity.startWebActivity(Constants.H5_MY_SCHEME, "我的专属方案", true)
                    }
                }
                R.id.takePhoto -> {
                    //打开相机
                    (context as ZmssMainActivity).requestPermission(
                        1002,
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.RECORD_AUDIO
                    )
                    dialog?.cancel()
                }
                R.id.choosePhoto -> {
                    //打开相册
                    (context as ZmssMainActivity).requestPermission(
                        1001,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    )
                    dialog?.cancel()
                }
                R.id.cancel -> {
                    dialog?.cancel()
                }
                R.id.qualifications_layout -> {
                    // context!! throws if the fragment is detached when tapped.
                    context!!.startZmtActivity(AboutActivity::class.java).start()
                }
                R.id.constraint_cornfield -> {
                    MyWebActivity.startWebActivity(Constants.H5_WHEAT_FIELD, "麦田")
                }
                R.id.open_health_layout -> {
                    if (TargetPermissionUtils.isSetTarget()) {
                        ARouter.getInstance().build("/activity/day/record").navigation()
                    }
                }
                R.id.account_security_Layout -> {
                    context!!.startZmtActivity(InvitePosterActivity::class.java).start()
                }
                R.id.blacklist -> {
                    // When the "TARGET" mark in shared preferences is set, the health form opens
                    // with type=extra; otherwise it opens without extras.
                    if (ToolSpUtils.getMark("TARGET")) {
                        ARouter.getInstance().build("/health/fill/info").withString("type", "extra").navigation()
                    } else {
                        ARouter.getInstance().build("/health/fill/info").navigation()
                    }
                }
                R.id.my_address_layout -> {
                    MyWebActivity.startWebActivity(Constants.H5_CONVERSION, "我的礼品")
                }

                R.id.account_privacy_Layout -> {
                    context!!.startZmtActivity(BaseUrlActivity::class.java).addParam("url", H5AddressValues.USER_PRIVACY).start()
                }
                R.id.user_service -> {
                    // Copies a fixed customer-service contact to the clipboard and confirms with a
                    // toast.
                    ClipBoardUtil.copy("13800000000")
                    ToastUtils.show("复制客服微信号成功")
                }
            }
        }
    }

    /**
     * 图片选择对话框
     */
    private fun showChoosePic() {
        // The action sheet is inflated only once and then reused; its three buttons feed into
        // clicker, which is why their ids appear in its switch.
        if (dialog == null) {
            dialog = Dialog(requireContext(), R.style.ActionSheetDialogStyle)
            val inflater = LayoutInflater.from(requireContext())
            val v = inflater.inflate(R.layout.personal_dialog_choose, null)
            val choosePhoto: TextView = v.findViewById(R.id.choosePhoto)
            val takePhoto: TextView = v.findViewById(R.id.takePhoto)
            val cancel: TextView = v.findViewById(R.id.cancel)
            choosePhoto.setOnClickListener(clicker)
            takePhoto.setOnClickListener(clicker)
            cancel.setOnClickListener(clicker)

            // 设置AlertDialog布局
            dialog!!.setContentView(v)

            val dialogWindow: Window = dialog!!.window!!
            dialogWindow.setGravity(Gravity.BOTTOM)
            val windowManager: WindowManager = (context as ZmssMainActivity).windowManager
            val display: Display = windowManager.defaultDisplay
            val lp: WindowManager.LayoutParams = dialog!!.window!!.attributes
            // The sheet is anchored at the bottom and stretched to the full display width.
            lp.width = display.width //设置宽度
            dialog!!.window!!.attributes = lp
        }
        dialog?.show()
    }

    var avatarUrl = ""
    private var targetFlag=-1
    /**
     * Views change only when code is 0; any other code leaves the previous values on screen.
     * targetFlag 2 and 3 show the same "set/obtained" labels, and any other value leaves the
     * labels as they were. The power value is turned into text by joining it to an empty string.
     */
    override fun getPersonageInfo(result: PersonageBean) {
        if (result.code == 0){
            val data=result.data
            tv_user_name.text=data.nickName
            iv_center_head.loadUrl(data.avatarUrl)
            avatarUrl=data.avatarUrl
            tv_energy_num.text=""+data.power
            targetFlag=data.targetFlag
            when(targetFlag){
                1->{//未设定
                    tv_setting.text="未设定"
                    tv_get.text="未获取"
                }
                2->{
                    tv_setting.text="已设定"
                    tv_get.text="已获取"
                }
                3->{
                    tv_setting.text="已设定"
                    tv_get.text="已获取"
                }
            }

        }

    }

    /**
     * The response body is ignored: the stored login user is cleared, the phone login route opens,
     * and the host activity finishes so Back cannot return to this screen.
     */
    override fun outLogin(result: JsonObject) {
        ToolSpUtils.clearLoginUser()
        ARouter.getInstance().build("/login/phone").navigation()
        activity?.finish()
    }

    /**
     * On success the dialog closes and the profile is reloaded so the new name shows. On failure
     * the dialog stays open with the server message shown as its hint.
     */
    override fun amendUserName(result: UserNameBean) {
        if (result.code==0){
            modificationHeadDialog!!.dismiss()
            val params = mutableMapOf<String, Any>()
            mPresenter?.getPersonageInfo(params)
        }else{
            modificationHeadDialog!!.setHint(result.message)
        }
    }
    var customProgressDialog: CustomProgressDialog? = null
    /**
     * Closes the progress dialog opened by updateImg, so the !! throws if no upload was started.
     * The result code is not checked; the profile is always reloaded so the new avatar shows.
     */
    override fun upLoadPicture(result: UserNameBean) {
        customProgressDialog!!.dismiss()
        var data=result.data
        Log.i("dataSuccess",data)
        val params = mutableMapOf<String, Any>()
        mPresenter?.getPersonageInfo(params)
    }

    var dialog: Dialog? = null
    var modificationHeadDialog: ModificationHeadDialog? =null
    /**
     * Makes sure the directory at CacheValues.filepath exists, then prepares an empty file named
     * <millis>_output_image.jpg, deleting any older file with the same name first. An IOException
     * is only printed, and the camera is still launched.
     */
    internal fun openCamera() {
        //创建File对象用于存储拍照后的图片
            val outputImage = File(CacheValues.filepath)
            if (!outputImage.exists()) {
                outputImage.mkdirs()
            }

        val nameImage=File(CacheValues.filepath,System.currentTimeMillis().toString() + "_output_image.jpg")

        this.outputImage=nameImage

        try {
            if (this.outputImage!!.exists()) {
                this.outputImage!!.delete()
            }
            this.outputImage!!.createNewFile()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageUri = FileProvider.getUriForFile(requireContext(), "com.zallalin.slimming.fileProvider", this.outputImage!!)
        } else {
            imageUri = Uri.fromFile(this.outputImage)
        }
        //启动相机程序
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
        (context as ZmssMainActivity).startActivityForResult(intent, TAKE_PHOTO)
    }
    var cropFile: File? = null
    /**
     * The picker is asked for one item under mode 100 with a size cap, and is started from the
     * host activity with request code 200.
     */
    internal fun selectFromAlbum() {
        val intent = Intent(context, PickerActivity::class.java)
        intent.putExtra("select_mode", 100)
        intent.putExtra("max_select_size", 188743680L)
        intent.putExtra("max_select_count", 1)
        (context as ZmssMainActivity).startActivityForResult(intent, 200)
    }
    /**
     * Two separate checks run here. The first handles RESULT_OK for camera, choose and crop. The
     * second handles the picker, which reports success with its own result code instead of
     * RESULT_OK.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK){ //修改图片相关代码
            if (requestCode == TAKE_PHOTO){
                // The camera writes into outputImage rather than returning data, so the file is
                // sent to the editor without reading the intent.
                cropPhoto(outputImage!!)
            } else if (requestCode == CHOOSE_PHOTO) {
                //判断手机系统版本号
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){ //4.4及以上系统直接处理图片
                    handleImageOnKitKat(data!!)
                } else {
                    handleImageBeforeKitKat(data!!)
                }
            } else if(requestCode == PICTURE_CUT){
               // The editor has saved its output to cropFile's path, and that file is what gets
               // uploaded.
               updateImg(cropFile?.path!!)
            }
        }

        if (requestCode == 200 && resultCode == 19901026) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { //4.4及以上系统直接处理图片
                handleImageOnKitKat(data!!)
            } else {
                handleImageBeforeKitKat(data!!)
            }
        }
    }
       /**
        * Each crop target gets a fresh name of the form <millis>.jpg in the cache directory. The
        * editor is started from the fragment itself, so the PICTURE_CUT result comes back to this
        * fragment's onActivityResult.
        */
       private fun cropPhoto(image: File) {
           cropFile = File(CacheValues.filepath,System.currentTimeMillis().toString() + ".jpg")
        var b: Boolean? =cropFile?.parentFile?.exists()
        if (!b!!) {
            cropFile?.parentFile?.mkdirs()
        }
        try {
            val intent= Intent(requireActivity(),IMGEditActivity::class.java)
            intent.putExtra("IMAGE_URI",image.path)
            intent.putExtra("IMAGE_SAVE_PATH",cropFile!!.path)
            startActivityForResult(intent, PICTURE_CUT)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reads the "_data" column of the first row for the URI. A null URI makes uri!! throw, the
     * catch absorbs it, and null is returned. A null or empty cursor also returns null, and the
     * cursor is always closed in finally.
     */
    fun queryAbsolutePath(context: Context, uri: Uri?): String? {
        val projection = arrayOf("_data")
        var cursor: Cursor? = null
        try {
            cursor = context.contentResolver.query(uri!!, projection, null, null, null)
            if (cursor != null && cursor.moveToFirst()) {
                val index = cursor.getColumnIndexOrThrow("_data")
                return cursor.getString(index)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        } finally {
            cursor?.close()
        }
        return null
    }

   /**
    * Takes the first Media in the "select_result" list returned by the picker and sends its file
    * to cropPhoto; the list must hold at least one item or [0] throws.
    */
   @TargetApi(Build.VERSION_CODES.KITKAT) private fun handleImageOnKitKat(data: Intent){
       imagePath = data.getParcelableArrayListExtra<Media>("select_result")!![0].path
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FileProvider.getUriForFile(requireContext(), "com.zallalin.slimming.fileProvider", File(imagePath))
        } else {
            Uri.fromFile(File(imagePath))
        }
        cropPhoto(File(imagePath)) //得到文件 去裁剪
    }

    /**
     * Same steps as the KitKat path: the first selected item's path is stored in imagePath and
     * cropped.
     */
    private fun handleImageBeforeKitKat(data: Intent){
        imagePath = data.getParcelableArrayListExtra<Media>("select_result")!![0].path
        Uri.fromFile(File(imagePath))
        cropPhoto(File(imagePath))
    }

    // 上傳文件代碼
    private fun updateImg(path: String ) {
        // An empty path shows a retry toast and stops before the progress dialog is created.
        if (TextUtils.isEmpty(path)) {
            ToolsToast.toast("上传失败请重试！")
            return
        }
         customProgressDialog = CustomProgressDialog.Builder(context)
            .setTheme(R.style.ProgressDialogStyle)
            .build()
        customProgressDialog!!.show()
        val file = File(path)
        // The upload is a single multipart part named "file", with the file's own name and the
        // type image/jpg; upLoadPicture closes the progress dialog when the presenter answers.
        val requestFile = RequestBody.create(MediaType.parse("image/jpg"), file)
        val body:MultipartBody.Part  = MultipartBody.Part.createFormData("file", file.getName(), requestFile)
        mPresenter!!.upLoadPicture(body)
    }

    /**
     * Each time the fragment becomes visible after its view exists, it applies a transparent
     * status bar with dark icons and checks the version again.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (userVisibleHint && isViewInitiated) {
            ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).init()
            mPresenter?.getCurrVersion(mutableMapOf())
        }
    }

    override fun appVersionCheck(result: AppUpdateData) {
        // haveVersion is a string, and only "1" counts as a newer version; that shows the hint,
        // and anything else hides it.
        val haveVersion = result.data.haveVersion == "1"
        if (haveVersion) {
            tv_version_hint.visibility = View.VISIBLE
        }else{
            tv_version_hint.visibility = View.GONE
        }
    }
}
