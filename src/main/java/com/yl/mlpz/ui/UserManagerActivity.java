/*
 * Lets a logged-in user view and edit their profile: nickname, sex, birthday, email, address,
 * set-top-box id and avatar. initData fills the views from AppContext, and each row opens a picker
 * or an input screen that writes back into its TextView. Nothing is sent until the confirm menu
 * item runs editUserInfo, which checks the required fields, posts them and copies them into
 * AppContext on success. The avatar takes its own chain through onActivityResult: pick or shoot
 * (request 2 or 1), then crop (request 0), then upload. The uri, path and file fields carry state
 * from one step of that chain to the next.
 */
package com.yl.mlpz.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yl.mlpz.AppContext;
import com.yl.mlpz.R;
import com.yl.mlpz.api.HttpResultCode;
import com.yl.mlpz.api.JsonUtils;
import com.yl.mlpz.base.BaseActivity;
import com.yl.mlpz.bean.StbidBean;
import com.yl.mlpz.bean.User;
import com.yl.mlpz.newapi.OKHttpApi;
import com.yl.mlpz.newapi.OkHttpHandler;
import com.yl.mlpz.util.DialogHelp;
import com.yl.mlpz.util.FileUtil;
import com.yl.mlpz.util.ImageUtils;
import com.yl.mlpz.util.StringUtils;
import com.yl.mlpz.util.UIHelper;
import com.yl.mlpz.widget.datepicker.AddressPicker;
import com.yl.mlpz.widget.datepicker.AssetsUtils;
import com.yl.mlpz.widget.datepicker.DatePicker;
import com.yl.mlpz.widget.datepicker.OptionPicker;
import com.yl.mlpz.widget.datepicker.SexPicker;
import com.yl.mlpz.widget.datepicker.bean.Province;

