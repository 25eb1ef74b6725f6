/*
 * Drives the user-center screen. onCreateView sets up image loading and the refresh animation,
 * requests the user's profile and builds the header and menu list, and onResume requests the
 * profile again. Each request is a TreeMap of parameters passed through RequestSigner.sign to
 * HttpClient.send. The callbacks write the reply into this fragment's package-private fields and
 * views, which MenuAdapter and MenuItemClickListener then read. Tapping the avatar opens a source
 * dialog; the picked image comes back through onActivityResult, is downscaled, rewritten as a PNG
 * to tempImageFile and handed to UploadImageTask.
 */
package com.ixsara.deayouonline.borrowing;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsara.deayouonline.activity.EmailActivationActivity;
import com.ixsara.deayouonline.activity.EmailActivationCompleteActivity;
import com.ixsara.deayouonline.activity.MainActivity;
import com.ixsara.deayouonline.activity.MoreActivity;
import com.ixsara.deayouonline.activity.RealnameCompleteActivity;
import com.ixsara.deayouonline.http.HttpClient;
import com.ixsara.deayouonline.huifu.HuifuAuthenticationActivity;
import com.ixsara.deayouonline.signing.RequestSigner;
import com.ixsara.deayouonline.util.LoadingDialog;
import com.ixsara.deayouonline.util.UserInfoCache;
import de.hdodenhof.circleimageview.CircleImageView;
import com.ixsara.xinjinsuo.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class SettingFragment extends android.support.v4.app.Fragment implements View.OnClickListener {

	/**
	 * onCreateView sets this to a temp_image folder on external storage, and openCamera later
	 * replaces it with the storage root.
	 */
	private String tempDir;

	/**
	 * Set to the decoded, downscaled picture in onActivityResult. It stays null when nothing
	 * usable came back, which stops the upload.
	 */
	private Bitmap avatarBitmap;

	MainActivity activity;

	CircleImageView userIcon;
	int avatarSource;

	/**
	 * MenuAdapter and MenuItemClickListener depend on this order by index: index 0 shows the
	 * balance, index 4 opens the security screen and index 6 runs checkTrustAuth.
	 */
	String[] menuTitles = { "实时财务", "我的投资", "我的借款",
			"我的推广", "安全认证", "推广记录", "汇付资金托管注册", "400-000-0000" };

	int[] menuIcons = { R.drawable.user_center_icon1,
			R.drawable.user_center_icon2, R.drawable.user_center_icon3,
			R.drawable.user_center_icon5, R.drawable.user_center_icon6,
			R.drawable.user_center_icon7, R.drawable.user_center_icon8,R.drawable.phonenum};

	String avatarUrl;
	/**
	 * Kept as the server's string and shown unchanged in the first menu row; it reads "0" until
	 * the first reply arrives.
	 */
	String balance = "0";
	BaseAdapter menuAdapter;
	/**
	 * Created lazily by whichever callback starts first, then shared by both.
	 */
	LoadingDialog loadingDialog;
	ImageView refreshIcon;
	
	ImageView vipIcon;
	ImageView realNameIcon, phoneIcon, emailIcon;
	int payPasswordStatus;
	/**
	 * Every check in this code treats 1 as verified; any other value, including the initial 0,
	 * counts as not verified.
	 */
	int realNameStatus, emailStatus, phoneStatus;
	TextView usernameView;
	TextView realNameView, phoneView, emailView;

	ImageView creditRatingIcon;	
	private ListView listView;
	ImageLoader imageLoader;
	DisplayImageOptions displayOptions;

	private Animation refreshAnimation;

	/**
	 * Cleared when a manual refresh starts, and set again by UserInfoCallback when the request
	 * finishes or fails.
	 */
	boolean refreshFinished;

	private AlertDialog avatarDialog;

	/**
	 * The dialog is built once and reused, and the isShowing check stops a repeated tap from
	 * showing it again while it is open.
	 */
	private void showAvatarDialog() {
		if (avatarDialog == null) {
			avatarDialog = new AlertDialog.Builder(getActivity())
					.setItems(new String[] { "相机", "相册" },
							new AvatarDialogListener(this)).create();

		}

		if (!avatarDialog.isShowing())
			avatarDialog.show();
	}

	final void updateAvatar() {

		// The TreeMap hands the parameters to the signer in sorted key order. The current
		// avatarUrl field is sent as it is, and a successful reply makes AvatarUpdateCallback
		// reload the user info.
		Map<String, String> params = new TreeMap<String, String>();
		params.put("module", "users");
		params.put("q", "update_user_avatar");
		params.put("method", "post");
		params.put("user_id", UserInfoCache.getInstance().getUserId(getActivity()));
		params.put("avatar", avatarUrl);

		HttpClient.send(RequestSigner.sign(params), new AvatarUpdateCallback(
				this));
	}

	final void checkTrustAuth() {

		// Uses the same signed-request pattern as updateAvatar but against the dyp2p module, with
		// TrustCheckCallback handling the reply.
		Map<String, String> params = new TreeMap<String, String>();
		params.put("module", "dyp2p");
		params.put("q", "get_users");
		params.put("method", "get");
		params.put("user_id", UserInfoCache.getInstance().getUserId(getActivity()));

		HttpClient.send(RequestSigner.sign(params), new TrustCheckCallback(
				this));
	}

	/**
	 * Picks a decode sample factor from the width alone and needs options filled by a bounds-only
	 * decode. For example, 1000 pixels wide with size 320 gives round(3.125) = 3, and any width up
	 * to size gives 1.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options,
			int size) {
		int sampleSize = 1;
		// 原始图片的宽度
		int width = options.outWidth;
		if (width > size) {
			sampleSize = Math.round((float) width / (float) size);
		}
		return sampleSize;
	}

	private File tempImageFile;

	/**
	 * Works only when external storage is mounted; otherwise it shows a toast and starts nothing.
	 */
	void openCamera(int code) {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			tempDir = Environment.getExternalStorageDirectory().getPath();
			tempImageFile = new File(tempDir, "temp.jpg");
			// Deleting first makes the camera write into a fresh, empty temp.jpg. If that empty
			// file cannot be created, the camera is not opened.
			tempImageFile.delete();
			// 相机路径
			if (!tempImageFile.exists()) {
				try {
					tempImageFile.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
					Toast.makeText(getActivity(), "照片创建失败!",
							Toast.LENGTH_LONG).show();
					return;
				}
			}
			// EXTRA_OUTPUT makes the camera write the full picture into tempImageFile, so
			// onActivityResult reads the photo from that file and not from the returned intent.
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// 将拍照结果保存至tempImageFile的Uri中
			intent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(tempImageFile));
			activity.startActivityForResult(intent, code);

		} else {
			Toast.makeText(
					getActivity(),
					"sdcard无效或没有插入!", Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * Finds every view the callbacks write to. It also registers this fragment as the click
	 * listener for the avatar, the three verification rows, refresh and the two action-bar
	 * buttons, whose ids onClick switches on.
	 */
	private void initViews(View root) {
		userIcon = (CircleImageView) root.findViewById(R.id.settingfragment_usericon);
		userIcon.setOnClickListener(this);
		
		root.findViewById(R.id.settingframent_realNameAuthentication_layout)
				.setOnClickListener(this);
		root.findViewById(R.id.settingframent_phoneAuthentication_layout)
				.setOnClickListener(this);
		root.findViewById(R.id.settingframent_emailAuthentication_layout)
				.setOnClickListener(this);

		refreshIcon = (ImageView) root.findViewById(R.id.setting_refresh);
		refreshIcon.setOnClickListener(this);

		root.findViewById(R.id.setting_actionbar_menu).setOnClickListener(this);
		root.findViewById(R.id.setting_actionbar_more).setOnClickListener(this);
		listView = (ListView) root.findViewById(R.id.setting_listview);

		// Zero height together with a null divider removes the separators between menu rows.
		listView.setDividerHeight(0);
		
		listView.setDivider(null);
		vipIcon = (ImageView) root.findViewById(R.id.settingfragment_vip);
		realNameIcon = (ImageView) root
				.findViewById(R.id.settingframent_realNameAuthentication_icon);
		creditRatingIcon = (ImageView) root.findViewById(R.id.settingfragment_creditRating);
		phoneIcon = (ImageView) root
				.findViewById(R.id.settingframent_phoneAuthentication_icon);
		emailIcon = (ImageView) root
				.findViewById(R.id.settingframent_emailAuthentication_icon);
		usernameView = (TextView) root.findViewById(R.id.settingfragment_username);
		realNameView = (TextView) root
				.findViewById(R.id.settingframent_realNameAuthentication);
		phoneView = (TextView) root
				.findViewById(R.id.settingframent_phoneAuthentication);
		emailView = (TextView) root
				.findViewById(R.id.settingframent_emailAuthentication);

		// The list gets its click listener and adapter last, after all header views are found.
		listView.setOnItemClickListener(new MenuItemClickListener(this));
		menuAdapter = new MenuAdapter(this);
		listView.setAdapter(menuAdapter);
		
	}

	/**
	 * Opens the system image picker on the external media store, and the chosen item's content Uri
	 * arrives in the result intent.
	 */
	void openGallery(int code) {
		Intent intent = new Intent(Intent.ACTION_PICK,
				android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		activity.startActivityForResult(intent, code);// 打开图库
	}

	/**
	 * showLoading only decides whether the loading dialog appears. onResume and the reload after
	 * an avatar change pass false, while first creation and the refresh button pass true.
	 */
	void loadUserInfo(boolean showLoading) {

		Map<String, String> params = new TreeMap<String, String>();
		params.put("module", "users");
		params.put("q", "mobile_get_user_result");
		params.put("method", "get");
		params.put("user_id", UserInfoCache.getInstance().getUserId(getActivity()));

		HttpClient.send(RequestSigner.sign(params), new UserInfoCallback(this,
				showLoading));
	}

	@Override
	public void onResume() {
		// Reloads every time the screen returns, so statuses changed on other screens show up.
		loadUserInfo(false);
		super.onResume();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Any loading, empty-URL or failed avatar load shows the same default_2 placeholder, and
		// loaded images are cached in memory and on disk.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_2)
				.showImageForEmptyUri(R.drawable.default_2)
				.showImageOnFail(R.drawable.default_2)
				.cacheInMemory(true).cacheOnDisk(true).build();
		tempDir = Environment.getExternalStorageDirectory().getPath()
				+ "/temp_image";
		// mkdirs does nothing when the folder already exists, and a failure is not checked here.
		new File(tempDir).mkdirs();

		refreshAnimation = AnimationUtils.loadAnimation(getActivity(),
				R.anim.refresh_btn);

		refreshAnimation.setAnimationListener(new RefreshAnimationListener(
				this));

		// The cast throws ClassCastException unless the host is MainActivity, which the menu
		// toggle and every startActivity call here rely on.
		activity = (MainActivity) getActivity();
		imageLoader = ImageLoader.getInstance();
		ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(getActivity());
		imageLoader.init(config);

		final ViewGroup root = (ViewGroup) inflater.inflate(
				R.layout.setting_fragment, null);

		// The request is sent before initViews runs. Its callback writes into the views found
		// there, so they must be assigned by the time the reply is handled.
		loadUserInfo(true);
		initViews(root);

		return root;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Without an earlier openCamera call, the file defaults to img.jpg in tempDir.
		if (tempImageFile == null)
			tempImageFile = new File(tempDir, "img.jpg");
		// Reset so a bitmap from an earlier result cannot trigger another upload.
		avatarBitmap = null;
		// requestCode 1 为拍照，3 为从相册选择
		if (requestCode == 1 && resultCode == activity.RESULT_OK) {
			if (tempImageFile != null && tempImageFile.exists()) {
				BitmapFactory.Options opts = new BitmapFactory.Options();
				// The first pass reads only the dimensions into opts, so the sample size is chosen
				// before any pixels are decoded.
				opts.inJustDecodeBounds = true;

				BitmapFactory.decodeFile(tempImageFile.getPath(), opts);
				// Camera photos are reduced toward 320 pixels wide; a 2000-pixel-wide photo gives
				// round(6.25) = 6.
				opts.inSampleSize = calculateInSampleSize(opts, 320);

				opts.inJustDecodeBounds = false;
				avatarBitmap = BitmapFactory.decodeFile(tempImageFile.getPath(),
						opts);
				try {
					FileOutputStream out;
					// The downscaled bitmap overwrites the camera's file as a PNG, so the upload
					// sends the smaller image.
					out = new FileOutputStream(tempImageFile);

					if (avatarBitmap != null && avatarBitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
						out.flush();
						out.close();
					}
				} catch (FileNotFoundException e) {

					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} else if (requestCode == 3 && resultCode == activity.RESULT_OK) {
			try {
				// The media store is asked for the file path behind the picked Uri, and when no
				// cursor comes back the Uri's own path is used.
				Uri originalUri = data.getData();
				String[] proj = { MediaStore.Images.Media.DATA };
				// 好像是android多媒体数据库的封装接口，具体的看Android文档
				Cursor cursor = getActivity()
						.managedQuery(originalUri, proj, null, null, null);
				String path = null;
				if (cursor != null) {
					// 将光标移至开头 ，这个很重要，不小心很容易引起越界
					cursor.moveToFirst();
					path = cursor.getString(cursor
							.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
				} else
					path = originalUri.getPath();

				File file = new File(path);

				// The gallery file itself is left untouched, and its downscaled PNG copy goes to
				// img.jpg in whatever tempDir holds at this point.
				tempImageFile = new File(tempDir, "img.jpg");
				if (file != null && file.exists()) {
					BitmapFactory.Options opts = new BitmapFactory.Options();
					opts.inJustDecodeBounds = true;
					BitmapFactory.decodeFile(file.getPath(), opts);
					// Gallery images use a 280-pixel target; for example, 700 pixels wide gives
					// round(2.5) = 3.
					opts.inSampleSize = calculateInSampleSize(opts, 280);
					opts.inJustDecodeBounds = false;
					avatarBitmap = BitmapFactory.decodeFile(file.getPath(),
							opts);
					FileOutputStream out;
					try {
						out = new FileOutputStream(tempImageFile);
						// A null decode result makes this call throw. The outer catch prints it
						// and avatarBitmap stays null, so nothing is uploaded.
						if (avatarBitmap.compress(Bitmap.CompressFormat.PNG, 30,
								out)) {
							out.flush();
							out.close();
						}
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}

			} catch (Exception e) {
				System.out.println(e.getMessage());
			}
		}
		// 取消、其他界面的结果或图片无法读取时没有头像可传
		if (avatarBitmap == null)
			return;

		// The upload parameters go in a plain HashMap, and the file sent is tempImageFile, which
		// holds the PNG written above.
		Map<String, String> aparams = new HashMap<String, String>();
		aparams.put("name", "uploadedfile");
		aparams.put("ixsara_key", "YOUR_IXSARA_KEY");
		aparams.put("user_id", UserInfoCache.getInstance()
				.getUserId(getActivity()));
		aparams.put("code", "approve");
		aparams.put("type", "add");
		new UploadImageTask(this, aparams, tempImageFile, 1).execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.settingframent_realNameAuthentication_layout:
			Intent intent = new Intent(getActivity(), RealnameCompleteActivity.class);
			// A verified user sees the completed real-name screen with the status passed along;
			// anyone else goes to HuifuAuthenticationActivity.
			if (realNameStatus == 1) {
				intent.putExtra("realname_status", 1);
				activity.startActivity(intent);
			} else {
				activity.startActivity(new Intent(getActivity(), HuifuAuthenticationActivity.class));
			}

			break;
		case R.id.settingframent_emailAuthentication_layout:
			if (emailStatus == 1)
				activity.startActivity(new Intent(activity,
						EmailActivationCompleteActivity.class));
			else
				activity.startActivity(new Intent(activity,
						EmailActivationActivity.class));
			break;
		case R.id.settingfragment_usericon:
			// Clears any bitmap left from an earlier pick before the source dialog opens.
			avatarBitmap = null;
			avatarSource = 1;
			showAvatarDialog();
			break;
		case R.id.setting_refresh:
			// The flag is cleared before the reload starts, so it reads false for as long as the
			// request is running; the icon then starts spinning.
			refreshFinished = false;
			loadUserInfo(true);
			refreshIcon.startAnimation(refreshAnimation);
			break;
		case R.id.setting_actionbar_menu:
			// Opens or closes MainActivity's menu.
			activity.getMenu().toggle();
			break;
		case R.id.setting_actionbar_more:
			activity.startActivity(new Intent(activity, MoreActivity.class));
			break;

		default:
			break;
		}
	}
}