import java.io.File;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class UserManagerActivity extends BaseActivity{
	
	/**
	 * These fields are package-private because the generated injector in this package assigns them
	 * directly; they are null until injection runs and again after reset.
	 */
	@InjectView(R.id.rl_user_icon)
	RelativeLayout mUserImage;
	@InjectView(R.id.rl_user_nc)
	RelativeLayout mNickName;
	@InjectView(R.id.rl_user_xb)
	RelativeLayout mSex;
	@InjectView(R.id.rl_user_sr)
	RelativeLayout mBirthday;
	@InjectView(R.id.rl_user_yx)
	RelativeLayout mEmail;
	@InjectView(R.id.rl_user_dz)
	RelativeLayout mAddress;
	@InjectView(R.id.rl_user_stbid)
	RelativeLayout mUserStbid;
	
	@InjectView(R.id.iv_user_icon)
	ImageView mImageUserIcon;
    @InjectView(R.id.tv_user_nc)
    TextView mTextNickName;
    @InjectView(R.id.tv_user_xb)
    TextView mTextSex;
    @InjectView(R.id.tv_user_sr)
    TextView mTextBirthday;
    @InjectView(R.id.tv_user_yx)
    TextView mTextEmail;
    @InjectView(R.id.tv_user_dz)
    TextView mTextAddress;
    @InjectView(R.id.tv_user_stbid)
    TextView mTextStbid;
    @InjectView(R.id.tv_user_region)
    TextView mTextRigion;
    @InjectView(R.id.rl_updatePwd)
    RelativeLayout mTextUpdatePwd;
    
    /**
     * Kept apart from the codes 0, 1 and 2 that onActivityResult uses for crop, camera and
     * gallery, so one switch can tell every result apart.
     */
    public final static int NICKNAME_REQUEST_CODE = 800;
    public final static int EMAIL_REQUEST_CODE = 801;
    public final static int USER_STBID_REQUEST_CODE = 802;
    public final static int USER_ADDRESS_REQUEST_CODE = 803;
    
    /**
     * Computed once when the class loads; getUploadTempFile creates the directory on demand before
     * writing a crop file into it.
     */
    private final static String FILE_SAVEPATH = Environment.getExternalStorageDirectory().getAbsolutePath()+"/mlpz/portrait/";
    private Context mContext;
    /**
     * Set by startTakePhoto before the camera starts, because the result for request 1 is cropped
     * from this uri, not from the returned intent.
     */
    private Uri origUri;
    /**
     * cropUri, portraitFile and portraitPath are filled by getUploadTempFile while the crop intent
     * is built, then read by uploadNewPhoto when request 0 returns.
     */
    private Uri cropUri;
    private File portraitFile;
    private Bitmap portraitBitmap;
    private String portraitPath;
    
    /**
     * Must match the item positions in R.array.choose_picture: goToSelectPicture maps position 0
     * to the gallery and 1 to the camera.
     */
    public static final int ACTION_TYPE_ALBUM  = 0;
    /**
     * Edge length in pixels of the square crop output, sent as both outputX and outputY.
     */
    private static final int CROP = 200;
    public static final int ACTION_TYPE_PHOTO  = 1;
    private String theLarge;
    @Override
	protected boolean hasBackButton() {
		return true;
	}

	@Override
	protected int getActionBarTitle() {
		return R.string.user_manager;
	}

    @Override
	protected void init(Bundle savedInstanceState) {
		super.init(savedInstanceState);
		// Kept so editUserHandler, a field built with the instance, can show toasts with this
		// activity as context.
		mContext = this;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void initView() {
		// Only the avatar row reaches onClick(View); the listener set on mNickName here is
		// replaced further down, since a view holds a single click listener.
		mUserImage.setOnClickListener(this);
        mNickName.setOnClickListener(this);
        mBirthday.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onYearMonthDayPicker(v);
			}

        });
        mSex.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onSexPicker(v);
			}
        });
        //点击地址弹出选择
        mAddress.setOnClickListener(new OnClickListener() {
        	@Override
        	public void onClick(View v) {
        		// One click starts both the address picker and the text-input screen; the input
        		// screen receives the address as it was shown before any pick.
        		onAddress2Picker(v);
        		String address = StringUtils.getString(mTextAddress.getText().toString());
				redirectToInputText(USER_ADDRESS_REQUEST_CODE, "地址", address);
        	}
        });
        
        
        mEmail.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Unlike nickname and set-top-box id, the email input screen always opens empty
				// rather than with the current text.
				redirectToInputText(EMAIL_REQUEST_CODE, "用户邮箱","");
			}
        });
        mNickName.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String name = StringUtils.getString(mTextNickName.getText().toString());
				redirectToInputText(NICKNAME_REQUEST_CODE, "用户昵称",name);
			}
        });
        mUserStbid.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String stbid = StringUtils.getString(mTextStbid.getText().toString());
				stbidInputText(USER_STBID_REQUEST_CODE, "机顶盒序列号",stbid);
			}
        });
        mTextUpdatePwd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				jumpPwdUpdateView();
			}
        });
	}
	
	/**
	 * The input screen receives the title, code and starting text as extras; its answer returns to
	 * onActivityResult under the same requestCode as the string extra TEXT_RETURN_TITLE.
	 */
	private void redirectToInputText(int requestCode,String title,String content) {
		Intent intent = new Intent(this, InputTextActivity.class);
		intent.putExtra("REQUEST_NAME", title);
		intent.putExtra("REQUEST_CODE", requestCode);
		intent.putExtra("CONTENT_INPUT", content);
		startActivityForResult(intent, requestCode);
	}
	
	/**
	 * Same extras as redirectToInputText, but InputStbidActivity returns a serialized StbidBean
	 * under TEXT_RETURN_TITLE instead of a string.
	 */
	private void stbidInputText(int requestCode,String title,String content) {
		Intent intent = new Intent(this, InputStbidActivity.class);
		intent.putExtra("REQUEST_NAME", title);
		intent.putExtra("REQUEST_CODE", requestCode);
		intent.putExtra("CONTENT_INPUT", content);
		startActivityForResult(intent, requestCode);
	}
	
	private void jumpPwdUpdateView() {
		Intent intent = new Intent(this, UpdatePwdActivity.class);
		startActivity(intent);
	}
	
	/**
	 * Only the TextView changes; the choice reaches the server and AppContext only when the
	 * confirm menu item runs editUserInfo.
	 */
	public void onSexPicker(View view) {
		SexPicker picker = new SexPicker(this);
        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(String option) {
            	mTextSex.setText(option);
            }
        });
        picker.show();
    }
	
	public void onYearMonthDayPicker(View view) {
        // Calendar.MONTH counts from 0, so January gives 0 and is passed to the picker as 1.
        Calendar cal = Calendar.getInstance();//获取当前日期 
		int year=cal.get(Calendar.YEAR);//获取年份
		int month=cal.get(Calendar.MONTH);//获取月份
		int day=cal.get(Calendar.DATE);//获取日 
        DatePicker picker = new DatePicker(this);
        // Birthdays can be picked only from the last 50 years: with current year Y the range is
        // Y-50 to Y, starting on today's date.
        picker.setRange(year-50, year);
        picker.setSelectedItem(year, month+1, day);
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
            	// The date is joined with dashes from the picker's strings, and this text is what
            	// editUserInfo later sends as the birthday.
            	mTextBirthday.setText(year + "-" + month + "-" + day);
            }
        });
        picker.show();
    }
    
    /**
     * Reads and parses city.json from assets on every call; the TypeToken keeps the list's element
     * type so Gson builds Province objects. Any failure, such as a missing asset or bad JSON, is
     * caught and logged, and then no picker appears.
     */
    public void onAddress2Picker(View view){
    	try{
	    	Gson gson = new Gson();
            List<Province> data = new ArrayList<Province>();
            String json = AssetsUtils.readText(this, "city.json");
            Type type = new TypeToken<ArrayList<Province>>() {}.getType();
            List<Province> list = gson.fromJson(json, type);
            data.addAll(list);
            AddressPicker picker = new AddressPicker(this, data);
            picker.setOnAddressPickListener(new AddressPicker.OnAddressPickListener() {
                @Override
                public void onAddressPicked(String province, String city, String county) {
                	mTextAddress.setText(province + city + county);
                }
            });
			picker.show();
	    	}catch(Exception e){
        	e.printStackTrace();
        }
	}
    
    /**
     * Called from initData. When no one is logged in it opens the login screen and leaves every
     * view unchanged.
     */
    public void initLoginInfo(){
    	AppContext ac = AppContext.getInstance();
    	boolean isLogin = ac.isLogin();
    	if(isLogin){
    		User loginUser = AppContext.getInstance().getLoginUser();
    		// A user with id 0 is treated like no user, so the profile views keep their layout
    		// defaults.
    		if(loginUser !=null && loginUser.getId() != 0){
	    		mTextNickName.setText(loginUser.getUserName());
	    		mTextSex.setText(loginUser.getSex());
	    		String faceUrl = loginUser.getFaceUrl();
	    		if (!StringUtils.isEmpty(faceUrl)) {
	    			// The image loads only for a non-empty URL; otherwise the layout's default
	    			// icon stays.
	    			getImageLoader().load(faceUrl).crossFade().dontAnimate().into(mImageUserIcon);
	    		}
	    		mTextEmail.setText(loginUser.getEmail());
	    		mTextAddress.setText(loginUser.getAddress());
	    		mTextBirthday.setText(loginUser.getBirthday());
    		}
    		// The set-top-box id and region are shown even when the user check above fails, as
    		// long as the stored bean has an id.
    		StbidBean bean = AppContext.getInstance().getStbidBean();
    		if(bean !=null && bean.getStbid() != null){
    			mTextStbid.setText(bean.getStbid());
    			mTextRigion.setText(bean.getArea_name());
    		}
    	}else{
    		UIHelper.showLoginActivity(this);
    	}
    }
	
    @Override
	public void initData() {
		initLoginInfo();
	}
    
	@Override
	public void onClick(View v) {
		// Only the avatar row is routed here; the other rows have their own anonymous listeners.
		switch(v.getId()){
		case R.id.rl_user_icon:
			showClickAvatar();
			break;
		}
	}
	
	public void showClickAvatar(){
		handleSelectPicture();
	}
	
	private void handleSelectPicture(){
		// The dialog's click position goes straight to goToSelectPicture, so the order of the
		// string array decides which action runs.
		DialogHelp.getSelectDialog(this, "选择图片", getResources().getStringArray(R.array.choose_picture),new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int position) {
				goToSelectPicture(position);
			}
		}).show();
	}

	private void goToSelectPicture(int position) {
		switch (position) {
		case ACTION_TYPE_ALBUM:
			startImagePick();
			break;
		case ACTION_TYPE_PHOTO:
			startTakePhoto();
			break;
		default:
			break;
		}
	}	
	
	/**
	 * 选择图片
	 */
	private void startImagePick() {
		// Before KitKat a GET_CONTENT chooser is used, and from KitKat on an ACTION_PICK on the
		// media store. Both report under request code 2, whose result data uri is cropped.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {    
	        Intent intent=new Intent();    
	        /* 开启Pictures画面Type设定为image */    
	        intent.setType("image/*");    
	        /* 使用Intent.ACTION_GET_CONTENT这个Action */    
	        intent.setAction(Intent.ACTION_GET_CONTENT);     
	        /* 取得相片后返回本画面 */    
	        startActivityForResult(Intent.createChooser(intent, "选择图片"), 2);    
	    } else{
	        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);    
	        intent.setType("image/*");    
	        startActivityForResult(Intent.createChooser(intent, "选择图片"), 2);    
	    } 
	}
	
	/**
	 * 拍摄图片
	 */
	private void startTakePhoto() {
		// 使用intent调用系统提供的相机功能，使用MediaStore.ACTION_IMAGE_CAPTURE action
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// Stays empty when external storage isn't mounted, and the empty check below then stops
		// before the camera starts.
		String savePath = "";
		// 判断sd卡是否存在
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		if (sdCardExist) {
			savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/mlpz/Camera/";
			File saveDir = new File(savePath);
			if (!saveDir.exists()) {
				saveDir.mkdirs();
			}
		}
		// 没有挂载SD卡，无法保存文件
		if (StringUtils.isEmpty(savePath)) {
			UIHelper.showToast(this, "无法保存照片，请检查SD卡是否挂载");
			return;
		}
		// A 14-digit stamp such as yyyyMMddHHmmss gives names like osc_<stamp>.jpg in the
		// mlpz/Camera directory.
		String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss")
				.format(new Date());
		String fileName = "osc_" + timeStamp + ".jpg";// 照片命名
		File out = new File(savePath, fileName);
		Uri uri = Uri.fromFile(out);
		origUri=uri;
		theLarge = savePath + fileName;// 该照片的绝对路径
		// The camera writes the full picture to this file uri; when request 1 returns, origUri
		// points to that file.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		startActivityForResult(intent, 1);
	}
	
	/**
	 * Builds the crop destination and stores it in portraitPath, portraitFile and cropUri for
	 * uploadNewPhoto. It returns null, after a toast, when storage isn't mounted.
	 */
	private Uri getUploadTempFile(Uri uri){
		String thePath="";
		String ext = "jpg";
		String cropFileName = "";
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			File savedir = new File(FILE_SAVEPATH);
			if (!savedir.exists()) {
				savedir.mkdirs();
			}
		} else {
			UIHelper.showToast(this, "无法保存照片，请检查SD卡是否挂载");
			return null;
		}
		String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
		
		// The non-standard lookup is tried first; an empty result means a standard content uri,
		// which is resolved through ImageUtils.getAbsoluteImagePath.
		thePath = ImageUtils.getAbsolutePathFromNoStandardUri(uri);
		//如果是标准Uri
		if (StringUtils.isEmpty(thePath)) {
			thePath = ImageUtils.getAbsoluteImagePath(this, uri);
		}
		ext = FileUtil.getFileFormat(thePath);
		// Keeps the source's extension and falls back to jpg when none is found, giving names like
		// mlpz_crop_<stamp>.jpg.
		ext = StringUtils.isEmpty(ext) ? "jpg" : ext;
		// 照片命名
		cropFileName = "mlpz_crop_" + timeStamp + "." + ext;
		// 裁剪头像的绝对路径
		portraitPath = FILE_SAVEPATH + cropFileName;
		portraitFile = new File(portraitPath);
		cropUri = Uri.fromFile(portraitFile);
		return this.cropUri;
	}
	
	/**
	 * 裁剪图片
	 */
	private void startActionCrop(Uri data) {
		// getUploadTempFile runs while this intent is built, so the crop target fields are set
		// before result 0 can arrive. The extras ask for a 1:1 frame scaled to CROP by CROP
		// pixels.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(data, "image/*");// data是待裁剪图片的Uri
		intent.putExtra("output", getUploadTempFile(data));
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);// 裁剪框比例
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", CROP);// 输出图片大小
		intent.putExtra("outputY", CROP);
		intent.putExtra("scale", true);
		intent.putExtra("scaleUpIfNeeded",true);
		startActivityForResult(intent, 0);
	}

    @Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are ignored for every request code.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 0:
				this.uploadNewPhoto();
				break;
			case 1:
				// The camera result is cropped from origUri, the file set before launch, not from
				// the result intent.
				startActionCrop(origUri);// 拍照后裁剪
				break;
			case 2:
				startActionCrop(data.getData());// 选图后裁剪
				break;
			case NICKNAME_REQUEST_CODE:
				String nickName = data.getStringExtra("TEXT_RETURN_TITLE");
				if(!StringUtils.isEmpty(nickName)){
					mTextNickName.setText(nickName);
				}
				break;
			case EMAIL_REQUEST_CODE:
				String emailStr = data.getStringExtra("TEXT_RETURN_TITLE");
				if(!StringUtils.isEmpty(emailStr)){
					mTextEmail.setText(emailStr);
				}
				break;
			case USER_ADDRESS_REQUEST_CODE:
				String addressStr = data.getStringExtra("TEXT_RETURN_TITLE");
				if(!StringUtils.isEmpty(addressStr)){
					mTextAddress.setText(addressStr);
				}
				break;
			case USER_STBID_REQUEST_CODE:
				// The input screen returns a StbidBean; the id and region each update only when
				// non-empty, so a blank value keeps the old text.
				StbidBean bean  = (StbidBean) data.getSerializableExtra("TEXT_RETURN_TITLE");
				String stbid = bean.getStbid();
				String region = bean.getArea_name();
				if(!StringUtils.isEmpty(stbid)){
					mTextStbid.setText(stbid);
				}
				if(!StringUtils.isEmpty(region)){
					mTextRigion.setText(region);
				}
				break;
			
			}
		}
	}
    
	/**
	 * Runs after the crop returns. It needs portraitPath and portraitFile from getUploadTempFile,
	 * loads a 200 by 200 thumbnail for display and uploads the cropped file itself.
	 */
	private void uploadNewPhoto(){
		showWaitDialog("正在上传头像...");
		
		if (!StringUtils.isEmpty(portraitPath) && this.portraitFile.exists()){
			 portraitBitmap = ImageUtils.loadImgThumbnail(portraitPath, 200, 200);
		}else{
			hideWaitDialog();
			UIHelper.showToast(this, "图像不存在，上传失败");
			return;
		}
		
		if(portraitBitmap != null){
			OKHttpApi.updatePortrait(portraitFile, new OkHttpHandler(){
				@Override
				public void httpSuccess(int statusCode, String responseStr) {
					hideWaitDialog();
					try{
						Map map = JsonUtils.getInstance().getMapByJson(responseStr);
						Double resultCode = (Double) map.get("resultCode");
						Map faceMap = (Map)map.get("resultValue");
						// Only a resultCode of 100007.0 counts as success. The value is read as a
						// Double, so the JSON map must hold numbers as Double; any cast or lookup
						// error falls into the catch.
						if (HttpResultCode.SUCCESS_CODE == resultCode.doubleValue()) {
							String faceUrl = StringUtils.getMapStr(faceMap.get("pic"));
							if(!StringUtils.isEmpty(faceUrl)){
								// The server returns a relative pic path, which is prefixed with
								// OKHttpApi.HTTP_FULL_HOST before it is stored for the logged-in
								// user.
								AppContext.getInstance().saveUserFaceUrl(OKHttpApi.HTTP_FULL_HOST + faceUrl);
								AppContext.showToast("更换用户图像成功");
								// Shows the local thumbnail rather than downloading the uploaded
								// image.
								mImageUserIcon.setImageBitmap(portraitBitmap);
							}
						} else {
							AppContext.showToast("更换用户图像失败");
						}
					}catch(Exception e){
						AppContext.showToast("更换用户图像失败");
					}
				}

				@Override
				public void httpFailure(int statusCode, String responseStr) {
					hideWaitDialog();
					AppContext.showToast("更换用户图像失败");
				}
			});
		} else {
			hideWaitDialog();
			AppContext.showToast("更换用户图像失败");
		}
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_user_manager;
	}

	/**
	 * Shared response handler for editUserInfo. On the success code it copies the views into
	 * AppContext; on an HTTP failure, another code or a parse error it shows one failure toast.
	 */
	private OkHttpHandler editUserHandler = new OkHttpHandler(){
		@Override
		public void httpSuccess(int statusCode, String responseStr) {
			hideWaitDialog();
			try{
				Map map = JsonUtils.getInstance().getMapByJson(responseStr);
				Double resultCode = (Double)map.get("resultCode");
				if(HttpResultCode.SUCCESS_CODE == resultCode.doubleValue()){
					//手机数据更新
					updatePhoneUserInfo();
					AppContext.showToast("修改用户信息成功!");
				}else{
					UIHelper.showToast(mContext, "修改用户信息失败!");
				}
			}catch(Exception e){
				UIHelper.showToast(mContext, "修改用户信息失败!");
			}
		}

		@Override
		public void httpFailure(int statusCode, String responseStr) {
			hideWaitDialog();
			UIHelper.showToast(mContext, "修改用户信息失败!");
		}
	};
	
	/**
	 * Checks nickname, sex, birthday and address in that order and stops at the first empty one
	 * with a toast. Email may be empty and is sent as is.
	 */
	private void editUserInfo() {
		String nickName = mTextNickName.getText().toString();
		String sex = mTextSex.getText().toString();
		String birthday = mTextBirthday.getText().toString();
		String address = mTextAddress.getText().toString();
		String email = mTextEmail.getText().toString();
		String stbidStr = mTextStbid.getText().toString();
		if(StringUtils.isEmpty(nickName)){
			UIHelper.showToast(this, "昵称不能为空!");
		}else if(StringUtils.isEmpty(sex)){
			UIHelper.showToast(this, "性别不能为空!");
		}else if(StringUtils.isEmpty(birthday)){
			UIHelper.showToast(this, "出生年月不能为空!");
		}else if(StringUtils.isEmpty(address)){
			UIHelper.showToast(this, "地址不能为空!");
		}else{
			showWaitDialog("正在修改用户信息......");
			OKHttpApi.saveUserInfo(nickName, sex, birthday, address, email, editUserHandler);
		}
	}

	/**
	 * Reads the views again when the response arrives, so AppContext receives whatever they show
	 * at that moment.
	 */
	private void updatePhoneUserInfo() {
		String nickName = mTextNickName.getText().toString();
		String sex = mTextSex.getText().toString();
		String birthday = mTextBirthday.getText().toString();
		String address = mTextAddress.getText().toString();
		String email = mTextEmail.getText().toString();
		AppContext.getInstance().saveUserExInfo(sex, nickName, email, address, birthday);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()){
		
		case android.R.id.home:
			onBackPressed();
			break;
		case R.id.itme_sure:
			editUserInfo();
			break;
		}
		// Returns true for every item, so no menu selection is passed on to the base class.
		return true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// choice_activity_menu supplies the itme_sure item that onOptionsItemSelected maps to
		// editUserInfo.
		getMenuInflater().inflate(R.menu.choice_activity_menu, menu);
		return true;
	}
}
